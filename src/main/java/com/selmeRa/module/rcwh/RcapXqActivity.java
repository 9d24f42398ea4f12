/*
 * Shows the details of one schedule entry, read from intent extras, under a chat-style bar for
 * sending text or hold-to-record voice messages. doBusiness fills the fields and, below Android M,
 * runs one record cycle whose file is deleted at once. It then registers listeners on the shared
 * EventSourceCatch sources and builds the handlers that connection threads report to. A voice
 * gesture goes from onTouchEvent into record(): press starts a fresh MediaRecorder and amplitude
 * polling, and release cancels, discards or uploads the clip. An upload result on recordhandler
 * starts a SessionSendConnection, which answers on sendHandler; the mr field is shared by record,
 * stop and mPollTask and is null once released.
 */
package com.selmeRa.module.rcwh;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.communication.connection.SendVoice_Connection;
import com.selmeRa.module.rcwh.adapter.SendAdapter;
import com.selmeRa.module.xxdh.bean.Sms;
import com.selmeRa.module.xxdh.tools.SmsType;
import com.selmeRa.module.xxdh.connection.SessionSendConnection;
import com.selmeRa.module.xxdh.tools.KeyBoard;
import com.selmeRa.module.xxdh.tools.SoundMeter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements TextWatcher on the message box, and View.OnClickListener so the ButterKnife-bound
 * buttons and btnYuyin's listener share one click method.
 */
