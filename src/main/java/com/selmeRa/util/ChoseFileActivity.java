/*
 * Lets the user pick files one at a time through ChoseFileToolActivity, collects the returned
 * paths in the static list, and shows them in a ListView whose height is resized to fit its rows.
 * A list row can raise a remove event through the global EventSourceCatch.EVENT_REMOVE slot, which
 * this activity fills with its own EventSource until it is destroyed. Pressing start upload sends
 * the collected paths to DezfApplyActivity.changehandler, stores the count in fileSize, clears the
 * list and closes the activity. Two handlers form a chain: handler parses a JSON reply into
 * FileUpload_M and forwards a result Message to reHandler, which shows a toast and may finish the
 * activity.
 */
package com.selmeRa.util;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjy.http.upload.FileUploadConfiguration;
import com.hjy.http.upload.FileUploadInfo;
import com.hjy.http.upload.FileUploadManager;
import com.hjy.http.upload.listener.OnFileTransferredListener;
import com.hjy.http.upload.parser.BaseResponseParser;
import com.hjy.http.upload.parser.ParserResult;
import com.hjy.http.upload.uploader.BaseUploader;
import com.libs.util.ViewUtils;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.dezf.DezfApplyActivity;
import com.selmeRa.module.dezf.bean.FileUpload_M;
import com.selmeRa.module.dezf.connection.FileUploadReturnConnection;
import com.selmeRa.module.groupspace.activity.ChoseFileToolActivity;
import com.selmeRa.module.tzgg.adapter.FileUploadAdapter;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public class ChoseFileActivity extends Activity implements TextWatcher {
    private static final String TAG = "ChoseFileMainActivity";
    /**
     * Both permissions are requested together, but only the write permission is checked before
     * asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int ADD_LOG = 3;
    private static final int DELETE_LOG = 4;
    private static final int SHOW_LOG = 5;
    private static final int NOT_SUPPORT_FOLDER = 6;
    /**
     * 0x11 (17) serves three roles: the request code sent to the picker, the result code the
     * picker must return, and the message code for a parsed upload reply in both handlers.
     */
    private static final int backCode = 0x11;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static List<Filename_M> fjlist = new ArrayList<>();
    public static Filename_M fjlj = new Filename_M();
    private Handler handler;
    private Handler reHandler;
    private Message mesg;
    private Bundle bundle;
    private PopupWindow popupWindow;
    private View vie;
    private Button btnChoseFile;
    private Button btnChoseAllFiles;
    private Button btnStartUpload;
    private String fileName;
    private String size;
    public static String wjjbh;
    public static String name;
    public static String wjjmc;
    public static String dwmc;
    public static String dwbh;
    public static String st;
    public static String qxzt;
    private boolean success;
    private TextView textView;
    public static File file;
    public static int fileSize;
    public static String msgg;
    public static ListAdapter adapter;
    public static String UploadLoc = "";
    /**
     * Static, so the picked paths outlive this activity instance and are shared with the remove
     * listener and the adapter; only the start upload branch clears it.
     */
    public static ArrayList<String> list = new ArrayList<String>();
    private ListView _list;
    public static List<File> files = new ArrayList<File>();
    private int number;
    private FileUploadAdapter adapter1;
    private String fileuploadurl;

    BaseResponseParser responseProcessor = null;
    Executor executor = null;
    BaseUploader uploader = null;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;

    private FileUploadReturnConnection fileUploadReturnConnection;

    private EventSource removeSource;

    public CustomProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chosefile_activity_main);
        ButterKnife.bind(this);
        title.setText("文件上传");


        // Read from the launching Intent's "fileuploadurl" extra; it is null when the caller did
        // not supply one.
        fileuploadurl = getIntent().getStringExtra("fileuploadurl");
        Log.e(TAG, "onCreate: fileuploadurl=======" + fileuploadurl);
        _list = findViewById(R.id.lv_aaaaaaaaaa);


        // 检测是否获取访问文件权限
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

        // The request is asynchronous, so onCreate carries on while the system dialog is still
        // showing.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }


        // Each new instance installs its own source in the global slot, so rows always notify the
        // activity that is currently open.
        removeSource = new EventSource();
        EventSourceCatch.EVENT_REMOVE = removeSource;
        EventSourceCatch.EVENT_REMOVE.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                // The event source is expected to be a row index as text; parseInt returns an int,
                // so remove(int) drops by position, for example "1" on [a, b, c] leaves [a, c]. A
                // non-numeric or out-of-range value throws, and adapter1 exists only after the
                // first picked file arrives in onActivityResult.
                String index = e.getSource().toString();
                list.remove(Integer.parseInt(index));
                ViewUtils.setListViewHeightBasedOnChildren(_list);
                adapter1.notifyDataSetChanged();// 刷新数据

            }
        });

        // The parser, executor and uploader are handed to the FileUploadConfiguration built below;
        // as written the parser and uploader return null and the executor does not run the
        // Runnable it receives.
        responseProcessor = new BaseResponseParser() {
            @Override
            public ParserResult process(String responseStr) throws Exception {
                return null;
            }
        };

        executor = new Executor() {
            @Override
            public void execute(Runnable command) {

            }
        };

        uploader = new BaseUploader() {
            @Override
            public String upload(FileUploadInfo uploadInfo, OnFileTransferredListener listener) throws IOException {
                return null;
            }

            @Override
            public void cancel(FileUploadInfo info) {

            }
        };

        //接受handler
        reHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e(TAG, "wjjbh456--------" + wjjbh);
                Log.e(TAG, "number456--------" + number);


                switch (msg.what) {
                    // Only a successful reply arrives with what set to backCode; a failed one
                    // keeps what at 0, matches no case, and so leaves the activity open.
                    case backCode:

                        Toast.makeText(ChoseFileActivity.this, msg.obj.toString(), Toast.LENGTH_LONG)
                                .show();

                        finish();
                        break;
                    case 0xff:
                        Toast.makeText(ChoseFileActivity.this, msg.obj.toString(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        };
        // Pool size 5 and priority NORM_PRIORITY - 1, which is 4; the singleton manager is
        // re-initialised every time this activity is created.
        FileUploadConfiguration fileUploadConfiguration = new FileUploadConfiguration.Builder(this)
                .setResponseProcessor(responseProcessor)
                .setThreadPoolSize(5)
                .setThreadPriority(Thread.NORM_PRIORITY - 1)
                .setTaskExecutor(executor)
                .setFileUploader(uploader)
                .build();
        FileUploadManager.getInstance().init(fileUploadConfiguration);

        btnChoseFile = findViewById(R.id.choseFile);
        btnChoseAllFiles = findViewById(R.id.choseAllFiles);
        btnStartUpload = findViewById(R.id.startUpload);
        textView = findViewById(R.id.groupItem);

        // Replaces the static list rather than clearing it, so any other holder of the previous
        // list keeps its contents.
        files = new ArrayList<File>();
        // Inflated once here and reused as both the content and the anchor of every popup shown by
        // ADD_LOG.
        vie = LayoutInflater.from(this).inflate(R.layout.popup, null);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                Gson gson = new Gson();
                // A fresh Bundle and Message are built for every message handled, so a reply left
                // over from an earlier one is never resent.
                bundle = new Bundle();
                mesg = new Message();
                Log.e(TAG, "ChoseFileActivity==============" + what);
                switch (what) {
                    case ADD_LOG:
                        Log.v(TAG, "@handleMessage_ADD_LOG");
                        showPopup(vie);
                        break;
                    case DELETE_LOG:
                        Log.v(TAG, "@handleMessage_DELETE_LOG");
                        dissPopup();
                        break;
                    case SHOW_LOG:
                        Log.v(TAG, "@handleMessage_SHOW_LOG");
                        break;
                    case 0xff:
                        Log.v(TAG, "@handleMessage_FILES_ALL_PATH");
                        String path = (String) msg.obj;
                        break;
                    case NOT_SUPPORT_FOLDER:
                        Log.v(TAG, "@handleMessage_NOT_SUPPORT_FOLDER");
                        Toast.makeText(ChoseFileActivity.this,
                                "抱歉，暂不支持【文件夹】上传", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case backCode:
                        Log.d(TAG, "@handleMessage_FILE_PATH");
                        FileUpload_M fm = new FileUpload_M();
                        String rev = (String) msg.obj;
                        Log.e(TAG, "____rev: " + rev);
                        // The reply is the JSON text carried in msg.obj; success decides whether
                        // reHandler will finish the activity or only the failure toast shown here
                        // appears.
                        fm = gson.fromJson(rev, FileUpload_M.class);
                        success = fm.isSuccess();
                        msgg = fm.getMsg();
                        if (success) {
                            name = fm.getName();
                            Log.e(TAG, "name: " + name);
                            mesg.what = backCode;
                            mesg.obj = msgg;
                        } else {

                            Toast.makeText(ChoseFileActivity.this,
                                    msgg, Toast.LENGTH_LONG)
                                    .show();

                        }
                        // The message text is attached in both outcomes, but only the success
                        // branch sets what and obj.
                        bundle.putString("msg", msgg);
                        mesg.setData(bundle);
                        reHandler.sendMessage(mesg);
                        break;
                }
            }
        };
        View.OnClickListener btnListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.choseFile:
                        // The picker is started with backCode as request code; onActivityResult
                        // accepts its answer only if it also returns backCode as result code.
                        Intent intent = new Intent();
                        intent.setClass(ChoseFileActivity.this,
                                ChoseFileToolActivity.class);
                        startActivityForResult(intent, backCode);
                        break;

                    case R.id.startUpload:
                        Log.e(TAG, "FileSize==============" + list.size());

                        Bundle bundle = new Bundle();
                        // toString gives a snapshot such as "[/a, /b]" taken before the list is
                        // cleared below, while obj refers to the same list object that clear()
                        // later empties.
                        String li = list.toString();
                        bundle.putString("list", li);
                        Message message = new Message();
                        message.setData(bundle);
                        message.obj = list;
                        message.what = 2;
                        DezfApplyActivity.changehandler.sendMessage(message);
                        for (int i = 0; i < list.size(); i++) {

                            Log.e(TAG, "list.get(i))================ " + list.get(i));

                            if (list.size() != 0) {

                            }

                        }
                        // Static, so the number of sent paths stays readable after this activity
                        // has finished.
                        fileSize = list.size();
                        Log.e(TAG, "fileSize================" + fileSize);
                        list.clear();
                        finish();

                        break;
                    default:
                        break;
                }
            }
        };


        btnChoseFile.setOnClickListener(btnListener);
        btnChoseAllFiles.setOnClickListener(btnListener);
        btnStartUpload.setOnClickListener(btnListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "@onActivityResult");
        // Both codes must equal 0x11; any other request or a cancelled pick is ignored.
        if (requestCode == backCode && resultCode == backCode)
        {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("current_path");
            String testStr = bundle.getString("testStr");
            Log.d(TAG, "获取的文件路径： " + str);
            Log.d(TAG, "testStr====== : " + testStr);

            // Each result appends one path, which may be null if the picker sent no "current_path"
            // extra, and a new adapter is then bound to the same shared list.
            list.add(str);
            Log.d(TAG, "list.size()====== : " + list.size());
            adapter1 = new FileUploadAdapter(ChoseFileActivity.this);
            adapter1.setDataSource(list);
            _list.setAdapter(adapter1);


            ListAdapter listAdapter = _list.getAdapter();
            if (listAdapter != null) {
                // 按列表项总高度调整列表高度
                int totalHeight = 0;
                // measure(0, 0) measures each row with an unspecified size, so every row reports
                // its natural height.
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, _list);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = _list.getLayoutParams();
                // Rows plus the dividers between them: three 60-pixel rows with a 2-pixel divider
                // give 180 + 2 * 2 = 184.
                params.height = totalHeight + (_list.getDividerHeight() * (listAdapter.getCount() - 1));
                _list.setLayoutParams(params);

                btnStartUpload.setTextColor(getResources().getColor(R.color.white));

                // The upload button gets its blue background only when the newly returned path is
                // not null.
                if (str != null) {
                    btnStartUpload.setBackgroundColor(Color.rgb(32, 145, 255));
                }
            }


        }
    }


    private void showPopup(View v) {

        // 300 by 350 pixels, focusable, and not dismissed by touches outside it; setting a
        // background drawable lets the window handle back presses.
        popupWindow = new PopupWindow(v, 300, 350);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Centres the popup horizontally: on a 1080-pixel-wide display, 1080 / 2 - 300 / 2 = 390.
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);

        popupWindow.showAsDropDown(v, xPos, 0);

    }


    private void dissPopup() {

        // Guards against DELETE_LOG arriving before any popup has been created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    private void sleep(long timeMS) {
        try {
            // Blocks the calling thread; an interrupt is printed and swallowed, which leaves the
            // thread's interrupt flag cleared.
            Thread.sleep(timeMS);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    // 功能: 获取文件绝对路径
    // 参数: 资源日志文件全路径
    // 返回: 文件绝对路径
    private String getFilePath(String subPath) {
        if (subPath == null) {
            return new String();
        }

        // For example "res:/sdcard/a.txt" becomes "/sdcard/a.txt"; input shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String result = subPath.substring(4);  // 去掉前4个字符
        Log.d(TAG, "result : " + result);


        return result;
    }


    // 功能: 获取资源日志文件名称
    // 参数: 资源日志文件全路径
    // 返回: 文件名称
    private String getFileName(String subPath) {
        if (subPath == null) {
            return new String("nothing");
        }

        // With no slash lastIndexOf returns -1, so the whole string is kept; "/sdcard/a.txt" gives
        // "a.txt", and a trailing slash gives an empty name.
        String name = subPath.substring(subPath.lastIndexOf("/") + 1);
        Log.d(TAG, "name : " + name);

        return name;
    }


    public static String generatePicName() {
        // "SS" sets only a minimum of two digits for milliseconds, so 7 ms prints "07" but 123 ms
        // prints "123", giving names of 16 or 17 digits before ".mp4".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSS",
                Locale.CHINA);
        String filename = sdf.format(new Date(System.currentTimeMillis()))
                + ".mp4";

        return filename;
    }


    private static String encodeByte(byte[] content) {
        Log.d("lzx", "encodeByte");
        // Base64.DEFAULT wraps the output into 76-character lines and ends it with a newline; a
        // null array throws NullPointerException.
        return Base64.encodeToString(content, 0, content.length, Base64.DEFAULT);

    }

    /**
     * ButterKnife links both ids to this method through the bind call in onCreate; only back_rl
     * closes the activity.
     */
    @OnClick({R.id.back_rl, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.back:
                break;
        }
    }


    /**
     * The three TextWatcher bodies are empty, so any text change reported to this activity has no
     * effect.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onDestroy() {
        // The global slot is reset only when it still holds this instance's source, so a newer
        // instance's listener stays registered; dropping ours releases the listener that refers to
        // this activity's list view.
        if (EventSourceCatch.EVENT_REMOVE == removeSource) {
            EventSourceCatch.EVENT_REMOVE = new EventSource();
        }
        super.onDestroy();
    }

    /**
     * Wraps the raw response text in a ParserResult that always reports success and has a null
     * message, so no reply text is ever judged a failure.
     */
    public class StringResponseParser extends BaseResponseParser {

        @Override
        public ParserResult<String> process(String responseStr) throws Exception {
            ParserResult<String> parserResult = new ParserResult<String>(
                    responseStr) {

                @Override
                public boolean isSuccessful() {
                    return true;
                }

                @Override
                public String getMsg() {
                    return null;
                }

            };

            return parserResult;
        }

    }

}
