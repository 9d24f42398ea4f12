/*
 * Screen for writing an instruction: an optional theme, text or a held-to-record voice clip,
 * recipients and file attachments, which it either saves (lx "0") or sends (lx "1"). doBusiness
 * builds the Handlers, fills the view (prefilled from an intent BcxqBean when editing) and fires
 * an initial user-id request. On confirm, any new attachments are uploaded one by one through the
 * submitFileHandler/FileUploadHandler pair, indexed by k. Then submit() optionally deletes
 * replaced attachments, uploads a local voice file if one exists, and posts a ZlxdAddBean whose
 * reply in submit_handler closes the screen. All Handlers are created on the main thread and share
 * the activity's fields as mutable state.
 */
package com.selmeRa.module.zlxd.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.ryxz.zlxd.ZlJsr3Activity;
import com.selmeRa.mian.ryxz.zlxd.ZlJsrJtzrActivity;
import com.selmeRa.mian.ryxz.zlxd.ZlJsrZrActivity;
import com.selmeRa.mian.ryxz.zlxd.ZlJsrZxxzActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.bean.DeleteFJ;
import com.selmeRa.module.bean.FjBean;
import com.selmeRa.module.bean.JsrBean;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.communication.bean.FileRetrun_M;
import com.selmeRa.module.communication.bean.Filename_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.connection.SendVoice_Connection;
import com.selmeRa.module.gzhb.connection.ZlxdscfjConnection;
import com.selmeRa.module.tzgg.adapter.FileListAdapter;
import com.selmeRa.module.zlxd.bean.BcxqBean;
import com.selmeRa.module.zlxd.bean.ZlxdAddBean;
import com.selmeRa.module.zlxd.connection.ZlxdAddConnection;
import com.selmeRa.module.zlxd.connection.ZlxdSubmitConnection;
import com.selmeRa.util.FileHelper;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements Runnable so that a background thread started on each record press can run this
 * activity's run() loop to drive the volume meter.
 */
