/*
 * A one-to-one or group chat screen: it loads the messages of the conversation named in the
 * launching intent into a ListView through ChatAdapter, and sends text, emoji, picture and voice
 * messages. Each network call runs in a connection object, and its reply is delivered to one of
 * the activity's Handlers, which updates the list, the title or the input area. Pull-down refresh
 * raises a page counter and requests older messages, which are put at the top of the list; page 1
 * replaces the adapter. A picture is uploaded first and the returned name is then sent as a
 * picture message. A voice clip is recorded while a finger is held in voice mode, uploaded, and
 * then sent as a voice message. doBusiness replaces static EventSource objects so that incoming
 * messages, send failures, toasts and voice-playback ends reach this instance.
 */
package com.selmeRa.module.xxdh.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.DateCleanUtils;
import com.libs.util.DialogTools;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.tb.emoji.Emoji;
import com.tb.emoji.EmojiUtil;
import com.tb.emoji.FaceFragment;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.HhidBean;
import com.selmeRa.module.communication.connection.SendVoice_Connection;
import com.selmeRa.module.grxx.connection.TxImageUploadConnection;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.activity.PhotoPickerActivity;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.module.xxdh.tools.SmsType;
import com.selmeRa.module.xxdh.connection.Delete_all_message;
import com.selmeRa.module.xxdh.connection.FirstGetDataConnection;
import com.selmeRa.module.xxdh.connection.SessionSendConnection;
import com.selmeRa.module.xxdh.tools.AppContext;
import com.selmeRa.module.xxdh.tools.ChatAdapter;
import com.selmeRa.module.xxdh.tools.KeyBoard;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 会话页
 */

public class SessionActivity extends BaseActivity implements View.OnClickListener, TextWatcher, SwipyRefreshLayout.OnRefreshListener, FaceFragment.OnEmojiClickListener {

