/*
 * Lets the user pick one file, confirm it, upload it to the URL supplied by the launching Intent,
 * record the upload, and then return to SpaceActivity. doBusiness reads the folder and unit values
 * and wires the buttons. It also creates two handlers: handler drives the popup, the path label
 * and the raw upload response, and reHandler handles the reply to the follow-up record request.
 * The chosen path goes from ChoseFileToolActivity through onActivityResult into txtResult, and the
 * start button reads it back from there. The file, size and fileName set at that click are read
 * later, when the upload response arrives. Every way back to SpaceActivity passes the same six
 * values read from the launching Intent.
 */
package com.selmeRa.module.groupspace.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjy.http.upload.FileUploadConfiguration;
import com.hjy.http.upload.FileUploadInfo;
import com.hjy.http.upload.FileUploadManager;
import com.hjy.http.upload.listener.OnFileTransferredListener;
import com.hjy.http.upload.parser.BaseResponseParser;
import com.hjy.http.upload.parser.ParserResult;
import com.hjy.http.upload.uploader.BaseUploader;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.groupspace.bean.FielRItem_M;
import com.selmeRa.module.groupspace.bean.FileUpload_M;
import com.selmeRa.module.groupspace.connection.FileUploadReturnConnection;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * All setup happens in doBusiness, called through BaseActivity; the activity also registers itself
 * as the TextWatcher of its own txtResult label.
 */
