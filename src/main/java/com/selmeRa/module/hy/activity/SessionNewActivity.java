/*
 * Composes a new message to a chosen recipient, either as typed text or as a voice clip recorded
 * by pressing and holding a view. doBusiness binds the views, fills in a recipient passed in the
 * intent, and wires the tab switch between the text and voice panels and the press-and-hold
 * recorder. The send button goes through submit. A voice clip is first uploaded with
 * SendVoice_Connection, whose reply on dHandler builds a voice Session_M that SessionNewConnection
 * posts. Text is posted directly. Both routes end at mHandler, which on success resets the static
 * recipient state (id, session_yxlist) and closes the screen; the back button and back key reset
 * the same state.
 */
package com.selmeRa.module.hy.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.bean.Renyuan_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.connection.SendVoice_Connection;
import com.selmeRa.module.hy.bean.Session_M;
import com.selmeRa.module.hy.connection.SessionNewConnection;
import com.selmeRa.module.xxdh.activity.Tree_XX_MainActivity1;
import com.selmeRa.module.xxdh.tools.SmsType;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 创建新会话
 */
public class SessionNewActivity extends BaseActivity implements Runnable {
    public static final String TAG = "SessionNewActivity";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.session_edit)
    EditText sessionEdit;
    @BindView(R.id.session_fram)
    FrameLayout sessionFram;
    @BindView(R.id.session_recordbg)
    LinearLayout sessionRecordbg;
    Context context;
    @BindView(R.id.session_botten_ll)
    LinearLayout bottenLl;
    /**
     * Found by findViewById in doBusiness rather than by ButterKnife. Because they are public
     * static, any class can reach these views while this screen exists.
     */
    public static TextView sessionMan, sessionManXianshi;
    @BindView(R.id.session_record_show)
    TextView recordShow;
    private CustomProgressDialog progressDialog = null;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;                        //语音播放
    private SessionNewConnection connection;//连接
    private Handler mHandler, dHandler;//消息处理
    /**
     * Recipient ID sent as jsrid in every Session_M. It is static, so it outlives the instance;
     * success, the back button and the back key each reset it to an empty string.
     */
    public static String id = "";//接受人ID
    String name = "";//接收人名字
    @BindView(R.id.session_tabLayout)
    TabLayout sessionTabLayout;
    Chronometer time_jishiqi;
    TextView player;
    @BindView(R.id.session_text_yuyinbackground)
    TextView sessionTextYuyinbackground;
    TabLayout.Tab tab1, tab2;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘的高度
    private VoiceLineView voiceLineView;
    /**
     * Volatile because the UI thread writes it in record and onDestroy, while the background loop
     * in run reads it.
     */
    private volatile boolean isAlive = false;
    /**
     * Wall-clock milliseconds at press and release. Their difference decides whether a recording
     * is kept.
     */
    long starttime, endtime;
    /**
     * Random UUID base name of the current recording. The file is kept in the external storage
     * root with an ".mp3" suffix, and playback and send rebuild the same path from this name.
     */
    private String recordername = "";
    /**
     * Set only when Send is pressed after a kept recording. A non-empty value makes submit take
     * the voice route instead of the text route.
     */
    private String filename = "";//语音文件路径
    /**
     * Value the upload returns in msg.obj. It becomes the content of the voice message.
     */
    private String returnfilename = "";
    private SendVoice_Connection sendVoice_connection;//发送语音无文本
    @BindView(R.id.text_voice)
    TextView textvoice;
    public static List<String> session_yxlist = new ArrayList<String>();//接受人员 多个
    List<Renyuan_M> items;//学习列表人员实体类
    /**
     * Filled from the intent extras "name" and "ryid" when the screen is opened with a recipient
     * already chosen.
     */
    private String _id, _name;

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_session_new;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Must run before any @BindView field is used, for example title and btn2 just below.
        ButterKnife.bind(this);
        context = this;
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920-pixel-high screen gives keyHeight 640.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        sessionMan = findViewById(R.id.session_man);
        sessionManXianshi = findViewById(R.id.session_man_xianshi);
        TxtAddImg.AddImg(context, R.drawable.add_new, sessionMan);
        voiceLineView = findViewById(R.id.session_voicLine);
        player = findViewById(R.id.session_player);
        mMediaPlayer = new MediaPlayer();           //new一个播放
        mMediaRecorder = new MediaRecorder();
        time_jishiqi = findViewById(R.id.session_time_jishiqi);
        title.setText("新建消息");
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("发送");
        //当工作空间点头像的的id
        _name = getIntent().getStringExtra("name");
        _id = getIntent().getStringExtra("ryid");
        items = new ArrayList<>();
        // With a preset recipient, its ID goes into items, into the static
        // TongxunnrActivity.sendList and into id. The name then replaces the "+" picker view, and
        // that display text is what the Send button checks before sending.
        if (Validate.noNull(_name)) {
            Renyuan_M m = new Renyuan_M();
            m.setName(_name);
            m.setUserid(_id);
            items.add(m);

                TongzhiRen_M ren_m = new TongzhiRen_M();
                ren_m.setSendid(_id);
                TongxunnrActivity.sendList.add(ren_m);

            id = _id;
            sessionMan.setVisibility(View.GONE);
            sessionManXianshi.setVisibility(View.VISIBLE);
            sessionManXianshi.setText(_name);
        }
        /**
         * 发送语音后
         */
        dHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    returnfilename = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + returnfilename);
                    // The chronometer was stopped on release, so its text still shows how long the
                    // kept recording is.
                    String voiceTime = time_jishiqi.getText() + "";
                    // The chronometer text is "mm:ss", and it is sent as total seconds, so
                    // "00:07" is sent as "07" and "01:07" as "67". If the text cannot be parsed,
                    // voiceTime stays null.
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = null;
                    try {
                        Date date = sdf.parse(voiceTime);
                        time = String.format("%02d", date.getMinutes() * 60 + date.getSeconds());

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    Session_M model = new Session_M();
                    model.setContent(returnfilename);
                    model.setUserId(General.userId);
                    model.setJsrid(id);
                    model.setVoiceTime(time);
                    model.setType(SmsType.SMS_VOICE);
                    Gson gson = new Gson();
                    String json = gson.toJson(model);
                    // Second stage of a voice send: the reply goes to mHandler, which also
                    // dismisses the progress dialog that submit opened.
                    connection = new SessionNewConnection(json, mHandler, TAG, context);
                    connection.start();
                } else if (msg.what == 1) {
                    //失败
                    Toast.makeText(SessionNewActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                } else if (msg.what == 3) {
                    //超时
                    Toast.makeText(SessionNewActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                }
            }
        };
        // Handles the reply to posting a Session_M. It dismisses the progress dialog first for
        // every outcome. Only what 2 clears the static recipient state and finishes the activity.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    Toast.makeText(context, "发送成功！", Toast.LENGTH_SHORT).show();
                    id = "";
                    session_yxlist.clear();
                    finish();
                } else if (msg.what == 1) {
                    //失败
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                } else if (msg.what == 3) {
                    //超时
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                }
            }

        };
        /**
         * 编辑框监听事件
         */
        sessionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Focus only ever shows the bottom bar. Hiding it is left to the text tab.
                if (b) {
                    bottenLl.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * TabLayout选项卡
         */
        tab1 = sessionTabLayout.newTab();
        final TextView tv = new TextView(context);
        tv.setText("T 文本");
        tv.setTextColor(Color.parseColor("#1E90FF"));
        tv.setTextSize(17);
        tv.setGravity(Gravity.CENTER);
        tab1.setCustomView(tv);
        tab1.setTag("wenben");

        tab2 = sessionTabLayout.newTab();
        // The starting state matches the text tab, which is selected automatically as the first
        // tab added: edit area shown, recording panel hidden.
        sessionFram.setVisibility(View.VISIBLE);
        sessionRecordbg.setVisibility(View.GONE);
        final TextView tx = new TextView(context);
        tx.setText("语音");
        tx.setTextSize(17);
        tx.setGravity(Gravity.CENTER);
        tab2.setCustomView(tx);
        tab2.setTag("yuyin");

        sessionTabLayout.addTab(tab1);
        sessionTabLayout.addTab(tab2);

        sessionTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                if ("wenben".equals(tab.getTag())) {
                    tx.setTextColor(Color.parseColor("#969696"));
                    tv.setTextColor(Color.parseColor("#1E90FF"));
                    bottenLl.setVisibility(View.GONE);
                    // toggleSoftInput flips the keyboard's current state, so it can show or hide
                    // it depending on whether it was open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    sessionRecordbg.setVisibility(View.GONE);
                    recordShow.setVisibility(View.GONE);
                    sessionEdit.setVisibility(View.VISIBLE);
                } else if ("yuyin".equals(tab.getTag())) {
                    tv.setTextColor(Color.parseColor("#969696"));
                    tx.setTextColor(Color.parseColor("#1E90FF"));
                    bottenLl.setVisibility(View.VISIBLE);
                    sessionEdit.setVisibility(View.INVISIBLE);
                    //隐藏输入键盘
                    imm.hideSoftInputFromWindow(SessionNewActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    recordShow.setVisibility(View.VISIBLE);
                    sessionRecordbg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //语音录入
        sessionTextYuyinbackground.setOnTouchListener(new View.OnTouchListener() {
                                                          @Override
                                                          public boolean onTouch(View v, MotionEvent event) {
                                                              if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                                                  int permission = ContextCompat.checkSelfPermission(context,
                                                                          Manifest.permission.READ_EXTERNAL_STORAGE);
                                                                  int permission1 = ContextCompat.checkSelfPermission(context,
                                                                          Manifest.permission.RECORD_AUDIO);
                                                                  if (permission == PackageManager.PERMISSION_GRANTED &&
                                                                          permission1 == PackageManager.PERMISSION_GRANTED) {
                                                                      record(event); // 有权限走的事件方法
                                                                  } else {
                                                                      ToastUtils.showLong(context, "本功能需要语音及写入权限，请在权限管理中手动打开，即可使用。");
                                                                  }
                                                              } else {
                                                                  record(event);
                                                              }
                                                              return false;
                                                          }
                                                      }

        );
    }

    /**
     * Drives recording from touch events: ACTION_DOWN starts recording, and ACTION_UP or
     * ACTION_CANCEL stops it. The returned boolean is not used by the caller.
     */
    private boolean record(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            time_jishiqi.stop();//停止
            isAlive = false;
            endtime = System.currentTimeMillis();
            voiceLineView.setVisibility(View.INVISIBLE);
            // For example, a 2500 ms hold is kept: the recorder is stopped but left non-null, so
            // Send later builds filename from it. A 1500 ms hold is discarded: the recorder is
            // released and nulled, so Send falls back to the text route.
            if ((endtime - starttime) > 2000) {
                Log.e(TAG, "onTouch: " + (endtime - starttime));
                player.setVisibility(View.VISIBLE);
                textvoice.setVisibility(View.GONE);
                recordShow.setText("语音录入成功！");
                try {
                    mMediaRecorder.stop();          //停止刻录
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                }

            } else {
                try {
                    mMediaRecorder.stop();          //停止刻录
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return false;
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
                player.setVisibility(View.GONE);
                Toast.makeText(context, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
                // Resetting the base to now makes the stopped chronometer read zero for the next
                // attempt.
                time_jishiqi.setBase(SystemClock.elapsedRealtime());
                textvoice.setVisibility(View.VISIBLE);
                time_jishiqi.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            starttime = System.currentTimeMillis();
            isAlive = true;
            // Starts run on a new thread, which pulses the handler every 100 ms until release or
            // onDestroy clears isAlive.
            Thread thread = new Thread(this);
            thread.start();
            time_jishiqi.setVisibility(View.VISIBLE);
            textvoice.setVisibility(View.GONE);
            time_jishiqi.setBase(SystemClock.elapsedRealtime());
            time_jishiqi.start();
            voiceLineView.setVisibility(View.VISIBLE);
            isAlive = true;
            //开始录音
            player.setVisibility(View.GONE);
            // Every press records into a fresh MediaRecorder and a new UUID file, so the previous
            // recorder is released first.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();           //new一个录制
            recordername = "";
            recordername = UUID.randomUUID().toString();
            // 设置音频录入源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码方式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            //设置录音输出路径
            File file = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");
            // Creates an empty file at the path before the recorder writes to it. A failure here
            // is only logged.
            if (!file.exists()) {
                try {
                    file.createNewFile();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare, then start.
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            // 1000 * 60 * 10 = 600000 ms.
            mMediaRecorder.setMaxDuration(1000 * 60 * 10);//设置最大录制时间为10分钟。
            try {
                // If prepare fails, the method returns early and start is never called.
                mMediaRecorder.prepare();
                Log.i(TAG, "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                return false;
            }
            try {
                mMediaRecorder.start();         //开始刻录
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * One handler serves the back button, both recipient views, playback and Send, chosen by view
     * ID.
     */
    @OnClick({R.id.back_rl, R.id.session_man, R.id.session_man_xianshi, R.id.session_player, R.id.btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl://点击返回
                session_yxlist.clear();
                id = "";
                finish();
                break;
            // Both recipient views open the same picker with the same extras, so a preset
            // recipient can still be changed. The picker is started with startActivity, not for a
            // result.
            case R.id.session_man://点击选择人员 +
                Intent intent = new Intent();
                intent.setClass(context, Tree_XX_MainActivity1.class);
                intent.putExtra("flag", "4").
                        putExtra("position", "-1").
                        putExtra("yemian", "xx").putExtra("sqrBm", "chry");
                startActivity(intent);
                break;
            case R.id.session_man_xianshi:
                Intent intent1 = new Intent();
                intent1.setClass(context, Tree_XX_MainActivity1.class);
                intent1.putExtra("flag", "4").
                        putExtra("position", "-1").
                        putExtra("yemian", "xx").putExtra("sqrBm", "chry");
                startActivity(intent1);
                break;
            // Each tap builds a new MediaPlayer from the path of the last recording and plays it
            // from the start.
            case R.id.session_player://播放
                player.setVisibility(View.GONE);
                voiceLineView.setVisibility(View.VISIBLE);
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/" + recordername + ".mp3");
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Attached after start, so the wave view is hidden when playback ends. If
                // setDataSource threw an IOException, the listener still goes onto the new,
                // unprepared player.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceLineView.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.btn2:
                // Sending requires the recipient display to have text, set either from the intent
                // or elsewhere.
                if (Validate.isNull(sessionManXianshi.getText().toString())) {
                    Toast.makeText(context, "请选择人员！", Toast.LENGTH_SHORT).show();
                } else {
                    // A null recorder means the last press was too short, so only a kept recording
                    // switches Send to the voice route.
                    if (mMediaRecorder != null && Validate.noNull(recordername)) {
                        filename = Environment.getExternalStorageDirectory().getPath() + "/" + recordername + ".mp3";
                    }
                    submit("");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clearing isAlive ends the background loop, and both media objects are released so they
        // no longer hold the microphone or audio output.
        super.onDestroy();
        isAlive = false;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    //等待框
    private void startProgress() {
        // Only one wait dialog is kept: any earlier one is dismissed before it is replaced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back closes the dialog. Returning true for every key means the dialog consumes
                // all key presses while it is open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回按钮关闭等待框
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                session_yxlist.clear();
                id = "";
                finish();
                break;
        }
        return false;
    }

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

    /**
     * A voice file takes precedence: with filename set, any typed text is ignored. Otherwise the
     * text must be non-empty. Both routes show the progress dialog before the network thread
     * starts.
     */
    private void submit(String content1) {
        //语音
        if (Validate.noNull(filename)) {
            startProgress();
            sendVoice_connection = new SendVoice_Connection(filename, dHandler);
            sendVoice_connection.start();
        } else {

            String content = sessionEdit.getText().toString();
            sessionManXianshi.getText().toString();
            if (Validate.isNull(content)) {
                Toast.makeText(context, "请填写内容", Toast.LENGTH_SHORT).show();
            } else {
                startProgress();
                Session_M model = new Session_M();
                model.setContent(content);
                model.setUserId(General.userId);
                model.setJsrid(id);
                model.setType(SmsType.SMS_TEXT);
                System.out.print("==" + new Gson().toJson(model));
                // The text reply goes to mHandler, which finishes the screen on success.
                connection = new SessionNewConnection(new Gson().toJson(model), mHandler, TAG, context);
                connection.start();
            }
        }

    }
}