    private static int CODE_FOR_CALL_PERMISSION;
    private static int CODE_FOR_WRITE_PERMISSION;
    /**
     * Handles replies about deleting messages. For what 0, it shows the "msg" text and requests
     * the current page again, without lxrid. For what 1, it shows "msg". For what 3, it shows
     * msg.obj.
     */
    public Handler deletHandler = null;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.session_listview)
    ListView sessionListview;
    @BindView(R.id.btn_rcd)
    TextView btnRcd;
    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    @BindView(R.id.bq_id)
    TextView bq_id;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_yuyin)
    ImageView btnYuyin;
    @BindView(R.id.keyboard)
    ImageView keyboard;
    @BindView(R.id.iv_image)
    LinearLayout ivImage;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.btn_bottom)
    RelativeLayout btnBottom;
    @BindView(R.id.volume_now)
    ImageView volume;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout refreshLayout;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.start_luyin)
    LinearLayout start_luyin;
    @BindView(R.id.stop_luyin)
    RelativeLayout stop_luyin;
    @BindView(R.id.rcChat_popup)
    LinearLayout rcChatPopup;
    @BindView(R.id.grxx_iv)
    ImageView grxx_iv;
    @BindView(R.id.line_chat)
    View lineChat;
    @BindView(R.id.voice_rcd_hint_rcding)
    LinearLayout voiceRcdHintRcding;
    @BindView(R.id.voice_rcd_hint_loading)
    LinearLayout voiceRcdHintLoading;
    @BindView(R.id.voice_rcd_hint_tooshort)
    LinearLayout voiceRcdHintTooshort;
    @BindView(R.id.sc_img1)
    ImageView scImg1;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.add_ll)
    LinearLayout add_ll;
    @BindView(R.id.vp_contains)
    ViewPager vpContains;
    @BindView(R.id.bq)
    ImageView bq;
    @BindView(R.id.del_re)
    LinearLayout delRe;
    @BindView(R.id.Container)
    FrameLayout Container;
    @BindView(R.id.ll_facechoose)
    RelativeLayout llFacechoose;
    @BindView(R.id.FaceRelativeLayout)
    RelativeLayout FaceRelativeLayout;
    /**
     * Conversation id (hhid) sent with every load, send and delete request; initParms also copies
     * it into General.dqdhr.
     */
    private String id = null;
    private String lxr = null;
    /**
     * Contact id, sent as qzid on outgoing messages and as lxrid when loading or clearing the
     * conversation.
     */
    private String lxrid;
    /**
     * Number used by the call and SMS buttons; it starts from the intent extra and is overwritten
     * by the "phone" value of every successful page reply.
     */
    private String phone;
    /**
     * Null until the first page (index 1) arrives, when the page handler builds it over
     * mDataArrays; sendHandler, handler1 and the refresh path all call into it afterwards.
     */
    private ChatAdapter adapter;
    /**
     * Single input slot for send(): it holds the typed text, an uploaded picture name or a local
     * image path, depending on which path called send.
     */
    private String sendText;// 发送的消息
    private SessionSendConnection sendconn;//消息发送会话
    private FirstGetDataConnection firstconn;
    /**
     * Message most recently built for sending; sendHandlerFor resets it to the matching message
     * before sendHandler reads it.
     */
    private Sms sendsms;
    private Handler handler;
    private Handler handler_delete;
    private Handler sendHandler;
    private Handler imghandler;
    /**
     * Receives EVENT_SMS_NOTIFY events as what 2 with a List<Sms> in obj; what 4 instead triggers
     * a reload of the current page.
     */
    private Handler handler1 = null;//刷新消息的handler;

    private Handler toasthandler = null;
    private Context context;
    private SessionActivity sActivity;
    private Handler recordhandler;
    /**
     * Replaced on each ACTION_DOWN in record and set to null once a recording ends, so code that
     * touches it after a release must check for null, as stop() does.
     */
    private MediaRecorder mMediaRecorder = new MediaRecorder();
    //录音默认保存路径
    private String recordpath;
    /**
     * Y coordinate of the last ACTION_DOWN; a later vertical distance above 100 pixels from it
     * means the user is cancelling the recording.
     */
    private float DOWNY = 0;
    /**
     * Press time in milliseconds; with endtime it decides whether a recording is kept (over 2000
     * ms) and its length in seconds.
     */
    private long starttime;
    private long endtime;
    private Handler mHandler = new Handler();
    private String recordername = "";
    /**
     * Whole seconds of the last kept recording, sent as recordtime; for example, a 3500 ms press
     * gives 3.
     */
    private int time;

    /**
     * Holds the list from the page 1 reply. After that reply it is the same object as mDataArrays,
     * so clearing one empties both.
     */
    private List<Sms> itemlist = new ArrayList<Sms>();
    /**
     * Holds the last page of older messages passed to adapter.addtopMessages.
     */
    private List<Sms> morelist = new ArrayList<Sms>();
    /**
     * List the adapter is built with; successful sends append to it and then notify the adapter.
     */
    private List<Sms> mDataArrays = new ArrayList<Sms>();
    private boolean btn_vocie = false;// 控制语音界面隐藏，默认不显示
    private File file;
    private String isdrhh;
    /**
     * 1 marks a group chat: the profile icon is hidden, outgoing messages carry isdrhh "1", and
     * the value is passed to ChatAdapter as a string.
     */
    private int isdrdh = 0;//评判多人会话的标志 0单人
    /**
     * Last selected image paths; passed back to the photo picker as its default selection.
     */
    private ArrayList<String> imagePaths = null;
    private ImageCaptureManager captureManager; // 相机拍照处理类
    private final int REQUEST_CAMERA_CODE = 11;
    private final int REQUEST_PREVIEW_CODE = 22;
    /**
     * Page number for loading, starting at 1 and increased by each pull-down refresh. A reply
     * while it is 1 rebuilds the adapter; a reply for any higher value is put at the top of the
     * list.
     */
    private int index = 1;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private String tximage;
    private String touxiangname;

    private TxImageUploadConnection upload;
    private CustomProgressDialog progressDialog;

    private Runnable mSleepTask;// 停止录音
    /**
     * Volume polling task: every POLL_INTERVAL it reads the recorder's peak amplitude, updates the
     * volume image and posts itself again, until stop() removes it.
     */
    private Runnable mPollTask;// 音量轮询
    /**
     * Snapshot of the chat EventSources taken after doBusiness replaces them; onDestroy hands it
     * to EventSourceCatch.releaseChat.
     */
    private EventSource[] eventSources;

    //生命周期对Activity的管理
    protected void onResume() {
        // Registers this instance as the current activity in AppContext; onPause and onDestroy set
        // it back to null, so the registration holds only while the screen is in the foreground.
        super.onResume();
        /**
         * 设置当前的Activity
         */
        AppContext.getInstance().setCurrentActivity(this);
        if (AppContext.getInstance().isInChatActivity()) {
            System.out.println("判断当前Activity是否为ChatActivity------------------");
        }
    }

    //生命周期对Activity的管理
    protected void onPause() {
        /**
         * Activity不可见时，置空Activity
         */
        AppContext.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    public void onDestroy() {
        /**
         * 置空当前Activity
         */
        AppContext.getInstance().setCurrentActivity(null);
        // Releases the sources captured in doBusiness, then stop() cancels volume polling and
        // releases any recorder still held before the base class tears down.
        EventSourceCatch.releaseChat(eventSources);
        stop();
        super.onDestroy();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_session;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {
        // All values come from the launching intent; missing strings stay null, and isdrdh
        // defaults to 0, a one-to-one chat.
        isdrdh = getIntent().getIntExtra("isdrdh", 0);
        id = getIntent().getStringExtra("id");
        lxr = getIntent().getStringExtra("lxr");
        lxrid = getIntent().getStringExtra("lxrid");
        phone = getIntent().getStringExtra("phone");
        Logger.d("lxrid================"+lxrid);
        // Publishes the open conversation id in a static field of General, where code outside this
        // class can read it.
        General.dqdhr=id;
        tximage = getIntent().getStringExtra("tximage");
        Log.e(TAG, "initParms: 111111" + tximage);
    }

    @Override
    public void initQtData() {
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fields hold this activity; handlers use context for toasts, and sActivity is passed
        // to ChatAdapter.
        sActivity = this;
        context = this;

        // Must exist before the take-photo action, because onActivityResult reads the captured
        // file path from the same manager.
        captureManager = new ImageCaptureManager(this);
        //初始化控件
        if (isdrdh == 0) {//判断当前是否需要启动个人信息界面，只有单人聊天才启动个人信息界面
            grxx_iv.setVisibility(View.VISIBLE);
        } else {
            grxx_iv.setVisibility(View.GONE);
        }

        grxx_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像-----之后跳转到个人信息界面[通过intent信息]
                Intent intent = new Intent(SessionActivity.this, PersonalInfoActivity.class);
                intent.putExtra("lxrid", lxrid);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
        //录音保存地址
        recordpath = Environment.getExternalStorageDirectory().getPath();
        //录音模块初始化
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mMediaRecorder = new MediaRecorder();
            recordername = "";
            DateFormat dateFormat = new DateFormat();
            // The name is the current time to the second plus ".mp3", while the output format set
            // below is AMR_NB; two recordings in the same second get the same name.
            recordername = dateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
            // start() only schedules the volume poll; stop() a few lines below removes it again.
            start(recordername);
            // 更改数据源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出文件的格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频文件的编码：AAC/AMR_NB/AMR_MB/Default 声音的（波形）的采样
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

            file = new File(recordpath + "/" + recordername);

            if (!file.exists()) {
                //noinspection TryWithIdenticalCatches
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mMediaRecorder.setOutputFile(file.getAbsolutePath());

            // Caps a recording at 10 × 60 × 1000 = 600000 ms, ten minutes.
            mMediaRecorder.setMaxDuration(10 * 60 * 1000);

            try {
                mMediaRecorder.prepare();
                Log.i("---", "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            }
            try {
                mMediaRecorder.start();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            stop();
            DateCleanUtils.deleteFiles(new File[]{file});//删除文件
        }


        //初始化
        initView();
        initData();

    }

    /**
     * 发送消息
     * type 1  文字
     * type 2 声音
     * type 3 图片
     *
     * @param type
     */

    private void send(int type) {

        // Builds an outgoing Sms from sendText. For a picture, the same text goes into both
        // content and url. isComMsg 1 marks the message as the user's own, while handler1 gives
        // incoming messages 0. The method then shows the progress dialog, serialises the message
        // with Gson and starts SessionSendConnection, whose reply reaches a handler bound to this
        // very message.
        try {
            // 得到Edittext的内容
            String vb = sendText;
            sendsms = new Sms();
            sendsms.setContent(vb);
            if (SmsType.SMS_PICTURE == type) {
                //发送图片
                sendsms.setUrl(vb);
            }
            sendsms.setHhid(id);
            sendsms.setUserid(General.userId);
            sendsms.setIsComMsg(1);
            sendsms.setType(type);  //1是文字，2是录音，3是图片
            Logger.d("lxrid=====sendsms==========="+lxrid);
            sendsms.setQzid(lxrid);
            // isdrdh 1 (group) sends isdrhh "1"; every other value sends "0".
            if (isdrdh == 1) {
                sendsms.setIsdrhh("1");
            } else {
                sendsms.setIsdrhh("0");
            }
            startProgress();
            String json = new Gson().toJson(sendsms);
            sendconn = new SessionSendConnection(json, sendHandlerFor(sendsms), TAG, context);
            sendconn.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new Handler tied to one message. Its handleMessage sets sendsms to that message
     * and then calls sendHandler.handleMessage directly, not through a message queue, so the
     * shared reply logic runs with the right object in place.
     */
    private Handler sendHandlerFor(final Sms sms) {
        return new Handler() {
            public void handleMessage(Message msg) {
                sendsms = sms;
                sendHandler.handleMessage(msg);
            }
        };
    }

    /**
     * 发送等待progress
     */
    private void startProgress() {

        // Dismisses any dialog still shown from an earlier send, so that only the newest one stays
        // on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = new CustomProgressDialog(cont);

        progressDialog = CustomProgressDialog.createDialog(cont);

        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be closed by touching outside it. Back dismisses it, and returning
        // true consumes every key, so no other key reaches the dialog. sendHandler dismisses it
        // when a reply arrives.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }

                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();

    }

    private void initView() {

        // Shows the contact name from the intent, or an empty title; a successful page reply later
        // sets the title again if it has a name.
        if (Validate.noNull(lxr)) {
            title.setText(lxr);
        } else {
            title.setText("");
        }

        refreshLayout.setOnRefreshListener(this);
        title.setSelected(true);
        etSendmessage.addTextChangedListener(this);
        // Keeps the soft keyboard hidden when the screen opens; the keyboard button opens it on
        // demand.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 图片上传
        imghandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    touxiangname = msg.obj.toString();
                    Log.e("", "handleMessage: name===" + touxiangname);
                    sendText = touxiangname;

                    send(SmsType.SMS_PICTURE);

                } else {

                    Toast.makeText(cont, "头像上传失败！", Toast.LENGTH_SHORT).show();
                }

            }
        };


        deletHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 0:

                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                        // Same request as startConn but without lxrid, using the current index, so
                        // after pull-down paging the reply is handled as an older page and not as
                        // a full reload.
                        HhidBean bean = new HhidBean();
                        bean.setHhid(id);
                        bean.setIndex(index);
                        bean.setPagenumber(20);
                        bean.setUserid(General.userId);
                        firstconn = new FirstGetDataConnection(new Gson().toJson(bean), handler, 0, TAG, context);
                        firstconn.start();

                        break;
                    case 1:

                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                        break;
                    case 3:

                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();

                        break;

                    default:
                        break;
                }
            }
        };

        // Shared reply logic for sends, reached through sendHandlerFor. It first dismisses the
        // progress dialog. On what 2, it copies the server's time and message id ("time", "xxid")
        // into the message, clears both input fields, appends the message to the adapter's list
        // and scrolls to the last row. Any other what shows the "msg" text.
        sendHandler = new Handler() {

            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (msg.what == 2) {

                    String lasttime = msg.getData().getString("time");
                    String lastxxid = msg.getData().getString("xxid");
                    etSendmessage.setText("");
                    bq_id.setText("");

                    // sendHandlerFor sets sendsms to the message this reply belongs to, so
                    // overlapping sends each update their own object.
                    sendsms.setXxid(lastxxid);
                    sendsms.setStime(lasttime);

                    mDataArrays.add(sendsms);
                    adapter.notifyDataSetChanged();
                    System.out.println("=========" + (sessionListview.getCount() - 1));
                    sessionListview.setSelection(sessionListview.getCount() - 1);
                } else {
                    Toast.makeText(context, "" + msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }

            ;
        };
        // On what 4, requests the current page again. Any other what is treated as a list of
        // incoming messages: each is marked isComMsg 0 and passed to adapter.addMessages.
        handler1 = new Handler() {


            public void handleMessage(Message msg) {

                if (msg.what == 4) {

                    //获取最新的会话列表
                    HhidBean bean = new HhidBean();
                    bean.setHhid(id);
                    bean.setIndex(index);
                    bean.setPagenumber(20);
                    bean.setUserid(General.userId);
                    firstconn = new FirstGetDataConnection(new Gson().toJson(bean), handler, 0, TAG, context);

                    firstconn.start();

                } else {
                    // 获取到返回的msg
                    List<Sms> smslist = (List<Sms>) msg.obj;
                    // This local list shadows the field of the same name, so incoming messages go
                    // to the adapter only through addMessages and are not appended to the field's
                    // list.
                    List<Sms> mDataArrays = new ArrayList<Sms>();
                    for (int i = 0; i < smslist.size(); i++) {
                        Sms sms = smslist.get(i);
                        sms.setIsComMsg(0);
                        mDataArrays.add(sms);

                    }

                    if (mDataArrays.size() > 0) {
                        System.out.println("-------------------Adapter已经有数据---------------------------");
                        adapter.addMessages(mDataArrays);
                    }


                }

            }

            ;
        };

        // Shows a generic send-failed toast for any message it receives; the EVENT_SMS_END
        // listener is its only sender here.
        toasthandler = new Handler() {

            public void handleMessage(Message msg) {

                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();


            }

            ;
        };

        // Reply handler for voice uploads. On what 2, it sends the returned file name as a voice
        // message with the measured seconds in recordtime and hides the recording popup. Otherwise
        // it shows the "msg" text in an alert dialog. No progress dialog is opened on this path.
        recordhandler = new Handler() {

            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    String returnfilename = (String) msg.obj;

                    Log.e(TAG, "handleMessage: 录音上传成功！！！！！！！1");
                    sendsms = new Sms();
                    sendsms.setHhid(id);
                    sendsms.setQzid(lxrid);
                    sendsms.setUserid(General.userId);
                    sendsms.setContent(returnfilename);
                    sendsms.setType(SmsType.SMS_VOICE);
                    sendsms.setRecordtime(time + "");
                    sendsms.setIsComMsg(1);
                    sendconn = new SessionSendConnection(new Gson().toJson(sendsms), sendHandlerFor(sendsms), TAG, context);
                    sendconn.start();

                    rcChatPopup.setVisibility(View.GONE);

                } else {
                    DialogTools.dialog_alertString(context, msg.getData().getString("msg"));
                }

            }

            ;
        };

        //接收通知事件
        EventSourceCatch.EVENT_MSG_TOAST = new EventSource();

        // Each activity instance replaces these static EventSource objects. Only the listeners of
        // the latest SessionActivity receive events, and they keep references to this activity's
        // context and handlers until onDestroy replaces these sources.
        EventSourceCatch.EVENT_MSG_TOAST.addEventSourceListener(new EventSourceListener() {
            // Shows the event source's toString as a long toast directly inside the listener.
            public void TriggerEvent(Event e) {

                Toast.makeText(context, e.getSource().toString(), Toast.LENGTH_LONG).show();

            }
        });


        ////// 消息发送状态回调///////

        EventSourceCatch.EVENT_SMS_END = new EventSource();

        EventSourceCatch.EVENT_SMS_END.addEventSourceListener(new EventSourceListener() {
            public void TriggerEvent(Event e) {

                // Goes through toasthandler instead of toasting inside the listener, so the toast
                // runs on the looper that toasthandler was created on.
                toasthandler.sendEmptyMessage(0);

            }
        });

        ////// 消息返回///////

        EventSourceCatch.EVENT_SMS_NOTIFY = new EventSource();

        EventSourceCatch.EVENT_SMS_NOTIFY.addEventSourceListener(new EventSourceListener() {
            public void TriggerEvent(Event e) {

                // Wraps the event's source, the incoming message list, as what 2 so that handler1
                // takes its add-messages branch.
                Message msgMessage = new Message();
                msgMessage.what = 2;
                msgMessage.obj = e.getSource();
                handler1.sendMessage(msgMessage);

            }
        });


        //语音播放结束事件

        EventSourceCatch.EVENT_YUYIN_CHANGE = new EventSource();

        EventSourceCatch.EVENT_YUYIN_CHANGE.addEventSourceListener(new EventSourceListener() {
            public void TriggerEvent(Event e) {

               // The event carries the list position of the clip that finished playing. The
               // matching row is found by subtracting the first visible position; for example,
               // position 12 with first visible 10 gives child 2. A row that is off screen gives
               // null and is skipped.
               int position=Integer.parseInt(e.getSource().toString());
               View row = sessionListview.getChildAt(position - sessionListview.getFirstVisiblePosition());
               if (row == null) {
                   return;
               }

                // An isComMsg value of "0" resets the left-side voice icon (chat_rel1, v_anim3);
                // any other value resets the right-side one (chat_rel2, v_anim6).
                if ("0".equals(mDataArrays.get(position).getIsComMsg())) {

                ((ImageView)  ((RelativeLayout) ((RelativeLayout) ((LinearLayout) row)
                        .findViewById(R.id.chat_rel1)).findViewById(R.id.recorder_length_l)).findViewById(R.id.tv_yuyincontent_l))
                            .setBackgroundResource(R.drawable.v_anim3);

                } else {

                    ((ImageView)  ((RelativeLayout) ((RelativeLayout) ((LinearLayout) row)
                            .findViewById(R.id.chat_rel2)).findViewById(R.id.recorder_length_r)).findViewById(R.id.tv_yuyincontent_r))
                            .setBackgroundResource(R.drawable.v_anim6);
                }

            }
        });


        // Taken after all four static sources have been replaced, so the snapshot holds this
        // instance's sources and their listeners.
        eventSources = EventSourceCatch.chatSources();

        // Returns false, so this listener consumes nothing; recording is driven from the
        // activity's onTouchEvent, which is gated by btn_vocie.
        btnRcd.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });

    }

    private void initData() {

        // Reply handler for page loads. It stops the refresh spinner on every reply. On what 2, it
        // updates the title, isdrhh and phone and then either rebuilds or adds to the message
        // list, depending on index.
        handler = new Handler() {

            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                refreshLayout.setRefreshing(false);
                if (msg.what == 2) {


                    lxr = msg.getData().getString("lxr");
                    if (Validate.noNull(lxr)) {
                        title.setText(lxr);
                    }
                    isdrhh = msg.getData().getString("isdrhh");
                    phone = msg.getData().getString("phone");
                    Logger.d("index========" + index);

                    if (index == 1) {

                        // Clearing the old list also empties mDataArrays, which is the same
                        // object, just before both fields are pointed at the new reply list.
                        if (itemlist != null) {
                            itemlist.clear();
                        }

                        itemlist = (List<Sms>) msg.obj;
                        mDataArrays = itemlist;
                        Logger.d("mDataArrays======" + mDataArrays.size());
                        // A new adapter is built on each page 1 reply, over mDataArrays, and the
                        // list scrolls to the newest message at the bottom.
                        adapter = new ChatAdapter(sActivity, context, mDataArrays, isdrdh + "", tximage, TAG);
                        sessionListview.setAdapter(adapter);
                        sessionListview.setSelection(adapter.getCount() - 1);
                        Log.i("aaaa", "" + itemlist.size());

                    } else {

                        if (morelist != null) {
                            morelist.clear();
                        }

                        morelist = (List<Sms>) msg.obj;

                        Logger.d("morelistmDataArrays======="+morelist.size());
                        Logger.d("morelistmDataArrays=======" + mDataArrays.size());
                        if (morelist.size() > 0) {
                            adapter.addtopMessages(morelist);
                            // After older messages are put at the top, the selection is adapter
                            // count minus the size of mDataArrays, which keeps the view near where
                            // the user was reading instead of jumping to the bottom.
                            sessionListview.setSelection(adapter.getCount() - mDataArrays.size());
                        }

                    }

                }

            }

            ;
        };

        // Reply handler for clearing the conversation. On what 2, it confirms with a toast and
        // reloads through startConn with the current index; otherwise it shows the server's "msg".
        handler_delete = new Handler() {

            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                if (msg.what == 2) {

                    Toast.makeText(SessionActivity.this, "已清空全部信息", Toast.LENGTH_SHORT).show();

                    startConn();

                } else {

                    Toast.makeText(SessionActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();

                }

            }

            ;
        };

        // First load: index is still 1 here, so the reply builds the adapter.
        startConn();

    }

    /**
     * 启动网络链接
     */

    private void startConn() {

        // Requests page index with 20 messages per page. The reply goes to handler, which treats
        // index 1 as a full reload and any higher page as older messages for the top.
        HhidBean bean = new HhidBean();
        bean.setHhid(id);
        bean.setUserid(General.userId);
        bean.setLxrid(lxrid);
        bean.setIndex(index);
        bean.setPagenumber(20);

        String json = new Gson().toJson(bean);
        firstconn = new FirstGetDataConnection(json, handler, 0, TAG, context);
        Logger.e(json);
        //请求参数是 Userid hhid（必传） index pagenumber(必传)
        firstconn.start();

    }
    /**
     * 清空聊天记录
     */

    private void startConn_deleteall() {

        // Sends userid, hhid and lxrid as a hand-built JSON object to Delete_all_message; the
        // reply goes to handler_delete, which reloads on success.
        HhidBean bean = new HhidBean();
        bean.setHhid(id);
        bean.setUserid(General.userId);
        bean.setLxrid(lxrid);
        String json="{\"userid\":\""+General.userId
                +"\",\"hhid\":\""+id
                +"\",\"lxrid\":\""+lxrid+"\"}";
        Delete_all_message delete_all_message = new Delete_all_message(json, handler_delete, context);
        Logger.e(json);
        delete_all_message.start();

    }

    /**
     *  获取所有数据
     */
    public void getAllData(String hhid, String lxrid) {
        // 用json传递参数

        HhidBean hb = new HhidBean();

        // Same page request as startConn, but for the given conversation and contact ids and with
        // cont as context. The local firstconn shadows the field, and the reply is handled by
        // handler with the current index.
        hb.setHhid(hhid);
        hb.setUserid(General.userId);
        hb.setLxrid(lxrid);
        hb.setIndex(index);
        hb.setPagenumber(20);

        String jsonstr = new Gson().toJson(hb);
        FirstGetDataConnection firstconn = new FirstGetDataConnection(jsonstr, handler, 0, TAG, cont);
        firstconn.start();
    }

    @Override
    @OnClick({R.id.back, R.id.btn_send, R.id.et_sendmessage,R.id.btn_yuyin, R.id.add,R.id.keyboard,R.id.bq,R.id.zp,R.id.ps,R.id.dh,R.id.dx})
    public void onClick(View view) {
        // Each panel button adjusts the visibility of the more panel (add_ll), the emoji container
        // and the emoji and keyboard icons, so that the more panel and the emoji container do not
        // stay open together.
        switch (view.getId()) {

            // Toggles the more panel, closing the soft keyboard when opening it; the emoji icon
            // comes back and the emoji container is hidden either way.
            case R.id.add:
                //展开或收起更多面板
                if (add_ll.getVisibility() == View.VISIBLE) {
                    add_ll.setVisibility(View.GONE);
                } else {
                    KeyBoard.closeSoftKeyboard(context);
                    add_ll.setVisibility(View.VISIBLE);
                }
                if (keyboard.getVisibility() == View.VISIBLE) {
                    keyboard.setVisibility(View.GONE);
                }
                bq.setVisibility(View.VISIBLE);
                Container.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                break;
            // Switches between voice and text input; btn_vocie is the flag that onTouchEvent
            // checks before any recording starts.
            case R.id.btn_yuyin:
                //点击发送语音
                if (btn_vocie) {//语音状态下的
                    KeyBoard.closeSoftKeyboard(context);
                    btnRcd.setVisibility(View.GONE);
                    btnBottom.setVisibility(View.VISIBLE);
                    btn_vocie = false;
                    btnYuyin.setImageResource(R.drawable.xxyy);
                } else {
                    btnRcd.setVisibility(View.VISIBLE);
                    KeyBoard.closeSoftKeyboard(context);
                    btnBottom.setVisibility(View.GONE);
                    btnYuyin.setImageResource(R.drawable.keyboard);
                    btn_vocie = true;
                }
                break;

            case R.id.keyboard:
                //展示键盘
                bq.setVisibility(View.VISIBLE);
                KeyBoard.openSoftKeyboard(context,etSendmessage);
                keyboard.setVisibility(View.GONE);
                add_ll.setVisibility(View.GONE);
                Container.setVisibility(View.GONE);
                break;
            // Closes the keyboard, shows the emoji container and commits an add of a new
            // FaceFragment into it on each tap; emoji picks come back through onEmojiClick and
            // onEmojiDelete.
            case R.id.bq:
                KeyBoard.closeSoftKeyboard(context);
                bq.setVisibility(View.GONE);
                keyboard.setVisibility(View.VISIBLE);
                Container.setVisibility(View.VISIBLE);
                add_ll.setVisibility(View.GONE);
                final FaceFragment face = FaceFragment.Instance();
                getSupportFragmentManager().beginTransaction().add(R.id.Container, face).commit();
                break;
            // bq_id mirrors the edit text, set in afterTextChanged and displayTextView, so it is
            // preferred when non-empty. Empty input shows a prompt and sends nothing; otherwise
            // both fields are cleared before send() runs.
            case R.id.btn_send:
                String mess;
                if (Validate.noNull(bq_id.getText().toString())) {
                    mess = bq_id.getText().toString();
                } else {
                    mess = etSendmessage.getText().toString();
                }

                if (Validate.isNull(mess)) {
                    Toast.makeText(context, "请输入要发送的消息", Toast.LENGTH_LONG).show();
                } else {
                    sendText = mess;
                    etSendmessage.setText("");
                    bq_id.setText("");
                    send(SmsType.SMS_TEXT);
                }
                break;
            case R.id.et_sendmessage:
                //点击输入框时隐藏更多面板
                add_ll.setVisibility(View.GONE);
                break;

            // Opens the photo picker with select_count_mode 0, without its camera and with the
            // previous selection preselected; the result comes back under REQUEST_CAMERA_CODE
            // (11).
            case R.id.zp:

                add_ll.setVisibility(View.GONE);
                Intent intent = new Intent(SessionActivity.this, PhotoPickerActivity.class);
                intent.putExtra("select_count_mode", 0);
                intent.putExtra("show_camera", false);
                intent.putStringArrayListExtra("default_result", imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                break;
            case R.id.ps:
                //调用系统拍照，一边回调
                add_ll.setVisibility(View.GONE);
              showCameraAction();
                break;
            // Asks for confirmation first; the call itself is placed with ACTION_CALL, which dials
            // without a further prompt from the system.
            case R.id.dh:
                //直接拨打电话
                new AlertDialog.Builder(cont)
                        .setTitle("提示")
                        .setMessage("确定拨打对方电话么？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                add_ll.setVisibility(View.GONE);
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                System.out.println("拨打的电话号码是：" + phone);
                                intent.setData(Uri.parse("tel:" + phone));

                                // The permission is requested on this screen. This tap returns
                                // without dialing; after a grant, the user must confirm again.
                                // CODE_FOR_CALL_PERMISSION is never assigned, so it is 0.
                                if (ActivityCompat.checkSelfPermission(cont, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(
                                            SessionActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            CODE_FOR_CALL_PERMISSION
                                    );
                                    return;
                                }

                                cont.startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

                break;
            // Opens the SMS app only when the number passes PhoneNumberUtils.isGlobalPhoneNumber;
            // otherwise the tap does nothing and the more panel stays open.
            case R.id.dx:
                //发短信

                if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {

                    add_ll.setVisibility(View.GONE);

                    Uri uri2 = Uri.parse("smsto:" + phone);

                    Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);


                    startActivity(intentMessage);


                }

                break;

            default:
                break;
        }
    }

    /**
     * The capture intent is launched only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
     * otherwise permissions are requested with code 1, adding READ_EXTERNAL_STORAGE when a
     * rationale should be shown. Any exception while building or launching the intent shows
     * msg_no_camera.
     */
    private void showCameraAction() {
        try {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                //权限已经被授予，在这里直接写要执行的相应方法即可
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            } else {
                //权限还没有被授予
                //弹框dialog询问用户是否操作
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Mirrors the typed text into bq_id. The send button is shown only while there is text,
        // and the more button only while the field is empty.
        String s1 = s.toString();
        bq_id.setText(s1);
        if (Validate.isNull(s1)) {
            btnSend.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The activity receives the touches that no view consumed. Recording needs the storage
        // root to exist and voice mode to be on; on API 23 and above it also needs RECORD_AUDIO,
        // and otherwise a toast explains how to enable it. The method returns false in every case.
        if (!Environment.getExternalStorageDirectory().exists()) {
            DialogTools.dialog_alertString(context, "No SDCard");
        } else {

            if (btn_vocie) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission1 = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
                    if (permission1 != PackageManager.PERMISSION_GRANTED){
                        ToastUtils.showLong(context,"本功能需要语音权限，请在权限管理中手动打开，即可使用。");
                        return false;
                    }else {
                        record(event);
                    }
                } else {
                    record(event);
                }

            }

        }

        return false;
    }


    private boolean record(MotionEvent event) {


        // Release decides the outcome. A vertical move over 100 px cancels and deletes the file; a
        // press longer than 2000 ms is uploaded; anything shorter is discarded with a toast. For
        // example, 1500 ms without moving is too short, and 4200 ms is sent with time 4.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            stop_luyin.setVisibility(View.GONE);
            start_luyin.setVisibility(View.GONE);

            /** 松开结束录音 **/
            endtime = System.currentTimeMillis();
            float moveY = Math.abs(event.getY() - DOWNY);
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            if (moveY > 100) {
                // 取消录制
                try {
                    /**  手首在滑动状态下松开  **/
                    volume.setImageResource(R.drawable.amp1);
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setPreviewDisplay(null);
                    mMediaRecorder.stop();
                    mHandler.removeCallbacks(mPollTask);
                    if (file != null) {
                        DateCleanUtils.deleteFiles(new File[]{file});//删除文件
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                // Releasing and then nulling the recorder means the next ACTION_DOWN builds a
                // fresh one, and stop() skips the null recorder.
                mMediaRecorder.release();
                mMediaRecorder = null;
            } else if (endtime - starttime > 2000) {
                //正常录制
                Log.e("---", "onTouch: " + (endtime - starttime));
                // The cast applies to the difference before the integer division, so partial
                // seconds are dropped; for example, 2999 ms gives 2.
                time = (int) (endtime - starttime) / 1000;
                try {
                    /**  追踪手指的滑动松开  **/
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setPreviewDisplay(null);
                    mMediaRecorder.stop();
                    mHandler.removeCallbacks(mPollTask);
                    volume.setImageResource(R.drawable.amp1);
                    // Same path the recorder wrote to, built from recordpath and the recordername
                    // set on ACTION_DOWN; the upload reply goes to recordhandler.
                    String fileuploadurl = recordpath + "/" + recordername;
                    Log.e(TAG, "onTouchEvent: " + fileuploadurl);

                    SendVoice_Connection sendVoiceConnection = new SendVoice_Connection(fileuploadurl, recordhandler);
                    sendVoiceConnection.start();


                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
            } else {
                //没到2秒，放弃录音
                try {
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setPreviewDisplay(null);
                    mMediaRecorder.stop();
                    mHandler.removeCallbacks(mPollTask);

                    if (file != null) {
                        DateCleanUtils.deleteFiles(new File[]{file});//删除文件
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                mMediaRecorder.release();
                volume.setImageResource(R.drawable.amp1);
                mMediaRecorder = null;
                Toast.makeText(context, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
            }

        }
        // Press: stores the start position and time, shows the recording overlay and sets up a new
        // recorder for a new time-named file, with the same settings as the setup cycle in
        // doBusiness. A failure in prepare or start returns early.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            DOWNY = event.getY();
            /** 刚按下开始录音  **/
            start_luyin.setVisibility(View.VISIBLE);
            starttime = System.currentTimeMillis();

            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();
            recordername = "";
            DateFormat dateFormat = new DateFormat();
            recordername = dateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
            start(recordername);
            // 更改数据源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出文件的格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频文件的编码：AAC/AMR_NB/AMR_MB/Default 声音的（波形）的采样
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

            file = new File(recordpath + "/" + recordername);

            if (!file.exists()) {
                //noinspection TryWithIdenticalCatches
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mMediaRecorder.setOutputFile(file.getAbsolutePath());

            mMediaRecorder.setMaxDuration(10 * 60 * 1000);

            try {
                mMediaRecorder.prepare();
                Log.i("---", "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
                return false;
            }
            try {
                mMediaRecorder.start();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }

        }
        // Swaps the overlays at the same 100 px threshold that release uses, so the user sees
        // whether letting go now would cancel.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            /** 手首在滑动状态下 **/
            float moveY = Math.abs(event.getY() - DOWNY);
            if (moveY > 100) {
                start_luyin.setVisibility(View.GONE);
                stop_luyin.setVisibility(View.VISIBLE);
            } else {
                stop_luyin.setVisibility(View.GONE);
                start_luyin.setVisibility(View.VISIBLE);
            }
        }
        // A cancelled gesture hides both overlays, stops and releases any recorder through stop()
        // and deletes the partial file.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stop_luyin.setVisibility(View.GONE);
            start_luyin.setVisibility(View.GONE);
            if (mMediaRecorder != null) {
                stop();
                if (file != null) {
                    DateCleanUtils.deleteFiles(new File[]{file});//删除文件
                }
            }
        }
        return false;
    }





    /**
     * 开始轮询录音音量并刷新显示
     *
     * @param name
     */
    private void start(String name) {
        // Schedules the first volume poll POLL_INTERVAL (300 ms) later; mPollTask keeps posting
        // itself until stop() removes it.
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * 停止录音
     */
    private void stop() {
        // Removes both pending tasks first, so no poll runs against a released recorder, and then
        // resets the volume image to its lowest level.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        // stop() throws if too little data has been recorded. In that case a log line is written,
        // and the recorder is still released.
        if (mMediaRecorder != null) {
            try {
                /**
                 * 这里需要进行异常处理，因为如果录音太短
                 * 会出现异常
                 */
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();

            } catch (RuntimeException e) {
                Log.d(TAG, "stop:异常了 ");
            }
            // The recorder is released and nulled whether or not stop() threw, so it is not
            // released a second time.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        volume.setImageResource(R.drawable.amp1);
    }

    /**
     * 停止录音的任务
     */
    {
        // Instance initializer blocks run during construction, so both Runnables exist before any
        // lifecycle method can post or remove them.
        mSleepTask = new Runnable() {
            @Override
            public void run() {
                stop();
            }
        };
    }

    /**
     * 轮询录音音量的任务
     */
    {
        mPollTask = new Runnable() {
            @Override
            public void run() {
                double amp = 0;
                if (mMediaRecorder != null) {
                    // getMaxAmplitude returns the peak since the previous call, from 0 to 32767;
                    // dividing by 2700 gives about 0 to 12. For example, 16200 gives 6, which
                    // shows amp4, and 32767 gives 12, which shows amp7. Without a recorder the
                    // value is 0.
                    amp = (mMediaRecorder.getMaxAmplitude()) / 2700.0;
                }
                updateDisplay(amp);
                mHandler.postDelayed(mPollTask, POLL_INTERVAL);

            }
        };
    }


    private void updateDisplay(double signalEMA) {
        Log.e(TAG, "updateDisplay: " + (int) signalEMA);
        // The level is truncated to int and mapped in pairs onto seven images: 0–1 amp1, 2–3 amp2,
        // and so on up to 10–11 amp6; 12 and above fall to amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                volume.setImageResource(R.drawable.amp1);
                break;
            case 2:
            case 3:
                volume.setImageResource(R.drawable.amp2);

                break;
            case 4:
            case 5:
                volume.setImageResource(R.drawable.amp3);
                break;
            case 6:
            case 7:
                volume.setImageResource(R.drawable.amp4);
                break;
            case 8:
            case 9:
                volume.setImageResource(R.drawable.amp5);
                break;
            case 10:
            case 11:
                volume.setImageResource(R.drawable.amp6);
                break;
            default:
                volume.setImageResource(R.drawable.amp7);
                break;
        }
    }

    /**
     * Interval in milliseconds between volume polls, used by start() and by the poll task itself.
     */
    private static final int POLL_INTERVAL = 300;

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // HOME returns true, reporting the key as consumed; BACK finishes the activity and still
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK://返回事件
                finish();
                break;
        }

        return false;
    }


    /**
     * 下拉刷新
     *
     * @param index
     */
    @Override
    public void onRefresh(int index) {
        // The index argument is not used; each pull-down raises the activity's own page counter,
        // so the first refresh after opening requests page 2.
        dataOption(TOP_REFRESH);
    }

    /**
     * 上拉加载
     *
     * @param index
     */
    @Override
    public void onLoad(int index) {

    }

    /**
     * 数据的刷新操作
     */

    private void dataOption(int option) {
        // TOP_REFRESH loads the next older page; BOTTOM_REFRESH has no action.
        switch (option) {
            case TOP_REFRESH:
                index++;
                startConn();
                break;
            case BOTTOM_REFRESH:
                break;
        }


    }


    /**
     * 图片预览并上传加载适配器处理
     *
     * @param paths
     */
    private void loadAdpater(ArrayList<String> paths) {
        // Copies the selected paths into imagePaths for the next picker launch, but uploads only
        // the first one; an empty list makes get(0) throw.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        imagePaths.addAll(paths);
        try {
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("imagePaths.get(0)============="+imagePaths.get(0));
        sendText=imagePaths.get(0);
        //图片上传-----
        upimg_onebyone(sendText);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 1 is the camera: the captured file is added to
        // the gallery and uploaded. REQUEST_CAMERA_CODE is the picker, whose "select_result" list
        // is used.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);

                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    //选择图片
                    Log.d("sss", "onActivityResult: =========="+data.getStringArrayListExtra("select_result").size());
                    loadAdpater(data.getStringArrayListExtra("select_result"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one local image with the tag "xx"; imghandler receives the reply and, on what 0,
     * sends the returned name as a picture message.
     */
    public void upimg_onebyone(String _path) {
        System.out.println("上传路径=====" + _path);
        //上传图片，结果回调到imghandler
        upload = new TxImageUploadConnection(_path, imghandler,cont,TAG,"xx");
        upload.start();
    }


    @Override
    public void onEmojiDelete() {
        // Emoji are stored in the text as bracketed tokens. If the text ends with "]", everything
        // from the last "[" to the end is removed; for example, "hi[smile]" becomes "hi".
        // Otherwise, or when there is no "[", one backspace key press is simulated. Empty text is
        // left alone.
        String text = etSendmessage.getText().toString();
        if (!text.isEmpty()) {
            if ("]".equals(text.substring(text.length() - 1, text.length()))) {
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    KeyEvent action_down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    etSendmessage.onKeyDown(KeyEvent.KEYCODE_DEL, action_down);
                    displayTextView();
                    return;
                }
                etSendmessage.getText().delete(index, text.length());
                displayTextView();
            } else {
                KeyEvent action_down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                etSendmessage.onKeyDown(KeyEvent.KEYCODE_DEL, action_down);
                displayTextView();
            }
        }

    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // Inserts the emoji's text at the cursor, or appends it when getSelectionStart reports
            // no cursor (a negative value), and then redraws the field.
            int index = etSendmessage.getSelectionStart();
            Editable editable = etSendmessage.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
        displayTextView();
    }

    /**
     * EmojiUtil redraws the edit text from its current string; bq_id is then synced to the same
     * text, and the cursor moves to the end so that typing continues after the emoji.
     */
    private void displayTextView() {
        Logger.d("bq_id============" + etSendmessage.getText().toString());
        try {
            EmojiUtil.handlerEmojiText(etSendmessage, etSendmessage.getText().toString(), this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        bq_id.setText(etSendmessage.getText().toString());
        etSendmessage.setSelection(etSendmessage.getText().length());
        Logger.d("bq_id============" + bq_id.getText().toString());
    }

    @Override
    public void onMessage(Intent intent) {
        // Leaves intent messages to the base activity.
        super.onMessage(intent);
    }
}