public class ChoseFileMainActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "ChoseFileMainActivity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.lv_aaaaaaaaaa)
    ListView listView;
    /**
     * Found by id in doBusiness instead of bound by ButterKnife, and all three share the single
     * btnListener.
     */
    private Button btnChoseFile, btnChoseAllFiles, btnStartUpload;
    private TextView textView;

    /**
     * Message codes for handler: ADD_LOG shows the popup, DELETE_LOG dismisses it, SHOW_LOG only
     * logs, and FILES_ALL_PATH puts msg.obj into txtResult.
     */
    private static final int ADD_LOG = 3;
    private static final int DELETE_LOG = 4;
    private static final int SHOW_LOG = 5;
    private static final int FILES_ALL_PATH = 255;
    private TextView txtResult;
    private View vie;
    private PopupWindow popupWindow;
    private Handler handler;
    private Context context;

    /**
     * Used three ways: as the request code for ChoseFileToolActivity, as the result code
     * onActivityResult requires, and as the what of upload replies in both handler and reHandler.
     */
    private static final int backCode = 17;
    private static final int NOT_SUPPORT_FOLDER = 6;
    /**
     * Set when the start button is clicked; handler's backCode case reads size and fileName later,
     * so they describe the file chosen at that click.
     */
    private File file;
    private String msgg;
    private boolean success;
    private String name;
    private String fileName;
    private String size;
    private String fileuploadurl;
    /**
     * Receives the reply to the record request started in handler's backCode case; it ends the
     * flow with a toast or a return to SpaceActivity.
     */
    private Handler reHandler;
    private FileUploadReturnConnection fileUploadReturnConnection;
    private String UploadLoc = "";

    private int number;
    private String qxzt;
    private String dwmc;
    private String dwbh;
    private String wjjbh;
    private String wjjmc;

    /**
     * Shared by the confirm dialog, handler and reHandler; each of them dismisses it only after a
     * null check.
     */
    public CustomProgressDialog progressDialog = null;
    BaseResponseParser responseProcessor = null;
    Executor executor = null;
    BaseUploader uploader = null;



    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_chose_file_main;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Kept so FileUploadReturnConnection can be given this activity as its context.
        this.context = this;
        title.setText("文件上传");
        // number falls back to 0 when the extra is absent; the string extras are null when absent
        // and are passed back unchanged on every return.
        number = getIntent().getIntExtra("number", 0);
        wjjbh = getIntent().getStringExtra("wjjbh");
        dwbh = getIntent().getStringExtra("dwbh");
        dwmc = getIntent().getStringExtra("dwmc");
        wjjmc = getIntent().getStringExtra("wjjmc");
        qxzt = getIntent().getStringExtra("qxzt");
        UploadLoc = getIntent().getStringExtra("UploadLoc");
        fileuploadurl = getIntent().getStringExtra("fileuploadurl");
        Log.e(TAG, "onCreate: fileuploadurl=======" + fileuploadurl);

        //申请内存读写权限
        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 如果没有写的权限，就去申请
        //检查该权限是否已经获取
        if(permission!=PackageManager.PERMISSION_GRANTED){
            //如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }

        responseProcessor = new BaseResponseParser() {
            @Override
            public ParserResult process(String responseStr) throws Exception {
                return null;
            }
        };
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {

            }
        };
        uploader = new BaseUploader() {
            @Override
            public String upload(FileUploadInfo mFileUploadInfo, OnFileTransferredListener mOnFileTransferredListener)
                    throws IOException {
                return null;
            }

            @Override
            public void cancel(FileUploadInfo mFileUploadInfo) {

            }
        };

        //处理上传结果回传的返回数据，并提示返回的信息
        reHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The dialog is dismissed first, so it closes for any message code, including ones
                // the switch ignores.
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }

                Log.e(TAG,"wjjbh456--------"+wjjbh);
                Log.e(TAG,"number456--------"+number);
                switch (msg.what)
                {
                    // Matches the value of FILES_ALL_PATH, but here it only shows msg.obj as a
                    // long toast.
                    case 255:
                        String content = msg.obj.toString();
                        Toast.makeText(ChoseFileMainActivity.this, content, Toast.LENGTH_LONG).show();
                    break;

                    // Success path: after the toast, SpaceActivity is started with the six saved
                    // values, and finish removes this page from the back stack.
                    case backCode:
                        //返回成功后直接提示成功，然后直接返回到空间页面
                        content = msg.obj.toString();
                        Toast.makeText(ChoseFileMainActivity.this, content, Toast.LENGTH_LONG).show();

                        //上传成功后直接返回到上一级页面
                        Intent intent3 = new Intent();
                        intent3.putExtra("wjjbh", wjjbh);
                        intent3.putExtra("dwbh", dwbh);
                        intent3.putExtra("dwmc", dwmc);
                        intent3.putExtra("wjjmc", wjjmc);
                        intent3.putExtra("qxzt", qxzt);
                        intent3.putExtra("number", number);
                        intent3.setClass(ChoseFileMainActivity.this,SpaceActivity.class);
                        startActivity(intent3);
                        finish();

                    break;

                }
            }
        };

        // The thread priority works out to 5 - 1 = 4; the manager singleton must be initialised
        // with this configuration before any use.
        FileUploadConfiguration configuration = new FileUploadConfiguration.Builder(this)
                .setResponseProcessor(responseProcessor)
                .setThreadPoolSize(5)
                .setThreadPriority(Thread.NORM_PRIORITY - 1)
                .setTaskExecutor(executor)
                .setFileUploader(uploader)
                .build();
        // Init the file upload manager
        FileUploadManager.getInstance().init(configuration);

        btnChoseFile = findViewById(R.id.choseFile);
        btnChoseAllFiles = findViewById(R.id.choseAllFiles);
        btnStartUpload = findViewById(R.id.startUpload);
        textView = findViewById(R.id.groupItem);

        listView.setVisibility(View.GONE);
        txtResult = findViewById(R.id.tvData);
        txtResult.setVisibility(View.VISIBLE);
        // From here on, every setText on txtResult fires this activity's TextWatcher callbacks.
        txtResult.addTextChangedListener(this);

        // Inflated once; every ADD_LOG wraps this same view in a new PopupWindow.
        vie = LayoutInflater.from(this).inflate(R.layout.popup, null);

        // The no-argument Handler binds to the Looper of the thread running doBusiness, so
        // messages sent from the click listener are handled after onClick returns.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                int mesCode = msg.what;
                // A fresh Gson is built for every message, and it is used only in the backCode
                // case.
                Gson gsonKxb = new Gson();
                Log.e(TAG,"ChoseFileMainActivity=============="+mesCode);
                switch (mesCode) {
                    /**
                     * 显示PopupWindow
                     */
                    case ADD_LOG:
                        Log.v(TAG, "@handleMessage_ADD_LOG");
                        showPopup(vie);
                        break;

                    /**
                     * 删除PopupWindow
                     */
                    case DELETE_LOG:
                        Log.v(TAG, "@handleMessage_DELETE_LOG");
                        dissPopup();
                        break;

                    case SHOW_LOG:
                        Log.v(TAG, "@handleMessage_SHOW_LOG");
                        break;

                    /**
                     * 显示文件路径
                     */
                    case FILES_ALL_PATH:
                        Log.v(TAG, "@handleMessage_FILES_ALL_PATH");
                        String pathUrl = (String) msg.obj;
                        txtResult.setText(pathUrl);
                        break;

                    /**
                     * 处理文件上传的返回结果
                     */
                    case backCode:
                        Log.d(TAG, "@handleMessage_FILE_PATH");
                        FileUpload_M fileUpload_M = new FileUpload_M();
                        // msg.obj must be the response body as a JSON string matching
                        // FileUpload_M, with success, msg and, on success, the stored name.
                        String rev = (String) msg.obj;
                        Log.e(TAG, "____rev: " + rev);
                        fileUpload_M = gsonKxb.fromJson(rev, FileUpload_M.class);
                        success = fileUpload_M.isSuccess();
                        msgg = fileUpload_M.getMsg();

                        // On success a second request records the stored name, the user, the
                        // folder number, the time, the size and the original file name; the
                        // progress dialog stays up until reHandler replies.
                        if (success) {
                            name = fileUpload_M.getName();
                            FielRItem_M fielRItem_M = new FielRItem_M();
                            fielRItem_M.setFileurl(name);
                            fielRItem_M.setUserId(General.userId);
                            fielRItem_M.setBh(wjjbh);
                            //获取系统时间
                            Date date = new Date();
                            String dd;
                            // Uses the device's default locale and time zone, producing text such
                            // as 2-digit month and 24-hour clock separated by dashes and colons.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            dd = sdf.format(date);
                            String timeStr = "" + dd;
                            fielRItem_M.setCreattime(timeStr);
                            fielRItem_M.setSize(size);
                            fielRItem_M.setFilename(fileName);
                            String gMsg = gsonKxb.toJson(fielRItem_M);
                            // The record JSON goes out with reHandler, so its reply lands in
                            // reHandler rather than here.
                            fileUploadReturnConnection = new FileUploadReturnConnection(gMsg, reHandler, "ChoseFileMainActivity", context);
                            fileUploadReturnConnection.start();
                        } else {
                            // On failure the server's msg is shown as it stands and the user stays
                            // on this page to try again.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(ChoseFileMainActivity.this, msgg, Toast.LENGTH_LONG).show();
                        }

                        break;
                    case NOT_SUPPORT_FOLDER:
                        Log.v(TAG, "@handleMessage_NOT_SUPPORT_FOLDER");
                        Toast.makeText(ChoseFileMainActivity.this, "抱歉，暂不支持【文件夹】上传", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        //点击事件
        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.choseFile:
                        intent = new Intent();
                        intent.setClass(ChoseFileMainActivity.this, ChoseFileToolActivity.class);
                        // The result comes back in onActivityResult only when both the request and
                        // result codes equal backCode.
                        startActivityForResult(intent, backCode);
                        break;
                    case R.id.choseAllFiles:
                        intent = new Intent();
                        break;
                    case R.id.startUpload:
                        String pathUrl = txtResult.getText().toString();
                        // Pattern.matches needs the whole text to match, so 【docs】 is refused as a
                        // folder, while 【my docs】 (it contains a space) and /sdcard/【x】.txt (extra
                        // text around the brackets) go on to the upload steps.
                        if (Pattern.matches("【(\\S+)】", pathUrl)) {
                            Message msg;
                            msg = Message.obtain();
                            msg.what = NOT_SUPPORT_FOLDER;
                            msg.obj = pathUrl;
                            handler.sendMessage(msg);
                            break;
                        }
                        // The three messages are queued, not run: after this onClick returns,
                        // handler shows the popup, dismisses it, and then logs, in that order.
                        Message msg;
                        msg = Message.obtain();
                        msg.what = ADD_LOG;
                        msg.obj = pathUrl;
                        handler.sendMessage(msg);

                        msg = Message.obtain();
                        msg.what = DELETE_LOG;
                        msg.obj = pathUrl;
                        handler.sendMessage(msg);

                        msg = Message.obtain();
                        msg.what = SHOW_LOG;
                        msg.obj = pathUrl;
                        handler.sendMessage(msg);

                        try {
                            Log.d(TAG, "上传时获取的文件路径 :======================== " + pathUrl);
                            // getFilePath cuts off four characters, so a path shorter than four,
                            // including an empty one, throws here; the catch below only prints the
                            // trace, and neither the dialog nor the toast appears.
                            Log.e(TAG, "onClick:上传时获取的文件路径2================== " + getFilePath(pathUrl));

                            // For a/b.pdf this gives pdf; with no dot, lastIndexOf returns -1 and
                            // the whole path is kept.
                            String fileType = pathUrl.substring(pathUrl.lastIndexOf(".") + 1);
                            Log.e(TAG, "onClick: fileType======" + fileType);
                            file = new File(pathUrl);
                            size = file.length() + "";
                            fileName = file.getName();
                            // File.length returns 0 both for an empty file and for a path that
                            // does not exist, so both cases fall to the please-choose-a-file
                            // toast.
                            if (file.length()>0)
                            {
                                // Nothing is sent until the user confirms; the progress dialog
                                // built on the next line is dismissed and replaced once the
                                // positive button is pressed.
                                AlertDialog1 dialog1 = new AlertDialog1(ChoseFileMainActivity.this).builder();
                                progressDialog = new CustomProgressDialog(ChoseFileMainActivity.this);
                                dialog1.setMsg("确定上传吗？");
                                dialog1.setTitle("提示");
                                dialog1.setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        progressDialog = new CustomProgressDialog(ChoseFileMainActivity.this);

                                        progressDialog = CustomProgressDialog.createDialog(ChoseFileMainActivity.this);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        Log.e(TAG, "onClick: file.length()文件的长度===========" + file.length());
                                        // Values are joined without URL encoding; with wjjbh A1
                                        // and dwbh B2 the result is fileuploadurl followed by
                                        // ?wjjbh=A1&dwbh=B2.
                                        String scurl = fileuploadurl + "?wjjbh=" + wjjbh + "&dwbh=" + dwbh;
                                        Log.e(TAG, "scurl--------------: " + scurl);
                                        //上传文件
                                        OkHttpHelper.getInstance().upload_one_file(scurl, file, handler);
                                        // Returning true consumes every key. Back only closes the
                                        // dialog, and the upload itself keeps going.
                                        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                    progressDialog.dismiss();
                                                }
                                                return true;
                                            }
                                        });
                                        progressDialog.setMessage("正在上传,请稍后...");
                                        progressDialog.show();
                                    }
                                });
                                // The cancel listener does nothing of its own, so the chosen path
                                // stays in txtResult.
                                dialog1.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                dialog1.show();
                            }
                            else {
                                Toast.makeText(ChoseFileMainActivity.this, "请先选择文件", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        //对组件添加监听
        btnChoseFile.setOnClickListener(btnListener);
        btnChoseAllFiles.setOnClickListener(btnListener);
        btnStartUpload.setOnClickListener(btnListener);
    }

    @Override
    public void initQtData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "@onActivityResult");

        // Both codes must equal 17, so a picker closed with any other result code leaves the label
        // unchanged.
        if (requestCode == backCode && resultCode == backCode) {
            // data must be non-null here; the path comes from the current_path extra.
            Bundle extra = data.getExtras();
            String text = extra.getString("current_path");
            String testStr = extra.getString("testStr");
            Log.d(TAG, "获取的文件路径： " + text);
            Log.d(TAG, "testStr====== : " + testStr);
            txtResult.setText(text);

            btnStartUpload.setTextColor(getResources().getColor(R.color.white));
            // txtResult was just set to text, and a null text leaves the label empty, so a null
            // path ends at the toast branch.
            if (text != null) {
                btnStartUpload.setBackgroundColor(Color.rgb(32, 145, 255));
            } else if (txtResult.getText() != null && txtResult.getText().length() != 0) {
                btnStartUpload.setClickable(false);
            } else {
                Toast.makeText(ChoseFileMainActivity.this, "请先选择文件！", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Centers the 300 x 350 window horizontally: on a 1080-pixel-wide screen, xPos = 1080 / 2 -
     * 300 / 2 = 390.
     */
    private void showPopup(View view) {
        popupWindow = new PopupWindow(view, 300, 350);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = windowManager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        popupWindow.showAsDropDown(view, xPos, 0);
    }

    /**
     * Safe to call before any popup exists; it dismisses only the most recently created window.
     */
    private void dissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Blocks the calling thread for time milliseconds; an interrupt ends the wait early and only
     * prints the trace.
     */
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the first four characters: file/storage/a.txt becomes /storage/a.txt. A null path
     * gives an empty string, and any non-null path shorter than four characters throws.
     */
    private String getFilePath(String path) {
        String result;

        if (path == null) {
            result = new String();
        } else {
            result = path.substring(4);
            Log.d(TAG, "result" + " : " + result);
        }

        return result;
    }

    /**
     * Keeps the text after the last slash, so /sdcard/a.txt gives a.txt; with no slash,
     * lastIndexOf is -1 and the whole path is returned; null gives nothing.
     */
    private String getFileName(String path) {
        String name;

        if (path == null) {
            name = new String("nothing");
        } else {
            name = path.substring(path.lastIndexOf("/") + 1);
            Log.d(TAG, "name" + " : " + name);

        }

        return name;
    }

    /**
     * Builds a .mp4 name from the current time with Locale.CHINA. SS prints at least two
     * millisecond digits, so 7 ms gives 07 and 123 ms gives 123, making the stem 16 or 17 digits.
     */
    public static String generatePicName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS", Locale.CHINA);
        String filename = sdf.format(new Date(System.currentTimeMillis())) + ".mp4";
        return filename;
    }

    /**
     * Base64.DEFAULT wraps lines every 76 characters and ends the output with a newline.
     */
    private static String encodeByte(byte[] bytes) {
        Log.d("lzx", "encodeByte");
        return Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);
    }

    //申请内存读写权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together whenever the write permission is missing,
     * under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The back row returns to SpaceActivity with the six saved values and then closes this page.
     */
    @OnClick({R.id.back_rl, R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                Intent intent = new Intent();
                intent.putExtra("wjjbh", wjjbh);
                intent.putExtra("dwbh", dwbh);
                intent.putExtra("dwmc", dwmc);
                intent.putExtra("wjjmc", wjjmc);
                intent.putExtra("qxzt", qxzt);
                intent.putExtra("number", number);
                intent.setClass(this, SpaceActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The back key leads to the same return as the back row, and the method reports false for
     * every key.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("wjjbh", wjjbh);
            intent.putExtra("dwbh", dwbh);
            intent.putExtra("dwmc", dwmc);
            intent.putExtra("wjjmc", wjjmc);
            intent.putExtra("qxzt", qxzt);
            intent.putExtra("number", number);
            intent.setClass(this, SpaceActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * These callbacks run on every change to txtResult, including those from onActivityResult and
     * FILES_ALL_PATH, and none of them takes any action.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
