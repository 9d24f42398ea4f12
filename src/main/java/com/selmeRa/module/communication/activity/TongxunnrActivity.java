/*
 * Builds a screen for writing a notice with a title and either text or a held-button voice clip,
 * plus pictures and file attachments, and sends it to chosen recipients. Sending is a chain of
 * main-thread Handlers. Pictures upload first and report to tHandler. Attachments then upload one
 * at a time through submitFileHandler and FileUploadHandler, walking index k. A kept recording
 * uploads next and reports to dHandler. Finally the JSON payload goes through Send_Connection and
 * its result reaches mHandler. Recipients come from intent extras or from static fields that other
 * classes can also reach, and the title and text are restored from a draft file on external
 * storage at start.
 */
package com.selmeRa.module.communication.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.base.BaseAnimatorSet;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.ryxz.tz.TzJsr2Activity;
import com.selmeRa.mian.ryxz.tz.TzJsr3Activity;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.communication.bean.FileRetrun_M;
import com.selmeRa.module.communication.bean.Filename_M;
import com.selmeRa.module.communication.bean.Renyuan_M;
import com.selmeRa.module.communication.bean.Send_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.bean.TongzhiSend_M;
import com.selmeRa.module.communication.connection.SendVoice_Connection;
import com.selmeRa.module.communication.connection.Send_Connection;
import com.selmeRa.module.communication.connection.TzAddRyConnection;
import com.selmeRa.module.communication.tools.BounceTopEnter;
import com.selmeRa.module.communication.tools.NewCamera;
import com.selmeRa.module.communication.tools.NormalDialog;
import com.selmeRa.module.communication.tools.OnBtnClickL;
import com.selmeRa.module.communication.tools.RecordSQLiteOpenHelper;
import com.selmeRa.module.communication.tools.SlideBottomExit;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.hy.activity.HyXqNewActivity;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.TakePhoto;
import com.selmeRa.module.takePhoto.activity.CutImageActivity;
import com.selmeRa.module.takePhoto.activity.ImgFliterActivity;
import com.selmeRa.module.tzgg.adapter.FileListAdapter;
import com.selmeRa.module.wyfq.adapter.PhotoGridAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;
import com.selmeRa.module.wyfq.bxgl.connection.SendPictureDuo_Connection;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.view.CustomProgressDialog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Implements Runnable so that run() can be the amplitude-polling loop started for each recording.
 * The OnLayoutChangeListener callback has an empty body.
 */
public class TongxunnrActivity extends BaseActivity implements View.OnClickListener, Runnable, View.OnLayoutChangeListener {
    //附件文件名
    public static Filename_M fjlj = new Filename_M();
    //接收人id
    public static String id = "";
    //接收人列表
    public static List<TongzhiRen_M> sendList = new ArrayList<TongzhiRen_M>();
    //接收人
    public static TextView receiverMan;
    //接收人姓名显示
    public static TextView receiverManXianshi;
    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "TongxunnrActivity";
    /**
     * onRequestPermissionsResult acts only on this request code; newtakePicture runs only when the
     * first grant result for it is granted.
     */
    private final int CAMERA_REQUEST = 222;
    /**
     * 图片上传
     */
    private List<Bxsq_photopath> list_name = new ArrayList<Bxsq_photopath>();
    /**
     * Passed as text to NewCamera when a photo is taken. Nothing in this class changes it from 1.
     */
    private int bh = 1;
    /**
     * Receives a tick from run() about every 100 ms while recording and turns the recorder's peak
     * amplitude into a decibel value for the level line. The ratio is the amplitude divided by
     * 100, and the value is 20·log10(ratio) only when the ratio is above 1, otherwise 0. For
     * example, an amplitude of 10000 gives a ratio of 100 and 40 dB, while an amplitude of 50
     * gives 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMediaRecorder != null) {
                // MediaRecorder.getMaxAmplitude returns the peak since its previous call, so each
                // tick measures roughly the last 100 ms.
                double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
                double db = 0;// 分贝
                if (ratio > 1) {
                    db = 20 * Math.log10(ratio);
                }
                voiceLineView.setVolume((int) db);
            }
        }
    };
    /**
     * tHandler takes the picture-upload result and starts the next step of the send chain.
     * mhandler takes the answer to the recipient-permission request made at startup.
     */
    private Handler tHandler, mhandler;
    private MediaRecorder mMediaRecorder;
    //是否继续录音
    private volatile boolean isAlive = false;
    private SendPictureDuo_Connection sendPictureduo_connection;
    private TzAddRyConnection tzAddRyConnection;
    /**
     * Editor text captured when Send is tapped. submit() and dHandler both put it in the payload.
     */
    private String content;
    private Send_Connection connection;
    /**
     * Together with endtime, this measures how long the record button was held. A hold of 2000 ms
     * or less discards the clip.
     */
    private long starttime;
    private long endtime;
    /**
     * Opened in insertData and closed at its end.
     */
    private SQLiteDatabase db;
    @BindView(R.id._content)
    LinearLayout Content;
    @BindView(R.id.send_tv_fj)
    TextView sendTvFj;
    private String name = "";
    /**
     * Requested on API 23 and above when read access to external storage is missing. The draft
     * file, recordings and attachments all live on external storage.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private Context context;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Preset recipient name and id from the "name" and "ryid" extras. When the name is present,
     * the picker label is replaced by that name.
     */
    private String _name;
    private String _id;
    /**
     * Text of receiverManXianshi at the moment Send is tapped, sent as sendname in the payload.
     */
    private String editname;
    /**
     * Holds only the preset recipient from the intent, if there is one. On send its ids and names
     * are written to the local records table.
     */
    private List<Renyuan_M> items;