public class ZlxdAddActivity extends BaseActivity implements Runnable {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zlxd_theme)
    EditText zlxdTheme;
    @BindView(R.id.zlxd_content)
    EditText zlxdContent;
    @BindView(R.id.zlxd_theme_isshow)
    Switch zlxdThemeIsshow;
    @BindView(R.id.zldx_fs)
    Button zldx_fs;
    @BindView(R.id.zlxd_save)
    Button zlxd_save;
    @BindView(R.id.zlxd_jsr_add)
    ImageView zlxd_jsr_add;
    @BindView(R.id.fj_add)
    ImageView fj_add;
    @BindView(R.id.text_voice)
    TextView textvoice;
    @BindView(R.id.time_jishiqi)
    Chronometer time_jishiqi;
    @BindView(R.id.voicLine)
    VoiceLineView voicLine;
    @BindView(R.id.player)
    TextView player;
    /**
     * Replaced on every startProgress() call and dismissed by most reply handlers, so only the
     * newest dialog is tracked.
     */
    public CustomProgressDialog progressDialog = null;
    /**
     * Read from the intent and passed back to WfqdListActivity when the screen was opened from the
     * "wfq" page.
     */
    private int splx = 0;
    ZlxdSubmitConnection zlxdSubmitConnection = null;
    /**
     * Snapshot of the theme, recipient text and content taken at the moment save or send is
     * clicked; later handler callbacks build the request from these copies, not from the live
     * views.
     */
    private String theme = null, jsr = null, content = null;
    @BindView(R.id.folder_ll)
    LinearLayout folder_ll;

    private FileListAdapter fileadapter;
    /**
     * Attachments shown in the list: local paths for newly chosen files, or server file URLs for
     * attachments prefilled from the bean.
     */
    private List<DocBean> search_result = new ArrayList<DocBean>();
    private BcxqBean bean;
    @BindView(R.id.folder_recycler)
    RecyclerView folder_recycler;
    /**
     * Filenames of prefilled attachments; cleared before each file-picker launch.
     */
    public ArrayList<String> list = new ArrayList<>();
    private static final int REQUEST_FILE_SELECT = 55;
    /**
     * Local paths queued for upload and the index of the file currently being uploaded;
     * FileUploadHandler advances k after each success.
     */
    private String[] files = {};
    private int k = 0;

    FileRetrun_M fm = null;
    Filename_M fjlj;
    /**
     * Attachment records sent as the request's namelist; each holds a display name, a size and the
     * server-side URL.
     */
    private List<Filename_M> fjlist = new ArrayList<>();
    private Handler FileUploadHandler;
    private Handler submitFileHandler;
    private Handler submit_handler;
    private Handler mhandler;
    private Handler deleteHandler;
    private Context cont;

    /**
     * Rebuilt as an empty list in initView and cleared again before recipients are chosen;
     * prefilled entries get flbh "3" and the recipient id as sendid.
     */
    public static List<TongzhiRen_M> jsrlist;//接收人集合
    /**
     * Looked up with findViewById rather than bound; its text is what the save and send checks
     * test for "no recipient".
     */
    public static TextView zlxdJsr;
    private String jsrid;    //发布指令接收人id

    private String voicepath;
    private Handler deletefileHandler;

    /**
     * Written on the main thread by record() and read by the metering thread in run(), so volatile
     * makes the stop signal visible across threads.
     */
    private volatile boolean isAlive = false;
    /**
     * Press start and release times in milliseconds; a hold longer than 2000 ms keeps the
     * recording.
     */
    long starttime, endtime;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;//录音、播放功能
    private String recordername = "";//录音存储名称
    File file1;
    File file2;
    SendVoice_Connection sendVoice_connection;
    Handler dHandler;
    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    @BindView(R.id.addtongzhi_recordbg)
    LinearLayout addtongzhiRecordbg;
    @BindView(R.id.addtongzhi_tabLayout)
    TabLayout addtongzhiTabLayout;
    @BindView(R.id.addtongzhi_text_yuyinbackground)
    TextView addtongzhiTextYuyinbackground;
    @BindView(R.id.addtongzhi_fram)
    FrameLayout addtongzhiFram;
    private String neilong;
    /**
     * When equal to "wfq", leaving the screen (back, or a successful submit) opens
     * WfqdListActivity first.
     */
    private String yemian;
    /**
     * Separate player used only for voice clips downloaded from the server by DownloadRecordFile.
     */
    private MediaPlayer mMediaPlayer1 = new MediaPlayer();
    private OnStateListener downloadFileFileStateListener;
    /**
     * filename is the local voice file to upload; returnfilename is the server-side voice name,
     * either from the edited bean or from a finished voice upload.
     */
    String filename = "", returnfilename = "";
    /**
     * Instruction number of the draft being edited; stays empty for a new instruction.
     */
    private String zlbh1 = "";
    //当前录制的是内容还是语音
    private int voiceortext = 0;
    /**
     * Recipient ids, replaced from the bean when editing; joined with commas into jsrid before
     * each submit.
     */
    public static List<String> list_yhry = new ArrayList<>();
    private String lx = "0"; //0  只存不发  1 存取发送
    /**
     * Server URLs of attachments to delete; when non-empty, submit() sends a delete request before
     * anything else.
     */
    private List<String> deleteFj = new ArrayList<>();
    /**
     * False while editing a draft whose attachments already live on the server; set true once the
     * user picks files, which makes save and send upload search_result first.
     */
    private boolean isGo = true;
    /**
     * One-shot flag: only the first file-pick result queues the prefilled attachment URLs for
     * deletion; fjlist is cleared afterwards, so later picks have nothing more to queue.
     */
    private boolean is = true;
    /**
     * 软件盘 弹出和隐藏
     */
    @BindView(R.id.botten_ll)
    LinearLayout bottenLl;
    @BindView(R.id.btn2)
    Button btn2;
    /**
     * 录音 定时器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //获取上次调用以来的最大振幅，换算成分贝
            if (mMediaRecorder != null) {
                // Amplitude is scaled by 1/100 before taking decibels: an amplitude of 10000 gives
                // ratio 100 and 20*log10(100) = 40; amplitudes up to 100 leave db at 0, so the
                // meter never gets a negative value.
                double ratio = mMediaRecorder.getMaxAmplitude() / 100.0;
                double db = 0;
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                }
                voicLine.setVolume((int) db);
            }
        }
    };

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_zlxd_add;
    }

    @Override
    public void initParms(Bundle parms) {
        // Intent extras: splx and yemian only steer the return navigation, while a non-null bean
        // switches initView into edit mode.
        splx = getIntent().getIntExtra("splx", 0);
        bean = (BcxqBean) getIntent().getSerializableExtra("bean");
        yemian = getIntent().getStringExtra("yemian");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Handlers and views use cont as their Context, so it is set before the initialisation
        // below.
        cont = this;
        // initHandler has to run first: initView hands deletefileHandler to the stored
        // attachments' list, and startConn hands mhandler to the connection.
        initHandler();
        initView();
        startConn();
    }

    private void initView() {
        title.setText("添加指令");
        // A fresh list for each screen opening, so recipients from an earlier instance do not
        // carry over through the static field.
        jsrlist = new ArrayList<>();
        zlxdJsr = findViewById(R.id.zlxd_jsr);

        folder_recycler.setLayoutManager(new LinearLayoutManager(cont));
        // Below API 23 a recorder is prepared up front with a random file name. recordername is
        // cleared again after setup, so this pre-made recorder alone never counts as a recording
        // for the content check or for submit().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mMediaPlayer = new MediaPlayer();
            mMediaRecorder = new MediaRecorder();

            recordername = "";
            recordername = UUID.randomUUID().toString();
            //设置audio的来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置记录音频的输出格式：AMR_NB
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置音频记录的编码：默认编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            //设置输出文件的名称
            file1 = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");
            //判断文件是否存在
            if (!file1.exists()) {
                try {
                    file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMediaRecorder.setOutputFile(file1.getAbsolutePath());
            // The recording limit is 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
            mMediaRecorder.setMaxDuration(10 * 60 * 1000);
            recordername = "";
            try {
                mMediaRecorder.prepare();//准备录制
                Log.i(TAG, "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
            }
        }

        // Edit mode: prefill the form from the passed BcxqBean and take the instruction number
        // from the "zlbh" extra.
        if (bean != null) {
            zlbh1 = getIntent().getStringExtra("zlbh");
            // Prefilled attachments are already on the server, so they are not uploaded again
            // unless the user picks a new set.
            isGo = false;
            zlxdTheme.setText(bean.getTheme());
            // The theme switch is turned on only when the bean's theme is not empty.
            if (zlxdTheme.length() > 0) {
                zlxdThemeIsshow.setChecked(true);
            }
            // A bean has either text or voice: with empty content its voice name goes into
            // returnfilename, and the play button fetches it from the server.
            if (Validate.noNull(bean.getContent())) {
                zlxdContent.setText(bean.getContent());
            } else {
                returnfilename = bean.getVoice();
                player.setVisibility(View.VISIBLE);
            }
            List<JsrBean> list2 = bean.getJsr();
            String jsr = "";
            List<String> ids = new ArrayList<>();
            // Names are joined with commas and no trailing comma; for names A, B, C the loop
            // builds "A,B,C".
            for (int i = 0; i < list2.size(); i++) {
                if (i == list2.size() - 1) {
                    jsr += list2.get(i).getName();
                } else {
                    jsr += list2.get(i).getName() + ",";
                }
                ids.add(list2.get(i).getId());

                TongzhiRen_M item = new TongzhiRen_M();
                item.setFlbh("3");
                item.setSendid(list2.get(i).getId());
                jsrlist.add(item);
            }
            zlxdJsr.setText(jsr);
            list_yhry = ids;
            List<FjBean> list3 = bean.getFjlist();
            list.clear();
            fjlist.clear();
            // Prefilled attachments have no known local size, so "0" is used; the path holds the
            // server URL, so a later delete from the list can queue that URL in deleteFj.
            for (int i = 0; i < list3.size(); i++) {
                list.add(list3.get(i).getFilename());
                Filename_M file = new Filename_M();
                DocBean file1 = new DocBean();
                file1.setSize("0");
                file1.setName(list3.get(i).getFilename());
                file1.setPath(list3.get(i).getFileUrl());
                search_result.add(file1);
                file.setFileSize("0");
                file.setFilename(list3.get(i).getFilename());
                file.setFileUrl(list3.get(i).getFileUrl());
                fjlist.add(file);
            }

            folder_ll.setVisibility(View.VISIBLE);
            // The adapter reports delete taps through deletefileHandler as what 2 with the list
            // position in obj.
            fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);

            folder_recycler.setAdapter(fileadapter);
        }

        //点击switch按钮触发
        zlxdThemeIsshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off also clears the text, so a saved instruction then has an
                // empty theme.
                if (isChecked) {
                    zlxdTheme.setEnabled(true);
                    zlxdTheme.setHint("请输入指令主题");

                } else {
                    zlxdTheme.setEnabled(false);
                    zlxdTheme.setHint("");
                    zlxdTheme.setText("");
                }
            }
        });

        // Both focus states show the bottom bar, so focus changes on the content field never hide
        // it.
        zlxdContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottenLl.setVisibility(View.VISIBLE);
                } else {
                    bottenLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // A new EventSource replaces whatever the shared EVENT_TOAST slot held, and its listener
        // shows each event's source text as a toast after dismissing the progress dialog.
        EventSourceCatch.EVENT_TOAST = new EventSource();
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A thread without a Looper (the toast needs one) gets one, and Looper.loop()
                // then keeps that thread inside the loop after the toast.
                boolean needLoop = Looper.myLooper() == null;
                if (needLoop) {
                    Looper.prepare();
                }
                Toast.makeText(cont, e.getSource().toString(),
                        Toast.LENGTH_LONG).show();
                if (needLoop) {
                    Looper.loop();
                }
            }
        });

        zlxdTheme.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addtongzhiRecordbg.getVisibility() == View.VISIBLE) {
                        addtongzhiRecordbg.setVisibility(View.GONE);
                    }
                }
            }
        });
        // 设置“文本”tab
        tab1 = addtongzhiTabLayout.newTab();
        // Each tab uses a custom TextView; the selected tab's label is green and the other is
        // gray, swapped in onTabSelected.
        final TextView tv = new TextView(cont);
        tv.setText("T 文本");
        tv.setTextColor(Color.parseColor("#39B54A"));
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        tab1.setCustomView(tv);
        tab1.setTag("wenben");
        tab2 = addtongzhiTabLayout.newTab();
        addtongzhiFram.setVisibility(View.VISIBLE);
        addtongzhiRecordbg.setVisibility(View.GONE);
        final TextView tx = new TextView(cont);
        tx.setText("语音");
        tx.setTextSize(17);
        tx.setGravity(Gravity.CENTER);
        tab2.setCustomView(tx);
        tab2.setTag("yuyin");
        // 设置tab选中监听
        addtongzhiTabLayout.addTab(tab1);
        addtongzhiTabLayout.addTab(tab2);
        addtongzhiTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tabs are told apart by their tags: "wenben" shows the text field and hides the
                // record area, while "yuyin" hides the text field and keyboard and shows the
                // record area.
                if ("wenben".equals(tab.getTag())) {
                    voiceortext = 0;//内容
                    tx.setTextColor(Color.parseColor("#969696"));
                    tv.setTextColor(Color.parseColor("#39B54A"));
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    bottenLl.setVisibility(View.GONE);
                    addtongzhiRecordbg.setVisibility(View.GONE);
                    zlxdContent.setVisibility(View.VISIBLE);

                } else if ("yuyin".equals(tab.getTag())) {
                    voiceortext = 1;//语音
                    tv.setTextColor(Color.parseColor("#969696"));
                    tx.setTextColor(Color.parseColor("#39B54A"));
                    zlxdContent.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    bottenLl.setVisibility(View.VISIBLE);
                    addtongzhiRecordbg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //录音长按监听事件
        addtongzhiTextYuyinbackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From API 23 on, both storage read and audio record permissions must be granted,
                // or the user only gets a toast; older versions record straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(cont,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permission1 = ContextCompat.checkSelfPermission(cont,
                            Manifest.permission.RECORD_AUDIO);
                    if ((permission != PackageManager.PERMISSION_GRANTED) ||
                            (permission1 != PackageManager.PERMISSION_GRANTED)) {
                        ToastUtils.showLong(cont, "本功能需要语音及写入权限，请在权限管理中手动打开，即可使用。");
                    } else {
                        record(event);
                    }
                } else {
                    record(event);
                }

                // Returning false leaves the touch event unconsumed, so the view's own touch
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Shows the progress dialog and posts the current user id as JSON; the reply reaches mhandler,
     * which closes the dialog.
     */
    private void startConn() {
        startProgress();
        User_M user = new User_M();
        user.setUserId(General.userId);
        Gson gson = new Gson();
        String json = gson.toJson(user);
        ZlxdAddConnection zlxdAddConnection = new ZlxdAddConnection(mhandler, json, TAG, cont);
        zlxdAddConnection.start();
    }

    private void initHandler() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A what of 0 needs no further action; any other code shows the server message
                // from the "msg" data key.
                if (msg.what == 0) {

                } else {
                    ToastUtils.showShort(cont, msg.getData().getString("msg"));
                }
            }
        };

        // Removes the attachment at the reported position. The same index is taken from
        // search_result and fjlist, which match when both were filled from the bean in the same
        // order.
        deletefileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    int fileposition = (int) msg.obj;
                    Log.e(TAG, "position:----------------- " + fileposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + search_result.size());

                    if (fjlist.size() > 0) {
                        // The server URL is queued so submit() can ask the server to delete the
                        // file.
                        deleteFj.add(search_result.get(fileposition).getPath());
                        fjlist.remove(fileposition);
                    }
                    search_result.remove(fileposition);
                    // When the last attachment is removed, the whole attachment area is hidden
                    // instead of refreshing an empty list.
                    if (search_result.size() != 0) {
                        fileadapter.notifyDataSetChanged();
                    } else {
                        folder_ll.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Handles the voice-upload reply. what 2 means the upload succeeded, with the server voice
        // name in obj; that name is put into the instruction request, which is then submitted.
        // what 1 and 3 only show the message.
        dHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    returnfilename = (String) msg.obj;

                    ZlxdAddBean zlxd = new ZlxdAddBean();
                    zlxd.setZlbh(zlbh1);
                    zlxd.setFsr(General.userId);
                    // content was cleared in submit() when a local recording exists, so this
                    // request carries the voice and an empty text.
                    zlxd.setContent(content);
                    zlxd.setTheme(theme);
                    zlxd.setLx(lx);
                    zlxd.setVoice(returnfilename);
                    // Recipient ids are joined with commas, e.g. ids 7 and 9 give "7,9"; the
                    // request itself carries jsrlist.
                    jsrid = "";
                    for (int i = 0; i < list_yhry.size(); i++) {
                        if (i == list_yhry.size() - 1) {
                            jsrid = jsrid + list_yhry.get(i);
                        } else {
                            jsrid = jsrid + list_yhry.get(i) + ",";
                        }
                    }
                    zlxd.setSaas(General.saas);
                    zlxd.setJsr(jsrlist);
                    // namelist is set only when there are attachment records, so no attachment
                    // list is sent for a request without attachments.
                    if (fjlist != null&& fjlist.size()!=0) {

                        zlxd.setNamelist(fjlist);
                    }
                    zlxdSubmitConnection = new ZlxdSubmitConnection(submit_handler, cont.getString(R.string.zlxdtj), new Gson().toJson(zlxd), TAG, cont);
                    zlxdSubmitConnection.start();
                } else if (msg.what == 1) {
                    Toast.makeText(ZlxdAddActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(ZlxdAddActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Receives each single-file upload result. 0xff stops the chain with a failure toast, and
        // no submit follows. 0x11 parses the JSON reply and records the server name together with
        // the local file's name and byte size.
        FileUploadHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                Log.e(TAG, "handleMessage: zouzhelemsg.what" + msg.what + " " + msg.obj);
                switch (msg.what) {
                    case 0xff:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(cont, "附件提交失败", Toast.LENGTH_LONG).show();
                        break;
                    case 0x11:
                        fm = new FileRetrun_M();
                        fjlj = new Filename_M();
                        Gson gson1 = new Gson();
                        Log.e(TAG, "handleMessage: msg.obj===================" + msg.obj);
                        fm = gson1.fromJson(msg.obj + "", FileRetrun_M.class);
                        fjlj.setFilename(new File(files[k]).getName());
                        fjlj.setFileSize("" + new File(files[k]).length());
                        fjlj.setFileUrl(fm.getName());

                        fjlist.add(fjlj);

                        // Chains the uploads: with 3 files, k goes 0, 1, 2; after the success for
                        // k == 2, the last index, submit() runs; otherwise k moves on and the next
                        // upload is triggered.
                        if (k == files.length - 1) {
                            submit();
                        } else {
                            k++;
                            submitFileHandler.sendEmptyMessage(0);
                        }
                        break;
                }
            }
        };

        // Uploads files[k] to a URL formatted from a string resource and reports to
        // FileUploadHandler; the message content itself is ignored, only k selects the file.
        submitFileHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                OkHttpHelper.getInstance().upload_one_file(MessageFormat.format(cont.getString(R.string.gzhbuploadurl), "oa.example"), new File(files[k]), FileUploadHandler);
            }
        };

        // Final reply to the instruction request: 0xff shows the error text, and 0x11 shows the
        // success text, returns to WfqdListActivity for the "wfq" page, then closes this screen.
        submit_handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 0xff:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 0x11:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if ("wfq".equals(yemian)) {
                            Intent intent = new Intent(ZlxdAddActivity.this, WfqdListActivity.class);
                            intent.putExtra("splx", splx);
                            startActivity(intent);
                        }
                        finish();

                        break;
                }
            }
        };
        // Reply to the attachment delete request. On what 2 it continues exactly like the
        // non-delete branch of submit(): voice upload if a local file exists, otherwise the direct
        // instruction request. Any other code only shows the message.
        deleteHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = new Bundle();
                String info = msg.getData().getString("msg");
                if (msg.what == 2) {

                    // A live recorder with a name means a local take exists; the text is dropped
                    // so the voice takes its place.
                    if (mMediaRecorder != null && Validate.noNull(recordername)) {
                        content = "";
                        filename = Environment.getExternalStorageDirectory().getPath() + "/" + recordername + ".mp3";
                    }

                    if (Validate.noNull(filename)) {
                        //先创建语音文件，上传成功后修改原有语音
                        sendVoice_connection = new SendVoice_Connection(filename, dHandler);
                        sendVoice_connection.start();
                    } else {

                        ZlxdAddBean zlxd = new ZlxdAddBean();
                        zlxd.setFsr(General.userId);
                        // The server voice name is sent only when the text is empty; any typed
                        // text wins over an earlier voice.
                        if (Validate.isNull(content) && Validate.noNull(returnfilename)) {
                            zlxd.setVoice(returnfilename);
                        } else {
                            zlxd.setContent(content);
                        }
                        zlxd.setTheme(theme);
                        zlxd.setZlbh(zlbh1);
                        if (fjlist != null&& fjlist.size()!=0) {
                            zlxd.setNamelist(fjlist);
                        }
                        jsrid = "";
                        for (int i = 0; i < list_yhry.size(); i++) {
                            if (i == list_yhry.size() - 1) {
                                jsrid = jsrid + list_yhry.get(i);
                            } else {
                                jsrid = jsrid + list_yhry.get(i) + ",";
                            }
                        }
                        zlxd.setSaas(General.saas);
                        zlxd.setJsr(jsrlist);
                        zlxd.setLx(lx);
                        zlxdSubmitConnection = new ZlxdSubmitConnection(submit_handler, cont.getString(R.string.zlxdtj), new Gson().toJson(zlxd), TAG, cont);
                        zlxdSubmitConnection.start();
                    }

                } else {
                    ToastUtils.showShort(cont, info);
                }
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks change nothing; only RESULT_OK replaces the attachment set.
        if (resultCode == RESULT_OK) {

            isGo = true;

            // On the first pick, every prefilled attachment URL is queued for server deletion,
            // because the new selection replaces them.
            if (is) {
                for (int i = 0; i < fjlist.size(); i++) {
                    deleteFj.add(fjlist.get(i).getFileUrl());
                }
                is = false;
            }
            // Cleared because the records will be rebuilt from the upload replies during save or
            // send.
            fjlist.clear();
            switch (requestCode) {
                case REQUEST_FILE_SELECT:
                    Log.e(TAG, "onActivityResult: " + data.getStringArrayListExtra("file"));
                    search_result = (List<DocBean>) data.getSerializableExtra("file");
                    // An empty returned list leaves the folder area and the current adapter as
                    // they were.
                    if (search_result.size() > 0) {
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);

                        folder_recycler.setAdapter(fileadapter);
                    }

                    break;

            }
        }
    }


    /**
     * Press-and-hold recording. ACTION_DOWN starts a new take and the meter thread; ACTION_UP
     * stops both. A hold of 1500 ms, for example, is discarded with a toast, while anything over
     * 2000 ms is kept and the play button shows.
     */
    private boolean record(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            time_jishiqi.stop();
            // Clearing isAlive ends the while loop in run(), which stops the volume updates.
            isAlive = false;
            endtime = System.currentTimeMillis();
            voicLine.setVisibility(View.INVISIBLE);
            //停止录制
            if ((endtime - starttime) > 2000) {
                Log.e(TAG, "onTouch: " + (endtime - starttime));
                textvoice.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                try {
                    mMediaRecorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                //录制时间太短
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return false;
                }
                // Dropping the recorder and its name makes submit() and the save checks ignore
                // this short take.
                mMediaRecorder.release();
                mMediaRecorder = null;
                recordername = "";
                player.setVisibility(View.GONE);
                Toast.makeText(cont, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
                time_jishiqi.setBase(SystemClock.elapsedRealtime());
                textvoice.setVisibility(View.VISIBLE);
                time_jishiqi.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The meter thread starts before the recorder exists; the volume handler checks for
            // null, so the early ticks just do nothing.
            starttime = System.currentTimeMillis();
            isAlive = true;
            new Thread(this).start();
            time_jishiqi.setVisibility(View.VISIBLE);
            textvoice.setVisibility(View.GONE);
            time_jishiqi.setBase(SystemClock.elapsedRealtime());
            time_jishiqi.start();
            voicLine.setVisibility(View.VISIBLE);
            isAlive = true;
            // 初始化录音 开启线程

            player.setVisibility(View.GONE);
            // Any earlier recorder, whether the pre-made one or the last take, is released before
            // a new one is built for this take.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();
            recordername = "";
            // Each take gets a new random file name on external storage, so a new press never
            // writes into an earlier take's file.
            recordername = UUID.randomUUID().toString();
            //设置audio的来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置记录音频的输出格式：AMR_NB
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置音频记录的编码：默认编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            //设置输出文件的名称
            file2 = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");
            voicepath = file2.getAbsolutePath();
            //判断文件是否存在
            if (!file2.exists()) {
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mMediaRecorder.setOutputFile(file2.getAbsolutePath());
            mMediaRecorder.setMaxDuration(10 * 60 * 1000);
            try {
                mMediaRecorder.prepare();//准备录制
                Log.i(TAG, "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                // If prepare fails, the method returns before start() is ever called on the
                // unprepared recorder.
                return false;
            } catch (IOException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                return false;
            }
            try {
                mMediaRecorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @OnClick({R.id.back_rl, R.id.fj_add, R.id.zlxd_jsr_add, R.id.zlxd_save, R.id.zldx_fs, R.id.player, R.id.zlxd_theme})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                // Back from the title bar reopens WfqdListActivity for the "wfq" page, without the
                // splx extra, then closes.
                if ("wfq".equals(yemian)) {
                    Intent intent1 = new Intent(ZlxdAddActivity.this, WfqdListActivity.class);
                    startActivity(intent1);
                }
                finish();
                break;
            case R.id.fj_add:
                // From API 23 on, the file picker opens only when both storage read and audio
                // record permissions are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(cont,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permission1 = ContextCompat.checkSelfPermission(cont,
                            Manifest.permission.RECORD_AUDIO);
                    if ((permission != PackageManager.PERMISSION_GRANTED) ||
                            (permission1 != PackageManager.PERMISSION_GRANTED)) {
                        ToastUtils.showLong(cont, "本功能需要文件读取权限，请在权限管理中手动打开，即可使用。");
                    } else {
                        list.clear();
                        Intent intent = new Intent();
                        intent.setClass(cont, ChooseFileActivity.class);
                        startActivityForResult(intent, REQUEST_FILE_SELECT);

                    }
                } else {
                    list.clear();
                    Intent intent = new Intent();
                    intent.setClass(cont, ChooseFileActivity.class);
                    startActivityForResult(intent, REQUEST_FILE_SELECT);

                }
                break;
            case R.id.player:
                // A server voice name is downloaded and played; otherwise the local take at the
                // recordername path is played, with the meter view hidden again when playback
                // ends.
                if (Validate.noNull(returnfilename)) {
                    new DownloadRecordFile().execute(returnfilename);
                } else {
                    player.setVisibility(View.GONE);
                    voicLine.setVisibility(View.VISIBLE);
                    //播放语音
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        // A new player is made for each tap; the previous one is released first.
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/" + recordername + ".mp3");
                        mMediaPlayer.prepare();
                        mMediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            voicLine.setVisibility(View.GONE);
                        }
                    });
                }

                break;
            case R.id.zlxd_theme:
                if (addtongzhiRecordbg.getVisibility() == View.VISIBLE) {
                    addtongzhiRecordbg.setVisibility(View.GONE);
                }
                break;
            case R.id.zlxd_jsr_add:


                // Clears the pending deletions and current recipients, then opens a picker chosen
                // by role in priority order: boss, then iszxxz, then iszr, where saas "10" selects
                // the Jtzr variant. Users without any of these roles get a toast.
                deleteFj.clear();
                jsrlist.clear();
                if ("1".equals(General.isboss) || "1".equals(General.iszxxz) || "1".equals(General.iszr)) {
                    Intent intent = new Intent();
                    if ("1".equals(General.isboss)) {
                        intent.setClass(cont, ZlJsr3Activity.class);

                    } else if ("1".equals(General.iszxxz)) {
                        intent.setClass(cont, ZlJsrZxxzActivity.class);

                    } else if ("1".equals(General.iszr)) {
                        if ("10".equals(General.saas)) {
                            intent.setClass(cont, ZlJsrJtzrActivity.class);
                        } else {
                            intent.setClass(cont, ZlJsrZrActivity.class);
                        }
                    }
                    intent.putExtra("flag", "4").putExtra("position", "-1").putExtra("yemian", "zlxd").putExtra("sqrBm", "chry");
                    // Started with startActivity, so nothing in this class reads a result back
                    // from the picker.
                    cont.startActivity(intent);
                } else {
                    Toast.makeText(cont, "权限不足，不能下达指令！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zlxd_save:
                // Save only (lx "0"); the send branch below is identical except for lx "1" and the
                // dialog text.
                lx = "0";

                theme = zlxdTheme.getText().toString();
                jsr = zlxdJsr.getText().toString();
                content = zlxdContent.getText().toString();
                if (Validate.isNull(jsr)) {
                    Toast.makeText(cont, "请选择接收人!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(content) && Validate.isNull(recordername) && Validate.isNull(returnfilename)) {
                    Toast.makeText(cont, "请输入指令内容!", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog1 builder = new AlertDialog1(ZlxdAddActivity.this).builder();
                    builder.setMsg("确定保存指令吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startProgress();

                            // Newly picked attachments are uploaded first, starting at k = 0 with
                            // an emptied fjlist; submit() then runs from FileUploadHandler after
                            // the last file. Otherwise submit() runs now, with fjlist still
                            // holding the prefilled records.
                            if (isGo && search_result.size() > 0) {
                                k = 0;
                                fjlist.clear();
                                files = new String[search_result.size()];
                                for (int i = 0; i < search_result.size(); i++) {
                                    files[i] = search_result.get(i).getPath();
                                }
                                submitFileHandler.sendEmptyMessage(0);
                            } else {
                                submit();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.show();
                }
                break;
            case R.id.zldx_fs:
                // Send (lx "1"); the checks and the upload-then-submit order match the save case.
                lx = "1";
                theme = zlxdTheme.getText().toString();
                jsr = zlxdJsr.getText().toString();
                content = zlxdContent.getText().toString();
                if (Validate.isNull(jsr)) {
                    Toast.makeText(cont, "请选择接收人!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(content) && Validate.isNull(recordername) && Validate.isNull(returnfilename)) {
                    Toast.makeText(cont, "请输入指令内容!", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog1 builder = new AlertDialog1(ZlxdAddActivity.this).builder();
                    builder.setMsg("确定下达指令吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            startProgress();

                            if (isGo && search_result.size() > 0) {
                                k = 0;
                                fjlist.clear();
                                files = new String[search_result.size()];
                                for (int i = 0; i < search_result.size(); i++) {
                                    files[i] = search_result.get(i).getPath();
                                }
                                submitFileHandler.sendEmptyMessage(0);
                            } else {
                                submit();
                            }


                        }
                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    builder.show();
                }
                break;
        }
    }

    /**
     * Builds and posts the instruction in up to three server steps: attachment deletion, voice
     * upload, then the instruction itself. Each earlier step hands control to the next through its
     * Handler, so deleteHandler and dHandler repeat the later steps.
     */
    private void submit() {

        if (deleteFj.size() > 0) {
            DeleteFJ delete = new DeleteFJ();
            delete.setFj(deleteFj);
            ZlxdscfjConnection conn = new ZlxdscfjConnection(deleteHandler, new Gson().toJson(delete), TAG, cont);
            conn.start();
        } else {
            // filename is set here and not cleared afterwards, so any later submit() from this
            // screen uploads that local file again.
            if (mMediaRecorder != null && Validate.noNull(recordername)) {
                content = "";
                filename = Environment.getExternalStorageDirectory().getPath() + "/" + recordername + ".mp3";
            }

            // With a local voice file, the instruction request is sent only after the upload reply
            // reaches dHandler.
            if (Validate.noNull(filename)) {
                //先创建语音文件，上传成功后修改原有语音
                sendVoice_connection = new SendVoice_Connection(filename, dHandler);
                sendVoice_connection.start();
            } else {

                ZlxdAddBean zlxd = new ZlxdAddBean();
                zlxd.setFsr(General.userId);
                if (Validate.isNull(content) && Validate.noNull(returnfilename)) {
                    zlxd.setVoice(returnfilename);
                } else {
                    zlxd.setContent(content);
                }
                zlxd.setTheme(theme);
                zlxd.setZlbh(zlbh1);
                if (fjlist != null&& fjlist.size()!=0) {
                    zlxd.setNamelist(fjlist);
                }
                jsrid = "";
                for (int i = 0; i < list_yhry.size(); i++) {
                    if (i == list_yhry.size() - 1) {
                        jsrid = jsrid + list_yhry.get(i);
                    } else {
                        jsrid = jsrid + list_yhry.get(i) + ",";
                    }
                }
                Log.i("aaaa", jsrid);
                zlxd.setSaas(General.saas);
                zlxd.setJsr(jsrlist);
                zlxd.setLx(lx);
                zlxdSubmitConnection = new ZlxdSubmitConnection(submit_handler, cont.getString(R.string.zlxdtj), new Gson().toJson(zlxd), TAG, cont);
                zlxdSubmitConnection.start();
            }
        }
    }
    /**
     * Replaces any open dialog with a new, non-cancelable-by-touch progress dialog; the
     * constructed instance is immediately overwritten by the one createDialog returns.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The key listener returns true for every key, so only back has an effect here: it
                // closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    /**
     * Meter loop on the recording thread: it posts a tick to handler about every 100 ms, roughly
     * ten volume updates per second, until record() clears isAlive on release.
     */
    @Override
    public void run() {
        while (isAlive) {
            handler.sendEmptyMessage(0);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        boolean isCatch = false;
        switch (keyCode) {
            // Home is reported as handled, while back navigates and returns false.
            case KeyEvent.KEYCODE_HOME:
                isCatch = true;
                break;
            // Unlike the title-bar back, this path passes splx on to WfqdListActivity.
            case KeyEvent.KEYCODE_BACK:
                if ("wfq".equals(yemian)) {
                    Intent intent = new Intent(ZlxdAddActivity.this, WfqdListActivity.class);
                    intent.putExtra("splx", splx);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
        return isCatch;
    }

    /**
     * Downloads a server voice clip to a fixed local name through FileHelper and plays it on
     * mMediaPlayer1, so each download reuses the same "voicedate.mp3" name.
     */
    public class DownloadRecordFile extends
            AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... param) {
            File fi = null;
            try {
                String voicename = param[0];
                String recordname = "voicedate";
                String filename = recordname + ".mp3";
                Log.e("Zlcdbcxq", "voicename=============: " + voicename);
                Log.e("Zlcdbcxq", "filename=============: " + filename);
                // Any exception during download leaves fi null, which onPostExecute then receives.
                fi = FileHelper.DownloadFromUrlToData(voicename, filename, cont);
                Log.e("Zlcdbcxq", "doInBackground: " + fi.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return fi;
        }

        @Override
        protected void onPostExecute(File result) {
            Log.e("Zlcdbcxq", "result=============: " + result);
            // && binds tighter than ||: playback is tried when the file exists and is non-empty,
            // or whenever no state listener is set. With a null result and no listener, getPath()
            // fails inside the try and ends in the retry toast.
            if (result != null && result.exists() && result.length() != 0
                    || downloadFileFileStateListener == null) {
                try {
                    if (mMediaPlayer1.isPlaying()) {
                        mMediaPlayer1.stop();
                    }
                    // The shared player is stopped and reset, so a new data source can be set
                    // after an earlier clip.
                    mMediaPlayer1.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: " + result.getPath());
                    mMediaPlayer1.setDataSource(result.getPath());
                    // Playback starts in onPrepared once asynchronous preparation finishes, not on
                    // this line.
                    mMediaPlayer1.prepareAsync();
                    mMediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            System.out.println("播放成功");
                        }
                    });
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {
                        mMediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(cont, "请重新点击语音", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached only when a state listener exists and the download produced no usable
                // file.
                downloadFileFileStateListener.onState(-1, "下载文件失败");
            }

        }
    }

    @Override
    public void widgetHandle(Message msg) {

    }
}