public class RcapXqActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.department)
    EditText department;
    @BindView(R.id.renyuan)
    TextView renyuan;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.biaoti)
    EditText biaoti;
    @BindView(R.id.session_listview)
    ListView sessionListview;
    @BindView(R.id.et_sendmessage)
    EditText etSendmessage;
    @BindView(R.id.rcChat_popup)
    LinearLayout rcChatPopup;
    @BindView(R.id.btn_rcd)
    TextView btnRcd;
    @BindView(R.id.btn_yuyin)
    ImageView btnYuyin;
    @BindView(R.id.volume_now)
    ImageView volume;
    @BindView(R.id.start_luyin)
    LinearLayout start_luyin;
    /**
     * Receives the voice upload result from SendVoice_Connection: what 2 carries the returned file
     * name in obj, and any other what carries a "msg" text in its data bundle.
     */
    public Handler recordhandler;
    @BindView(R.id.stop_luyin)
    RelativeLayout stop_luyin;
    @BindView(R.id.state_iv)
    ImageView state_iv;
    @BindView(R.id.yanqi_ll)
    LinearLayout yanqi_ll;
    @BindView(R.id.btn_bottom)
    RelativeLayout btnBottom;

    /**
     * Replaced in doBusiness below Android M and on every ACTION_DOWN; stop() and the cancel and
     * send paths release it and set it to null, and stop() and mPollTask check for null before
     * touching it.
     */
    private MediaRecorder mr = new MediaRecorder();
    /**
     * Y position of the last ACTION_DOWN; a vertical travel of more than 100 pixels from it marks
     * the gesture as a cancel.
     */
    float DOWNY = 0;
    private String recordername = "";  //声音文件名字
    /**
     * True means voice mode: the record button is showing and onTouchEvent passes touches to
     * record(); false means the text input is showing.
     */
    private boolean btn_vocie = false;  //判断按语音按钮执行哪一行
    private static final int POLL_INTERVAL = 300;//音量轮询间隔（毫秒）
    private SoundMeter mSensor;
    /**
     * Set on ACTION_UP; endtime minus starttime is the press length in milliseconds.
     */
    long endtime;  //用于计算录音时间
    long starttime;  //用于计算录音时间
    /**
     * True between ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL.
     */
    private boolean isAlive = false;
    private Handler mHandler = new Handler();
    /**
     * Chat sources taken from EventSourceCatch.chatSources() and handed back in onDestroy.
     */
    private EventSource[] eventSources;
    private String id = null;
    private String lxr = null;
    /**
     * When 1, send() marks text messages with isdrhh "1"; any other value gives "0".
     */
    int isdrdh = 0;
    /**
     * EVENT_SMS_NOTIFY forwards its events here only while this is non-null.
     */
    private Handler handler1 = null;
    private Handler toasthandler = null;
    private Handler sendHandler;
    private List<Sms> mDataArrays = new ArrayList<Sms>();
    private SendAdapter adapter;
    private SessionSendConnection sendconn;
    private String sendText;
    private Sms sendsms;
    private Context context;
    /**
     * Recording length in whole seconds, sent as the voice message's recordtime.
     */
    int time;
    private String bh_value,place_value,renyuan_value,content_value,state_value;
    File file;
    /**
     * External storage root; each recording is written directly in it as recordername.
     */
    String recordpath;
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_rcap_xq;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {
        // Any extra that is absent gives null; the checks in doBusiness put the constant first, so
        // a null state leaves the image unset instead of throwing.
        bh_value = getIntent().getStringExtra("bh");
        place_value = getIntent().getStringExtra("place");
        renyuan_value= getIntent().getStringExtra("renyuan");
        content_value= getIntent().getStringExtra("content");
        state_value= getIntent().getStringExtra("state");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Used by the toasts, dialogs and connections created below and in the handlers.
        context = this;
        title.setText("日程安排");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stop() releases any active recorder and cancels polling before the screen
                // closes.
                stop();
                finish();
            }
        });
        department.setText(place_value);
        renyuan.setText(renyuan_value);
        content.setText(content_value);
        // States "1" to "4" each pick one status image; any other value leaves state_iv as laid
        // out.
        if ("1".equals(state_value)){
            state_iv.setImageResource(R.drawable.ywc1);
        }else if ("2".equals(state_value)){
            state_iv.setImageResource(R.drawable.wwc1);
        }else if ("3".equals(state_value)){
            state_iv.setImageResource(R.drawable.yqx1);
        }else if ("4".equals(state_value)){
            state_iv.setImageResource(R.drawable.yyq1);
        }
        // The delay row is shown only for state "4".
        if ("4".equals(state_value)){
            yanqi_ll.setVisibility(View.VISIBLE);
        }else {
            yanqi_ll.setVisibility(View.GONE);
        }
        recordpath = Environment.getExternalStorageDirectory().getPath();
        // Below Android M, a recorder is configured, prepared and started, then stop() releases it
        // and its file is deleted, so no recording is kept; prepare and start failures are only
        // logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            mr = new MediaRecorder();
            //生成文件名
            recordername = "";
            DateFormat df = new DateFormat();
            // The name is a timestamp to the second, so two recordings started in the same second
            // get the same file name.
            recordername += df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
            // start() schedules the first amplitude poll POLL_INTERVAL (300 ms) later.
            start(recordername);
            //设置音频的来源
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置声音的编码格式
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // The file is created ahead of setOutputFile when absent; an IOException is only
            // printed.
            file = new File(recordpath + "/" +recordername);
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //设置输出文件
            mr.setOutputFile(file.getAbsolutePath());
            // 10 * 60000 = 600000 ms.
            mr.setMaxDuration(10 * 60000);//十分钟
            try {
                mr.prepare();
                Log.i("---", "recorder.prepare()");
            } catch (IllegalStateException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            }
            try{
                mr.start();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            // Cancels the poll task, releases the recorder and sets mr to null before the file is
            // deleted.
            stop();
            DateCleanUtils.deleteFiles(new File[]{file});
        }

        mSensor = new SoundMeter();
        etSendmessage.addTextChangedListener(this);
        // Stores the current id in the shared General.dqdhr field.
        General.dqdhr = id;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Shows the failure toast on the thread that created this handler, whichever thread fires
        // EVENT_SMS_END.
        toasthandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
            }
        };
        // Each static source is replaced with a new EventSource, so listeners added to the
        // previous objects stop getting events through these fields.
        EventSourceCatch.EVENT_MSG_TOAST = new EventSource();
        EventSourceCatch.EVENT_MSG_TOAST.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                Toast.makeText(context, e.getSource().toString(), Toast.LENGTH_LONG).show();
            }

        });
        EventSourceCatch.EVENT_SMS_END = new EventSource();
        EventSourceCatch.EVENT_SMS_END.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                toasthandler.sendEmptyMessage(0);
            }

        });
        EventSourceCatch.EVENT_SMS_NOTIFY = new EventSource();
        EventSourceCatch.EVENT_SMS_NOTIFY.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                // Forwards the event source as a what 2 message, dropped while handler1 is null.
                Message msgMessage = new Message();
                msgMessage.what = 2;
                msgMessage.obj = e.getSource();
                if (handler1 != null) {
                    handler1.sendMessage(msgMessage);
                }
            }

        });
        EventSourceCatch.EVENT_YUYIN_CHANGE = new EventSource();
        EventSourceCatch.EVENT_YUYIN_CHANGE.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                // The source is a list position as text; the child index is position minus the
                // first visible position, e.g. position 12 with row 10 first visible gives child
                // 2, and an off-screen row gets null and is left alone.
                int position = Integer.parseInt(e.getSource().toString());
                int child = position - sessionListview.getFirstVisiblePosition();
                if (sessionListview.getChildAt(child) == null) {
                    return;
                }
                // isComMsg "0" selects the left-side voice icon (v_anim3); any other value selects
                // the right-side one (v_anim6).
                if ("0".equals(mDataArrays.get(position).getIsComMsg())) {
                    LinearLayout layout = (LinearLayout) sessionListview
                            .getChildAt(child);
                    RelativeLayout signlayout = (RelativeLayout) layout
                            .findViewById(R.id.chat_rel1);
                    RelativeLayout signlayout1 = (RelativeLayout) signlayout
                            .findViewById(R.id.recorder_length_l);
                    ImageView iv = (ImageView) signlayout1
                            .findViewById(R.id.tv_yuyincontent_l);
                    iv.setBackgroundResource(R.drawable.v_anim3);
                } else {
                    LinearLayout layout = (LinearLayout) sessionListview
                            .getChildAt(child);
                    RelativeLayout signlayout = (RelativeLayout) layout
                            .findViewById(R.id.chat_rel2);
                    RelativeLayout signlayout1 = (RelativeLayout) signlayout
                            .findViewById(R.id.recorder_length_r);
                    ImageView iv = (ImageView) signlayout1
                            .findViewById(R.id.tv_yuyincontent_r);
                    iv.setBackgroundResource(R.drawable.v_anim6);
                }
            }

        });
        eventSources = EventSourceCatch.chatSources();
        // Returns false, so this listener never consumes a touch.
        btnRcd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        recordhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Builds a voice Sms holding the uploaded file name and the length in seconds,
                // sends it as JSON through a SessionSendConnection that reports to sendHandler,
                // and hides the recording popup.
                if (msg.what == 2) {
                    String returnfilename = (String) msg.obj;
                    Log.e(TAG, "handleMessage: 录音上传成功！！！！！！1");
                    sendsms = new Sms();
                    sendsms.setHhid(id);
                    sendsms.setUserid(General.userId);
                    sendsms.setContent(returnfilename);
                    sendsms.setType(SmsType.SMS_VOICE);
                    sendsms.setRecordtime(time + "");
                    sendsms.setIsComMsg(1);
                    sendconn = new SessionSendConnection(
                            new Gson().toJson(sendsms), sendHandler,
                            TAG, context);
                    sendconn.start();
                    rcChatPopup.setVisibility(View.GONE);
                } else {
                    DialogTools.dialog_alertString(context,
                            msg.getData().getString("msg"));
                }
            }
        };
        sendHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // On what 2 the reply's "time" and "xxid" are stamped onto sendsms, the list is
                // refreshed when an adapter exists and scrolled to its last row; any other what
                // shows "msg" in a toast, as "null" when missing.
                if (msg.what == 2) {
                    String lasttime = msg.getData().getString("time");
                    String lastxxid = msg.getData().getString("xxid");
                    // sendsms is the message most recently built by send() or recordhandler, so if
                    // two sends overlap the first reply stamps the later message.
                    sendsms.setXxid(lastxxid);
                    sendsms.setStime(lasttime);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    System.out.println("=========" + (sessionListview.getCount() - 1));
                    sessionListview.setSelection(sessionListview.getCount() - 1);
                } else {
                    Toast.makeText(context, "" + msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
            // The screen opens in voice mode: record button shown, text bar hidden, keyboard icon,
            // btn_vocie true.
            btnRcd.setVisibility(View.VISIBLE);
            KeyBoard.closeSoftKeyboard(cont);
            btnBottom.setVisibility(View.GONE);
            btnYuyin.setImageResource(R.drawable.keyboard);
            btn_vocie = true;
            // Delegates to onClick, whose btn_yuyin case switches between voice and text mode.
            btnYuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RcapXqActivity.this.onClick(view);
                }
            });
    }
    /**
     * ButterKnife binds this one method to the back, send and voice-toggle buttons.
     */
    @OnClick({R.id.back, R.id.btn_send, R.id.btn_yuyin})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                stop();
                finish();
                break;
            case R.id.btn_yuyin:
                // In voice mode the text bar is shown and the icon switches back to the voice
                // image; otherwise the reverse, and in both cases the soft keyboard is closed.
                if (btn_vocie) {
                    KeyBoard.closeSoftKeyboard(context);//有文字图标   关键盘  执行
                    btnRcd.setVisibility(View.GONE);
                    btnBottom.setVisibility(View.VISIBLE);
                    btn_vocie = false;
                    btnYuyin.setImageResource(R.drawable.xxyy);
                } else {   //语音图标
                    btnRcd.setVisibility(View.VISIBLE);
                    KeyBoard.closeSoftKeyboard(context);
                    btnBottom.setVisibility(View.GONE);
                    btnYuyin.setImageResource(R.drawable.keyboard);
                    btn_vocie = true;
                }
                break;
            case R.id.btn_send:
                // Text that Validate.isNull rejects gets a toast and nothing is sent; otherwise
                // the box is cleared before send() reads sendText.
                String mess = etSendmessage.getText().toString();
                if (Validate.isNull(mess)) {
                    Toast.makeText(context, "请输入要发送的消息", Toast.LENGTH_LONG).show();
                    break;
                }
                sendText = mess;
                etSendmessage.setText("");
                send();
                break;
        }
    }
    /**
     * Builds a text Sms from sendText and starts a SessionSendConnection that reports to
     * sendHandler; any exception on the way is only printed.
     */
    private void send() {
        try {
            String vb = sendText;
            sendsms = new Sms();
            sendsms.setContent(vb);
            sendsms.setHhid(id);
            sendsms.setUserid(General.userId);
            sendsms.setIsComMsg(1);
            sendsms.setType(SmsType.SMS_TEXT);
            if (isdrdh == 1) {
                sendsms.setIsdrhh("1");
            } else {
                sendsms.setIsdrhh("0");
            }
            sendconn = new SessionSendConnection(new Gson().toJson(sendsms),
                    sendHandler, TAG, context);
            sendconn.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s1 = editable.toString();
        if (Validate.isNull(s1)) {

        }
    }
    /**
     * Records only when the external storage directory exists and voice mode is on; on Android M
     * and later RECORD_AUDIO must be granted, otherwise a toast asks for it. Always returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断是否有SD卡
        if(!Environment.getExternalStorageDirectory().exists()){
            DialogTools.dialog_alertString(context, "No SDCard");
        }else {
            if(btn_vocie){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否有权限,ContextCompat支持包中有该方法
                    int permission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showLong(context,"本功能需要语音权限，请在权限管理中手动打开，即可使用。");
                    }else{
                        //执行操作
                        record(event);
                    }
                }else{
                    record(event);
                }
            }
        }
        return false;
    }
    /**
     * Drives one press-move-release gesture on the shared recorder. Every return gives false,
     * early ones after a recorder failure.
     */
    private boolean record(MotionEvent event) {
        // On release with a vertical travel over 100 pixels (e.g. down at y=500, up at y=350 gives
        // 150) the clip is cancelled and its file deleted; otherwise clips over 2000 ms are
        // uploaded and shorter ones deleted with a too-short toast.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stop_luyin.setVisibility(View.GONE);
            start_luyin.setVisibility(View.GONE);
            isAlive = false;
            endtime = System.currentTimeMillis();
            float moveY = Math.abs(event.getY() - DOWNY);
            mr.setOnErrorListener(null);
            mr.setOnInfoListener(null);
            mr.setPreviewDisplay(null);
            if (moveY > 100) {//取消录音
                try {
                    volume.setImageResource(R.drawable.amp1);
                    mr.setOnErrorListener(null);
                    mr.setPreviewDisplay(null);
                    mr.stop();
                    mHandler.removeCallbacks(mPollTask);
                    if (file != null) {
                        DateCleanUtils.deleteFiles(new File[]{file});
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                mr.release();
                mr = null;
            } else {//发送录音
                if((endtime - starttime)>2000) {
                    Log.e("---", "onTouch: "+(endtime - starttime) );
                    // The long difference is cast to int, then integer division truncates, so 2999
                    // ms gives 2 seconds.
                    time = (int) (endtime - starttime) / 1000;
                    try {
                        mr.setOnErrorListener(null);
                        mr.setPreviewDisplay(null);
                        mr.stop();
                        mHandler.removeCallbacks(mPollTask);
                        volume.setImageResource(R.drawable.amp1);
                        // Rebuilt from recordpath and recordername, the same path the recorder
                        // wrote to.
                        String fileuploadurl = recordpath + "/" +recordername;
                        Log.e(TAG, "onTouchEvent: "+fileuploadurl );
                        SendVoice_Connection sendVoiceConnection = new SendVoice_Connection(
                                fileuploadurl, recordhandler);
                        sendVoiceConnection.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return false;
                    }
                    mr.release();
                    mr = null;
                }else {
                    try {
                        mr.setOnErrorListener(null);
                        mr.setPreviewDisplay(null);
                        mr.stop();
                        mHandler.removeCallbacks(mPollTask);
                        if (file != null) {
                            DateCleanUtils.deleteFiles(new File[]{file});
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return false;
                    }
                    mr.release();
                    volume.setImageResource(R.drawable.amp1);
                    mr = null;
                    Toast.makeText(context, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Any earlier recorder is released and a new one configured in the order MediaRecorder
        // needs: source, format, encoder, output file, prepare, start. A prepare or start failure
        // returns early with mr not recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DOWNY = event.getY();
            start_luyin.setVisibility(View.VISIBLE);
            starttime = System.currentTimeMillis();
            isAlive = true;
            if (mr != null) {
                mr.release();
            }
            mr = null;
            mr = new MediaRecorder();
            //生成文件名
            recordername = "";
            DateFormat df = new DateFormat();
            recordername += df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".mp3";
            // Polling is scheduled before the recorder is configured; the first poll runs 300 ms
            // later.
            start(recordername);
            //设置音频的来源
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置录制的声音的输出格式（必须在设置声音编码格式之前设置）
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            //设置声音的编码格式
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            file = new File(recordpath + "/" +recordername);
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //设置输出文件
            mr.setOutputFile(file.getAbsolutePath());
            mr.setMaxDuration(10 * 60000);//十分钟
            try {
                mr.prepare();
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
            try{
                mr.start();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }catch (IllegalStateException e){
                e.printStackTrace();
                return false;
            }
        }
        // Uses the same 100-pixel threshold as ACTION_UP to switch between the recording hint and
        // the release-to-cancel hint.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveY = Math.abs(event.getY() - DOWNY);
            if (moveY > 100) {
                start_luyin.setVisibility(View.GONE);
                stop_luyin.setVisibility(View.VISIBLE);
            } else {
                stop_luyin.setVisibility(View.GONE);
                start_luyin.setVisibility(View.VISIBLE);
            }
        }
        // A cancelled gesture releases the recorder through stop() and deletes the partial file.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            stop_luyin.setVisibility(View.GONE);
            start_luyin.setVisibility(View.GONE);
            isAlive = false;
            if (mr != null) {
                stop();
                if (file != null) {
                    DateCleanUtils.deleteFiles(new File[]{file});
                }
            }
        }
        return false;

    }
    @Override
    protected void onDestroy() {
        // Returns the chat event sources to EventSourceCatch before the activity is torn down.
        EventSourceCatch.releaseChat(eventSources);
        super.onDestroy();
    }

    private void start(String name) {
        // mPollTask reschedules itself, so once posted it runs every 300 ms until removeCallbacks
        // cancels it.
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }
    /**
     * Calls stop() when run; stop() removes it from mHandler.
     */
    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };
    //录音时定时刷新音量图标
    private Runnable mPollTask = new Runnable() {
        public void run() {
            // getMaxAmplitude gives the peak since the last call, up to 32767; dividing by 2700
            // maps it to about 0 to 12, e.g. 8100 gives 3.0. With no recorder the level is 0.
            double  amp=0;
            if(mr !=null){
                amp=mr.getMaxAmplitude();
                amp=amp/2700;
            }
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    private void stop() {
        // Both tasks are removed first so no poll touches the recorder after release. A
        // RuntimeException from stop() is logged, and the recorder is still released and set to
        // null.
        mHandler.removeCallbacks(mSleepTask);
        mHandler.removeCallbacks(mPollTask);
        if (mr !=null){
            try{
                mr.setOnErrorListener(null);
                mr.setOnInfoListener(null);
                mr.setPreviewDisplay(null);
                mr.stop();
            }catch (RuntimeException e){
                Log.d(TAG, "stop:异常了 ");
            }
            mr.release();
            mr = null;
        }

        volume.setImageResource(R.drawable.amp1);
    }

    private void updateDisplay(double signalEMA) {
        Log.e(TAG, "updateDisplay: " + (int) signalEMA);
        // The cast truncates, and each icon covers two levels: 0 to 1 amp1 up to 10 to 11 amp6; 12
        // and above, e.g. 32767 / 2700 ≈ 12.1, give amp7.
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
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // HOME returns true; BACK releases the recorder, finishes and returns false, as do all
        // other keys.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                ret = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                stop();
                finish();
                break;
            default:
                break;
        }
        return ret;
    }

}