    /**
     * Request codes matched in onActivityResult. REQUEST_FILE_SELECT is used by the attachment
     * sheet, and the others are cases in the photo pick, cut and filter flow.
     */
    private static final int REQUEST_PREVIEW_CODE = 22;
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_IMAGE_CUT = 33;
    private static final int REQUEST_IMAGE_Filiter = 44;
    private static final int REQUEST_FILE_SELECT = 55;
    private LinearLayout img_btn;
    private LinearLayout file_btn;
    private View inflate;
    private Dialog dialog;
    private TextView quxiao;
    /**
     * Recipient-picker right from the server. "1" opens TzJsr3Activity, "2" opens TzJsr2Activity,
     * and any other value, including null before mhandler answers, refuses the picker with a
     * toast.
     */
    private String rylbqx;
    /**
     * Created only when the picture button of the attachment sheet is tapped. onActivityResult
     * cases 1, REQUEST_IMAGE_CUT without a filter, and REQUEST_IMAGE_Filiter dereference it.
     */
    private ImageCaptureManager captureManager;
    /**
     * Show and dismiss animations for the picture-source dialog, set in doBusiness.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    TabLayout.Tab tab1;
    TabLayout.Tab tab2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tz_tpqk)
    TextView tzTpqk;
    @BindView(R.id.addtongzhi_edit)
    EditText addtongzhiEdit;
    @BindView(R.id.addtongzhi_tabLayout)
    TabLayout addtongzhiTabLayout;
    @BindView(R.id.botten_ll)
    LinearLayout bottenLl;
    @BindView(R.id.addtongzhi_recordbg)
    LinearLayout addtongzhiRecordbg;
    @BindView(R.id.addtongzhi_fram)
    FrameLayout addtongzhiFram;
    @BindView(R.id.fujian)
    LinearLayout fujian;
    @BindView(R.id.send_title)
    EditText sendTitle;
    @BindView(R.id.record_show)
    TextView recordShow;
    @BindView(R.id.addtongzhi_text_yuyinbackground)
    TextView addtongzhiTextYuyinbackground;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.grid_photo)
    GridView gridPhoto;
    @BindView(R.id.voicLine)
    VoiceLineView voicLine;
    /**
     * Refers to the same view as timeJishiqi, looked up again by id. The recording code uses this
     * field.
     */
    private Chronometer time_jishiqi;
    private TextView choose_picture;
    @BindView(R.id.time_jishiqi)
    Chronometer timeJishiqi;
    @BindView(R.id.text_voice)
    TextView textvoice;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_tongxunnr;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    /**
     * The "infoList" extra may be absent, which leaves rylist null. doBusiness checks for null
     * before calling receiveRenyuan.
     */
    @Override
    public void initParms(Bundle bundle) {
        rylist = (List<Name_M>) getIntent().getSerializableExtra("infoList");
    }

    @Override
    public void initQtData() {

    }

    /**
     * Wires every view and handler, restores the draft, and sets up the preset recipient. It ends
     * by asking the server for the recipient-picker right, with a progress dialog that mhandler
     * closes.
     */
    @Override
    public void doBusiness(Context mContext) {
        context = this;
        // The result of this request falls to the default branch of onRequestPermissionsResult, so
        // a refusal only shows up later as failed file access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
        // Chosen pictures show in a three-column grid and attachments show in a vertical list.
        // Each sits in a container that is hidden when its list is empty.
        image_recycler = findViewById(R.id.image_recycler);
        image_recycler.setLayoutManager(new GridLayoutManager(context, 3));
        folder_recycler = findViewById(R.id.folder_recycler);
        folder_recycler.setLayoutManager(new LinearLayoutManager(context));
        image_ll = findViewById(R.id.image_ll);
        folder_ll = findViewById(R.id.folder_ll);
        /***********************************删除上传的图片*******************************************/
        deletephotoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {//列表图片删除handler
                    int photoposition = (Integer) msg.obj;// 被删除图标的ID
                    Log.e(TAG, "position:----------------- " + photoposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + imagePaths.size());

                    imagePaths.remove(photoposition);
                    // filelist may be null or shorter than imagePaths, so removal there happens
                    // only when the index exists.
                    if (filelist != null && photoposition < filelist.size()) {
                        filelist.remove(photoposition);
                    }


                    // Once the last picture is removed, the whole picture area is hidden instead
                    // of showing an empty grid.
                    if (imagePaths.size() != 0)
                        photoadapter.notifyDataSetChanged();
                    else
                        image_ll.setVisibility(View.GONE);


                }

            }
        };

        //删除已经选中的文件
        deletefileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {//附件删除
                    int fileposition = (Integer) msg.obj;// 被删除附件的ID
                    Log.e(TAG, "position:----------------- " + fileposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + search_result.size());
                    // Only search_result changes here. The files array is rebuilt from
                    // search_result when Send is tapped and in tHandler, so a removed attachment
                    // is not uploaded.
                    search_result.remove(fileposition);
                    if (search_result.size() != 0) {
                        fileadapter.notifyDataSetChanged();
                    } else {
                        folder_ll.setVisibility(View.GONE);
                    }
                }

            }
        };

        // Extras naming a single preset recipient. When the name is present it becomes the only
        // entry in items and sendList.
        _name = getIntent().getStringExtra("name");
        _id = getIntent().getStringExtra("ryid");
        items = new ArrayList<>();
        receiverMan = findViewById(R.id.receiver_man);
        TxtAddImg.AddImg(this, R.drawable.add_new, receiverMan);
        receiverManXianshi = findViewById(R.id.receiver_man_xianshi);
        if (Validate.noNull(_name)) {
            Renyuan_M m = new Renyuan_M();
            m.setName(_name);
            m.setUserid(_id);
            items.add(m);

            TongzhiRen_M ren_m = new TongzhiRen_M();
            ren_m.setSendid(_id);
            // sendList is static and lives beyond this activity, so it is cleared before the
            // preset recipient is added.
            sendList.clear();
            sendList.add(ren_m);
            // The static id receives the same preset recipient id as sendList.
            TongxunnrActivity.id = _id;

            receiverMan.setVisibility(View.GONE);
            receiverManXianshi.setVisibility(View.VISIBLE);
            receiverManXianshi.setText(_name);
        }
        // Attachment upload address, built by MessageFormat from the Contact.format pattern with a
        // host argument.
        fileuploadurl = MessageFormat.format(Contact.format, "oa.campus.example");
        all = findViewById(R.id.root_layout);
        // keyHeight is a third of the screen height. For example, a 1920-pixel screen gives 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//软键盘弹起的判定高度：屏幕高度的1/3
        // 获取自定义view
        voiceLineView = findViewById(R.id.voicLine);
        player = findViewById(R.id.player);
        player.setOnClickListener(this);
        //实例化音频播放类对象
        mMediaPlayer = new MediaPlayer();
        // 录音
        mMediaRecorder = new MediaRecorder();
        time_jishiqi = findViewById(R.id.time_jishiqi);
        // context is set again to the activity itself, the same value it was given at the top of
        // the method.
        context = this;
        //绑定控件
        back.setOnClickListener(this);

        title.setText("新建通知");
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("发送");
        btn2.setOnClickListener(this);
        tzTpqk.setOnClickListener(this);

        addtongzhiEdit.setBackgroundColor(Color.WHITE);
        //读取保存的编辑内容
        Send_M old = load();
        // Fields of the saved draft are copied only when non-empty, so an empty draft leaves the
        // layout defaults in place. load() returns null when there is no draft file.
        if (old != null) {
            System.out.print("=1==" + new Gson().toJson(old));
            if (Validate.noNull(old.getTitle())) {
                sendTitle.setText(old.getTitle());
            }
            if (Validate.noNull(old.getContent())) {
                addtongzhiEdit.setText(old.getContent());
            }


        }

        // The bottom toolbar is visible only while the body editor has focus. Giving focus to the
        // title hides it.
        addtongzhiEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottenLl.setVisibility(View.VISIBLE);
                } else {
                    bottenLl.setVisibility(View.GONE);
                }
            }
        });
        sendTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    bottenLl.setVisibility(View.GONE);
                }
            }
        });

        //添加图片
        choose_picture = findViewById(R.id.choose_picture);
        choose_picture.setOnClickListener(this);

        //接收人选择
        receiverMan.setOnClickListener(this);
        receiverManXianshi.setOnClickListener(this);
        // The attachment button uses ocl rather than this, and it opens a bottom sheet offering
        // pictures or files.
        sendTvFj.setOnClickListener(ocl);

        //动画
        mBasIn = new BounceTopEnter();
        // Exit animation for the picture-source dialog.
        mBasOut = new SlideBottomExit();


        // Result of the voice upload. On what 2, obj holds the server file name, and a payload
        // like the one in submit() is sent with that name as the voice. On what 1 and 3 the "msg"
        // text in the data bundle is shown.
        dHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {//录音上传成功
                    returnfilename = (String) msg.obj;
                    Log.e(TAG, "handleMessage: " + returnfilename);
                    TongzhiSend_M model = new TongzhiSend_M();
                    model.setContent(content);
                    model.setUserid(General.userId);
                    // The role id is read from a static field of Tree_TZ_MainActivity, which
                    // mHandler clears after a successful send.
                    model.setRoleId(Tree_TZ_MainActivity.roleid);
                    if (sendList != null && sendList.size() > 0) {
                        model.setSendlist(sendList);
                    }
                    model.setSendname(editname);
                    model.setVoice(returnfilename);
                    model.setPicture(list_name);
                    model.setNamelist(fjlist);
                    model.setTitle(sendTitle.getText().toString());

                    Gson gson = new Gson();
                    String json = gson.toJson(model);
                    // The send result is posted to mHandler.
                    connection = new Send_Connection(json, mHandler, "TongxunnrActivity", context);
                    connection.start();
                } else if (msg.what == 1) {
                    Toast.makeText(TongxunnrActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(TongxunnrActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        //提交之后返回
        mHandler = new Handler() {
            // Result of the final send. The progress dialog is closed for every outcome, but only
            // what 2 ends the screen.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {//发送成功
                    Toast.makeText(TongxunnrActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                    // On success the shared role id is cleared and result code 101 is set. A
                    // HyXqNewActivity held in its static field is finished along with this screen.
                    Tree_TZ_MainActivity.roleid = "";
                    setResult(101);
                    if (HyXqNewActivity.sActivity != null)
                        HyXqNewActivity.sActivity.finish();
                    finish();

                } else if (msg.what == 1) {

                } else if (msg.what == 3) {

                }
            }
        };
        //图片上传结果
        tHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 2 means the pictures are uploaded and obj holds their server paths. Those
                // paths replace list_name, which submit() and dHandler send as the picture list.
                if (msg.what == 2) {//图片上传完成

                    TongzhiSend_M model = new TongzhiSend_M();

                    list_name = (List<Bxsq_photopath>) msg.obj;

                    // With attachments present, the upload chain starts. Otherwise the payload is
                    // sent at once.
                    if (search_result != null && search_result.size() > 0) {
                        startProgress();
                        // files is rebuilt from the current attachment list so that it matches
                        // what the user still has selected.
                        files = new String[search_result.size()];
                        for (int i = 0; i < search_result.size(); i++) {
                            files[i] = search_result.get(i).getPath();
                        }
                        // Starts the chain at index k, which onClick reset to 0.
                        submitFileHandler.sendEmptyMessage(0);
                    } else {
                        submit();
                    }


                } else if (msg.what == 1) {

                } else if (msg.what == 3) {

                }
            }
        };
        // Receives each attachment upload result. Code 17 is success, with the JSON reply in obj.
        // Each success records the name, size and returned URL of files[k]. It then either
        // finishes by calling submit() at the last index or advances k and posts the next upload.
        // With three files, k goes 0, 1, 2, and the third success calls submit().
        FileUploadHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Log.e(TAG, "handleMessage: zouzhelemsg.what" + msg.what + " " + msg.obj);
                switch (msg.what) {
                    case 17://成功
                        Toast.makeText(context, "文件上传提交成功", Toast.LENGTH_LONG).show();
                        fm = new FileRetrun_M();
                        // A new Filename_M is made for each file, so every fjlist entry is a
                        // separate object even though fjlj is a shared static field.
                        fjlj = new Filename_M();
                        Gson gson = new Gson();
                        Log.e(TAG, "handleMessage: msg.obj===================" + msg.obj);
                        fm = gson.fromJson(msg.obj + "", FileRetrun_M.class);
                        // files[k] still names the file just uploaded, because k moves only after
                        // its success is recorded.
                        fjlj.setFilename(new File(files[k]).getName());
                        fjlj.setFileSize(new File(files[k]).length() + "");
                        fjlj.setFileUrl(fm.getName());
                        fjlist.add(fjlj);
                        Log.e(TAG, "handleMessage: k===================" + k);
                        Log.e(TAG, "handleMessage: files.length===================" + files.length);
                        if (k == files.length - 1) {
                            submit();
                        } else {
                            k++;
                            submitFileHandler.sendEmptyMessage(0);
                        }

                        break;
                    // On code 255 the chain stops here. k is not touched, and no later file is
                    // sent; the progress dialog is closed.
                    case 255://失败
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "附件提交失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

        };
        // Each message uploads files[k] to fileuploadurl and has the helper report to
        // FileUploadHandler. The message content is ignored, and k alone picks the file.
        submitFileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e(TAG, "handleMessagefiles[k] ========" + files[k] + "  " + fileuploadurl);

                OkHttpHelper.getInstance().upload_one_file(fileuploadurl,
                        new File(files[k]),
                        FileUploadHandler);
            }
        };

        /***************************文本&语音******************************************/
        tab1 = addtongzhiTabLayout.newTab();

        // Tabs use custom TextViews so that their colours can be swapped by hand on selection. The
        // text tab starts blue, and the voice label gets a colour only once a tab is selected.
        final TextView tv = new TextView(context);
        tv.setText("T 文本");
        tv.setTextColor(Color.parseColor("#1E90FF"));
        tv.setTextSize(17.0f);
        tv.setGravity(Gravity.CENTER);
        tab1.setCustomView(tv);
        tab1.setTag("wenben");
        tab2 = addtongzhiTabLayout.newTab();
        // The screen starts in text mode, with the editor area shown and the recorder hidden.
        addtongzhiFram.setVisibility(View.VISIBLE);
        addtongzhiRecordbg.setVisibility(View.GONE);

        final TextView tx = new TextView(context);
        tx.setText("语音");
        tx.setTextSize(17.0f);
        tx.setGravity(Gravity.CENTER);
        tab2.setCustomView(tx);
        tab2.setTag("yuyin");
        addtongzhiTabLayout.addTab(tab1);
        addtongzhiTabLayout.addTab(tab2);

        // Switching tabs swaps text input and voice input. Text mode shows the editor and hides
        // the recorder. Voice mode hides the keyboard and shows the recorder.
        addtongzhiTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //第一次点击文本的tab 因为无法获取焦点，故无法通过hideSoftinputFromWindow的方式来关闭软键盘
                if ("wenben".equals(tab.getTag())) {
                    tx.setTextColor(Color.parseColor("#969696"));
                    tv.setTextColor(Color.parseColor("#1E90FF"));

                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

                    bottenLl.setVisibility(View.GONE);
                    addtongzhiRecordbg.setVisibility(View.GONE);
                    recordShow.setVisibility(View.GONE);
                    addtongzhiEdit.setVisibility(View.VISIBLE);
                } else if ("yuyin".equals(tab.getTag())) {
                    tv.setTextColor(Color.parseColor("#969696"));
                    tx.setTextColor(Color.parseColor("#1E90FF"));

                    // INVISIBLE keeps the editor's layout space, so the area does not collapse
                    // while the recorder is shown.
                    addtongzhiEdit.setVisibility(View.INVISIBLE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    bottenLl.setVisibility(View.VISIBLE);
                    recordShow.setVisibility(View.VISIBLE);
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

        //语音录制
        addtongzhiTextYuyinbackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On API 23 and above, recording needs both storage read and microphone
                // permission. When either is missing, only a toast is shown and nothing is
                // requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    int permission1 = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.RECORD_AUDIO);
                    if (permission != PackageManager.PERMISSION_GRANTED || permission1 != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showLong(context, "本功能需要语音及写入权限，请在权限管理中手动打开，即可使用。");

                    } else {
                        record(event);
                    }
                } else {
                    record(event);
                }


                // The result of record() is ignored. Returning false leaves the touch to the
                // view's own handling.
                return false;
            }
        });
        //人员选择权限返回
        mhandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Closes the progress dialog opened before the permission request. Only what 0
                // stores a picker right.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 0) {
                    rylbqx = msg.getData().getString("rylbqx");
                }
            }
        };
        // The progress dialog stays up until mhandler receives the permission answer.
        startProgress();
        User_M user = new User_M();
        user.setUserId(General.userId);
        Gson gson = new Gson();
        String json = gson.toJson(user);

        // Sends the current user id as JSON and asks for the recipient-picker right, which comes
        // back through mhandler.
        tzAddRyConnection = new TzAddRyConnection(mhandler, json, "TongxunnrActivity", context);
        tzAddRyConnection.start();
        // Recipients passed in "infoList" override the preset list built earlier in this method.
        if (rylist != null && rylist.size() > 0) {
            receiveRenyuan();
        }

    }

    /*选择人员显示*/
    private void receiveRenyuan() {
        // Joins the names of entries whose state is "1" with commas. For A (state 1), B (state 0)
        // and C (state 1) the label becomes "A,C". It then rebuilds sendList from the same
        // entries, each with flbh "3".
        String chr = "";
        for (int i = 0; i < rylist.size(); i++) {
            if ("1".equals(rylist.get(i).getState())) {
                if (Validate.isNull(chr)) {
                    chr += rylist.get(i).getName();
                } else {
                    chr += "," + rylist.get(i).getName();
                }
            }
        }
        // The names go on the picker label receiverMan. The visibility of the two labels is not
        // changed here.
        receiverMan.setText(chr);
        if (sendList != null) {
            sendList.clear();
        }
        for (int i = 0; i < rylist.size(); i++) {
            if ("1".equals(rylist.get(i).getState())) {
                TongzhiRen_M tongzhiRen_m = new TongzhiRen_M();
                tongzhiRen_m.setFlbh("3");
                tongzhiRen_m.setSendid(rylist.get(i).getId());
                sendList.add(tongzhiRen_m);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Single click handler for the title bar, Send, the recipient labels, picture choosing,
        // clearing pictures, and playback.
        switch (v.getId()) {//标题栏
            case R.id.back:
                finish();
                break;
            case R.id.btn2:
                //发送
                content = addtongzhiEdit.getText().toString();
                editname = receiverManXianshi.getText().toString();
                // Checks run in order: title, then text or a kept recording, then at least one
                // recipient.
                if (Validate.isNull(sendTitle.getText().toString())) {
                    Toast.makeText(context, "请填写标题！", Toast.LENGTH_SHORT).show();
                } else if (Validate.isNull(content) && Validate.isNull(recordername)) {
                    Toast.makeText(context, "请填写内容！", Toast.LENGTH_SHORT).show();
                } else if (sendList != null && sendList.size() > 0) {
                    List<String> __id = new ArrayList<String>();
                    List<String> __name = new ArrayList<String>();
                    // Only the preset recipient from the intent is stored in the local records
                    // table. Recipients chosen in the picker are not stored here.
                    if (items.size() > 0) {
                        int item_size = items.size();
                        for (int i = 0; i < item_size; i++) {
                            __id.add(items.get(i).getUserid());
                            __name.add(items.get(i).getName());
                        }
                        insertData(__id, __name);
                    }
                    // Resets the attachment index and the list of uploaded attachment names, so a
                    // repeated send starts a fresh chain.
                    k = 0;
                    fjlist.clear();
                    //录音

                    if (mMediaRecorder != null && Validate.noNull(recordername)) {

                        filename = Environment.getExternalStorageDirectory().getPath() + "/" + recordername + ".mp3";
                    }


                    //图片上传
                    if (filelist != null) {
                        Log.e(TAG, "onClick: 图片上传====");
                        if (filelist.size() > 0) {
                            startProgress();
                            sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, context);
                            sendPictureduo_connection.start();
                        } else {

                            if (search_result != null && search_result.size() > 0) {
                                startProgress();
                                files = new String[search_result.size()];
                                for (int i = 0; i < search_result.size(); i++) {
                                    files[i] = search_result.get(i).getPath();
                                }
                                submitFileHandler.sendEmptyMessage(0);
                            } else {
                                startProgress();
                                submit();
                            }


                        }

                    } else {


                        if (search_result != null && search_result.size() > 0) {
                            startProgress();
                            files = new String[search_result.size()];
                            for (int i = 0; i < search_result.size(); i++) {
                                files[i] = search_result.get(i).getPath();
                            }
                            submitFileHandler.sendEmptyMessage(0);
                        } else {
                            startProgress();
                            submit();
                        }
                    }
                } else {
                    Toast.makeText(context, "请选择接收人！", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both recipient labels open the picker chosen by rylbqx and tag the request with
            // "from" = "gg".
            case R.id.receiver_man:
                //选择人员
                Intent intent2 = new Intent();
                if ("1".equals(rylbqx)) {
                    intent2 = new Intent(cont, TzJsr3Activity.class);

                } else if ("2".equals(rylbqx)) {
                    intent2 = new Intent(cont, TzJsr2Activity.class);
                } else {
                    ToastUtils.showLong(cont, "抱歉，您没有选择通知人员的权限！");
                    return;
                }
                intent2.putExtra("from", "gg");
                startActivity(intent2);
                break;
            case R.id.receiver_man_xianshi:
                //选择人员
                Intent inten3 = new Intent();
                if ("1".equals(rylbqx)) {
                    inten3 = new Intent(cont, TzJsr3Activity.class);
                } else if ("2".equals(rylbqx)) {
                    inten3 = new Intent(cont, TzJsr2Activity.class);
                } else {
                    ToastUtils.showLong(cont, "抱歉，您没有选择通知人员的权限！");
                    return;
                }
                inten3.putExtra("from", "gg");
                startActivity(inten3);
                break;
            // Offers camera or album. The camera path goes through NewCamera. The album path opens
            // TestPicActivity with "jiemian" = 1 as a plain start, not for a result.
            case R.id.choose_picture:
                //选择图片
                final NormalDialog dialog = new NormalDialog(context);
                dialog.title("上传图片").content("请选择图片来源").style(1)
                        .titleTextSize(23)
                        .btnText("拍照~", "去相册")
                        .btnTextColor(Color.parseColor("#383838"), Color.parseColor("#383838"))
                        .btnTextSize(16f, 16f).showAnim(mBasIn)
                        .dismissAnim(mBasOut)
                        .show();

                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onBtnClick() {
                                //呼叫系统相机
                                dialog.dismiss();
                                //调用拍照功能
                                String xx = String.valueOf(bh);
                                String wjm = "发送通知图片";
                                NewCamera newCamera = new NewCamera(context, TongxunnrActivity.this, xx, wjm);
                                newCamera.takeCamera();
                            }
                        },
                        //去相册
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {

                                dialog.superDismiss();
                                Intent intent = new Intent();
                                intent.setClass(TongxunnrActivity.this, TestPicActivity.class);
                                intent.putExtra("jiemian", 1);
                                startActivity(intent);
                            }
                        });
                break;
            // Only filelist is emptied and the grid hidden. An empty filelist makes the next send
            // skip the picture upload.
            case R.id.tz_tpqk:
                filelist.clear();
                gridPhoto.setVisibility(View.INVISIBLE);
                tzTpqk.setVisibility(View.GONE);
                break;
            // Plays the current recording from the storage root. The previous player is released
            // first so that only one is active. On an IOException only the stack trace is printed.
            case R.id.player:
                player.setVisibility(View.GONE);
                voiceLineView.setVisibility(View.VISIBLE);
                try {
                    //实例化播放器
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                    }
                    mMediaPlayer = new MediaPlayer();

                    //设置音频数据文件
                    mMediaPlayer.setDataSource(
                            Environment.getExternalStorageDirectory() + "/" + recordername + ".mp3");

                    //准备播放
                    mMediaPlayer.prepare();
                    //播放音频
                    mMediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When playback ends, the level line is hidden again.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        voiceLineView.setVisibility(View.GONE);
                    }
                });
                break;
        }

    }

    /**
     * Opens CommunicationActivity with flag 0 and index 0, then closes this screen.
     */
    private void tiaoZhuan() {
        Intent intent1 = new Intent();
        intent1.setClass(this, CommunicationActivity.class);
        intent1.putExtra("flag", 0);
        intent1.putExtra("index", 0);
        startActivity(intent1);
        finish();
    }

    /**
     * Asks the system camera to write its photo to app_image.jpg at the external storage root,
     * with request code 100.
     */
    public void newtakePicture(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定存储路径，这里指定的是SD卡根目录下的图片文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "app_image.jpg")));
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Only the camera request is handled, and it assumes grantResults holds at least one entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)//如果允许点击授权的话回调
                {
                    newtakePicture(this);
                } else {
                    Toast.makeText(context, "相机权限已被您禁用，拍照功能不可用，如需使用，请在权限管家中打开该功能！", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Results that are not RESULT_OK are ignored. Each branch that receives image paths ends in
     * loadAdpater, which replaces the picture set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Photo from TakePhoto. The captured file is added to the gallery and becomes the
                // only picture.
                case 1:
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;
                //选择后然后预览结束后返回的图片列表
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"));
                    break;
                // When cutting is requested, only the first selected image is sent to
                // CutImageActivity. The filter flag is passed along so that the cut result can
                // continue to the filter screen.
                case REQUEST_CAMERA_CODE:

                    //是否需要裁剪图片
                    boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
                    boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    if (isNeedCut) {
                        if (data.getStringArrayListExtra("select_result") != null && data.getStringArrayListExtra("select_result").size() > 0) {
                            Intent intent = new Intent(this, CutImageActivity.class);
                            String s = data.getStringArrayListExtra("select_result").get(0);
                            intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
                            intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
                            startActivityForResult(intent, REQUEST_IMAGE_CUT);
                        }
                    } else {
                        loadAdpater(data.getStringArrayListExtra("select_result"));
                    }
                    break;
                // A cut result goes either to the filter screen or straight into the picture set.
                // Only its first path is used for the gallery entry.
                case REQUEST_IMAGE_CUT:
                    //裁剪后返回的图片列表
                    ArrayList<String> cut_pathList = new ArrayList<>();
                    cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
                    boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    //需要滤镜
                    if (isNeedLvJing) {
                        Intent intent_filiter = new Intent(this, ImgFliterActivity.class);
                        intent_filiter.putExtra("imgPath", cut_pathList.get(0));
                        startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
                    } else {//不需要滤镜
                        captureManager.setCurrentPhotoPath(cut_pathList.get(0));
                        captureManager.galleryAddPic();
                        loadAdpater(cut_pathList);
                    }
                    break;
                //滤镜返回的滤镜处理后的图片
                case REQUEST_IMAGE_Filiter:
                    ArrayList<String> filiter_pathList = new ArrayList<>();
                    filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
                    captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
                    captureManager.galleryAddPic();
                    loadAdpater(filiter_pathList);
                    break;
                // The chosen attachments replace the earlier list entirely. files is rebuilt here
                // and again on send.
                case REQUEST_FILE_SELECT:
                    search_result = (List<DocBean>) data.getSerializableExtra("file");
                    files = new String[search_result.size()];
                    // An empty selection leaves the attachment list view and its adapter as they
                    // were.
                    if (search_result.size() > 0) {
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter = new FileListAdapter(context, search_result, deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                        for (int i = 0; i < search_result.size(); i++) {
                            files[i] = search_result.get(i).getPath();

                        }
                    }
                    break;
            }
        }
    }

    private RecyclerView image_recycler, folder_recycler;
    /**
     * Local SQLite helper for the records table used by insertData and hasData.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    /**
     * Paths walked by the upload chain, in which k is the index of the file in flight.
     */
    private String[] files = new String[0];
    private LinearLayout folder_ll, image_ll;
    private PhotoGridAdapter photoadapter;
    private FileListAdapter fileadapter;
    private Handler deletephotoHandler, deletefileHandler, dHandler;
    private Handler FileUploadHandler, submitFileHandler;
    private String returnfilename = "";
    /**
     * Index into files of the attachment now uploading. onClick sets it to 0, and
     * FileUploadHandler advances it.
     */
    private int k = 0;
    private CustomProgressDialog progressDialog = null;
    private FileRetrun_M fm = null;
    /**
     * Picture files for the picture upload, aligned by index with imagePaths. It stays null until
     * loadAdpater first runs, and onClick checks for that.
     */
    private List<File> filelist;
    private List<Filename_M> fjlist = new ArrayList<>();
    private String fileuploadurl;
    private ArrayList<String> imagePaths = null;
    private Handler mHandler;
    private TextView player;
    private VoiceLineView voiceLineView;
    private MediaPlayer mMediaPlayer;
    /**
     * UUID base name of the latest recording. It is emptied when a hold is too short.
     */
    private String recordername = "";
    /**
     * Full path of the recording to upload, set on send when a recording was kept.
     */
    private String filename = "";

    private List<DocBean> search_result = new ArrayList<>();
    /**
     * Replaced in initParms by the "infoList" extra, which may be null.
     */
    private List<Name_M> rylist = new ArrayList<>();

    /**
     * Each call replaces the current picture set rather than adding to it, and filelist follows
     * it; an empty selection hides image_ll.
     */
    private void loadAdpater(ArrayList<String> paths) {
        // imagePaths is created on the first call and then reused, so the adapter built below
        // holds the same list that deletephotoHandler edits.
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

        if (imagePaths.size() > 0) {
            image_ll.setVisibility(View.VISIBLE);
            filelist = new ArrayList<File>();
            photoadapter = new PhotoGridAdapter(context, imagePaths, deletephotoHandler);
            image_recycler.setAdapter(photoadapter);
            for (int i = 0; i < imagePaths.size(); i++) {

                String path = imagePaths.get(i);
                Log.d(TAG, "图片path路径: ====" + path);
                try {
                    // Android's default charset is UTF-8, so this encode and decode gives back the
                    // same path.
                    path = new String(path.getBytes(), "UTF-8");
                    Log.e(TAG, "onActivityResult: fff" + path);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                File file = new File(path);
                Log.d(TAG, "path路径: ====" + file.getPath());
                filelist.add(file);
            }

        } else {
            image_ll.setVisibility(View.GONE);
            filelist = new ArrayList<File>();
            // With no pictures, the existing adapter only refreshes, because imagePaths was
            // already emptied in place.
            if (photoadapter != null) {
                photoadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No action is taken on layout changes.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
    }

    /**
     * Only set in doBusiness and not read elsewhere in this class.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软键盘弹起的判定高度
    private View all;

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stops the polling loop and releases the player and recorder. Both are set to null so that
     * later calls see they are gone.
     */
    @Override
    protected void onDestroy() {
        isAlive = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        //首先判断是否为空，否则可能会报错
        if (mMediaRecorder != null) {
            //录制完成，释放recorder
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        super.onDestroy();
    }

    /**
     * Polling loop for the level display. It posts an empty message every 100 ms until isAlive
     * turns false. An interrupt only prints a trace, and the loop keeps going.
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

    /**
     * Press and hold recording. Press starts a new recorder, a new file and the polling loop.
     * Release stops them and keeps the clip only after more than 2000 ms. For example, a 2500 ms
     * hold shows the play button, while a 1500 ms hold empties recordername and shows a toast.
     */
    private boolean record(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            time_jishiqi.stop();
            isAlive = false;
            endtime = System.currentTimeMillis();
            voiceLineView.setVisibility(View.INVISIBLE);
            // A hold of exactly 2000 ms counts as too short.
            if (endtime - starttime > 2000) {

                Log.e(TAG, "onTouch: " + (endtime - starttime));
                textvoice.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                recordShow.setText("语音录入成功！");
                try {
                    // 停止录音
                    mMediaRecorder.stop();
                } catch (
                        IllegalStateException e)

                {
                    e.printStackTrace();
                }
            } else {
                // Emptying the name stops onClick from setting filename, and it fails the content
                // check unless text is present.
                recordername = "";
                try {
                    // 停止录音
                    mMediaRecorder.stop();
                } catch (
                        RuntimeException e) {
                    e.printStackTrace();
                    // If stop throws, the method returns before the release and the view reset
                    // below.
                    return false;
                }


                // A short clip frees the recorder. The next press always creates a new one.
                mMediaRecorder.release();
                mMediaRecorder = null;
                player.setVisibility(View.GONE);
                Toast.makeText(context, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
                time_jishiqi.setBase(SystemClock.elapsedRealtime());
                textvoice.setVisibility(View.VISIBLE);
                time_jishiqi.setVisibility(View.GONE);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)

        {
            // The polling thread starts before the recorder is prepared, so the level line updates
            // only once mMediaRecorder is set below.
            starttime = System.currentTimeMillis();
            // 在 Runnable 内使用 handler 处理 ui 修改
            isAlive = true;
            Thread thread = new Thread(this);
            thread.start();
            time_jishiqi.setVisibility(View.VISIBLE);
            textvoice.setVisibility(View.GONE);
            time_jishiqi.setBase(SystemClock.elapsedRealtime());
            time_jishiqi.start();
            voiceLineView.setVisibility(View.VISIBLE);
            isAlive = true;

            player.setVisibility(View.GONE);
            // The previous recorder is released before a fresh one replaces it, so each press gets
            // one configured from scratch.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();

            recordername = "";
            // A random UUID gives each recording its own file at the storage root.
            recordername = UUID.randomUUID().toString();
            // 这里指定音频源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 这里指定输出的文件格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 这里指定对音频数据的编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 创建保存音频文件
            File file = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 指定存放音频的目录
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            // The maximum is 10·60·1000 = 600000 ms, which is ten minutes.
            mMediaRecorder.setMaxDuration(10 * 60 * 1000);
            try {
                // 准备
                mMediaRecorder.prepare();
                Log.i(TAG, "recorder.prepare()");
            } catch (
                    IllegalStateException e)

            {
                // 准备录音异常
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                // A prepare failure returns at once, while isAlive stays true until the button is
                // released.
                return false;
            } catch (
                    IOException e)

            {
                // 准备录音异常
                Log.i(TAG, e.getMessage());
                e.printStackTrace();
                return false;
            }
            try {
                // 开始录制音频
                mMediaRecorder.start();
            } catch (
                    IllegalStateException e)

            {
                e.printStackTrace();
            }

        }
        return false;
    }

    //草稿箱
    public Send_M save(boolean flag) {
        try {
            // load() reads this same path, so the two must change together.
            String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data";
            String fileName = ".tongzhi.txt";
            File f = new File(SDPATH + "//" + fileName);
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream os = new FileOutputStream(f);
            DataOutputStream out = new DataOutputStream(os);
            String editcontent;
            Send_M model = new Send_M();
            if (flag) {
                editcontent = addtongzhiEdit.getText().toString();
                String receivername = receiverManXianshi.getText().toString();
                model.setContent(editcontent);
                model.setTitle(sendTitle.getText().toString());
            }


            out.write((new Gson().toJson(model)).getBytes());
            System.out.println(out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the draft written by save() and parses it as Send_M. A missing or unreadable file
     * returns null. Lines are joined without separators, which is harmless for JSON.
     */
    public Send_M load() {
        String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data";
        String fileName = ".tongzhi.txt";
        Send_M m = null;
        String sb = "";
        File file = new File(SDPATH + "//" + fileName);
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine = null;
            while ((mimeTypeLine = br.readLine()) != null) {
                sb += mimeTypeLine;
            }
            fis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return m;
        } catch (IOException e) {
            e.printStackTrace();
            return m;
        }
        Type listType = new TypeToken<Send_M>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for empty input, so an empty file also gives null here.
        m = gson.fromJson(sb, listType);

        return m;
    }

    private SendVoice_Connection sendVoice_connection;

    /**
     * Last step of the chain. With a kept recording, the voice goes up first and dHandler sends
     * the payload. Otherwise the payload is built and sent here, with its result going to
     * mHandler.
     */
    private void submit() {
        if (Validate.noNull(filename)) {
            sendVoice_connection = new SendVoice_Connection(filename, dHandler);
            sendVoice_connection.start();
        } else {
            TongzhiSend_M model = new TongzhiSend_M();
            model.setContent(content);
            model.setUserid(General.userId);
            model.setRoleId(Tree_TZ_MainActivity.roleid);
            if (sendList != null && sendList.size() > 0) {
                model.setSendlist(sendList);
            }
            // list_name holds the server paths from the picture upload, or stays empty when no
            // pictures were sent.
            model.setPicture(list_name);
            model.setSendname(editname);
            model.setTitle(sendTitle.getText().toString());
            model.setNamelist(fjlist);
            Gson gson = new Gson();
            String json = gson.toJson(model);
            connection = new Send_Connection(json, mHandler, "TongxunnrActivity", context);
            connection.start();

        }
    }

    /**
     * Shows a modal "please wait" dialog and closes any dialog already shown, so only one is
     * visible.
     */
    private void startProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);

        progressDialog.setCanceledOnTouchOutside(false);
        // The key listener returns true for every key, so keys are consumed. Back closes the
        // dialog, and other keys do nothing.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();

                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    //数据库操作
    private void insertData(List<String> id, List<String> name) {
        // id and name are parallel lists. Each id not already in records is inserted with the
        // current time, formatted per row.
        db = helper.getWritableDatabase();
        int len = id.size();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < len; i++) {
            final String time = sdf.format(new Date());
            if (!hasData(id.get(i))) {
                db.execSQL("insert into records(id,name,time) values(?,?,?)",
                        new Object[]{id.get(i), name.get(i), time});
            }
        }

        db.close();
    }

    /**
     * Returns true when at least one row with this id exists in records.
     */
    private boolean hasData(String id) {
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select a.id from records a where a.id=?", new String[]{id});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;
    }

    /**
     * Back opens MainActivity and returns false. Home returns true, marking the key as handled.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回首页
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                break;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return false;
    }

    /**
     * Shared listener for the attachment button and the buttons of the bottom sheet it opens. The
     * sheet's buttons are registered with this same listener.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quxiao:
                    // dialog is the sheet built in the send_tv_fj case, which is the only place
                    // these buttons get this listener.
                    dialog.dismiss();
                    break;
                case R.id.send_tv_fj:
                    // A new sheet and layout are inflated on every tap of the attachment button.
                    dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
                    inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout1, null);
                    quxiao = inflate.findViewById(R.id.quxiao);
                    img_btn = inflate.findViewById(R.id.img_btn);
                    file_btn = inflate.findViewById(R.id.file_btn);
                    img_btn.setOnClickListener(ocl);
                    file_btn.setOnClickListener(ocl);
                    quxiao.setOnClickListener(ocl);
                    dialog.setContentView(inflate);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // With bottom gravity, y offsets the sheet 20 pixels up from the bottom edge.
                    lp.y = 20;
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                    break;
                case R.id.file_btn:
                    Intent intent = new Intent(context, ChooseFileActivity.class);
                    // Chosen files come back to onActivityResult under REQUEST_FILE_SELECT.
                    startActivityForResult(intent, REQUEST_FILE_SELECT);
                    dialog.dismiss();
                    break;
                case R.id.img_btn:
                    // captureManager is created here, before any photo result that needs it can
                    // arrive.
                    captureManager = new ImageCaptureManager(context);
                    new TakePhoto(TongxunnrActivity.this, 1, captureManager, 6);
                    dialog.dismiss();
                    break;
            }
        }
    };
}
