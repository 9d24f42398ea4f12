/*
 * Screen for creating a notice: it collects a title, body text, a pinned flag from a spinner, a
 * send-scope radio choice that only applies when saas is "10", and optional attached files picked
 * in ChooseFileActivity. On submit, after validation and a confirmation dialog, chosen files are
 * uploaded first by SendFileDuo_Connection, which reports to tHandler; its what==2 message carries
 * the uploaded paths and starts the JSON submit through TzggAddSubmitConnection. Without files the
 * submit starts at once with an empty path list. submit_handler closes the progress dialog and
 * shows the result, finishing the screen on 0x11. search_result (what is shown) and filelist (what
 * is uploaded) must stay index-aligned.
 */
package com.selmeRa.module.tzgg.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.libs.util.ViewUtils;
import com.selmeRa.Event.Event;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.tzgg.adapter.FileListAdapter;
import com.selmeRa.module.tzgg.adapter.FileUploadAdapter;
import com.selmeRa.module.tzgg.bean.Tzgg_add_M;
import com.selmeRa.module.tzgg.bean.Tzgg_filepath;
import com.selmeRa.module.tzgg.connection.SendFileDuo_Connection;
import com.selmeRa.module.tzgg.connection.TzggAddSubmitConnection;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 通知公告新建
 */
public class TzggAddActivity extends BaseActivity {
    /**
     * Also passed as the tag argument to every TzggAddSubmitConnection.
     */
    private static final String TAG = "TzggAddActivity";

    /**
     * Both this and context are set to the activity itself in doBusiness and stay null before that
     * runs.
     */
    private Context cont;
    private Context context;
    /**
     * Copied from General.saas; the exact string "10" shows the send-scope row and makes a scope
     * choice required before submit.
     */
    private String saas;
    /**
     * Request code passed to startActivityForResult in jumptofile and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_FILE_SELECT = 55;

    private static final int backCode = 0x11;
    private RadioButton mRadio1;
    private RadioButton mRadio2;
    private RadioButton mRadio3;
    private RadioGroup mRadioGroup1;
    /**
     * These three are read or set just before the payload is built; fsfw_value stays null until a
     * radio button is checked.
     */
    private String ggbtTitle = null;
    private String ggnrContent = null;
    private String fsfw_value = null;
    private TzggAddSubmitConnection mConnection;
    private Handler tHandler;
    private Handler submit_handler;
    private MaterialSpinner spinner_sfzd;
    private String[] sfzd;
    /**
     * Spinner position sent as-is: 0 for "是", 1 for "否"; it stays 0 unless the user picks another
     * item.
     */
    private int sfzd_value = 0;
    private RecyclerView image_recycler;
    private RecyclerView folder_recycler;
    /**
     * Documents returned by the file chooser; entry i must match entry i of filelist, because
     * deletes and removals use the same index on both.
     */
    private List<DocBean> search_result = new ArrayList<>();
    private FileListAdapter fileadapter;
    private Handler deletefileHandler;
    /**
     * Null until a file pick returns RESULT_OK; null and empty both make submit skip the upload.
     */
    private List<File> filelist;
    private LinearLayout image_ll;
    private LinearLayout folder_ll;
    private FileUploadAdapter adapter1;
    /**
     * Upload URL built in doBusiness and passed to SendFileDuo_Connection.
     */
    private String sclj;
    private SendFileDuo_Connection sendfileconn;
    /**
     * Static, so it is shared by every instance of this screen; doBusiness clears it and
     * EVENT_REMOVE removes from it by index.
     */
    public static ArrayList<String> list = new ArrayList<String>();
    /**
     * Replaced on each startProgress call and dismissed by the handlers and the toast listener,
     * all of which check for null first.
     */
    public CustomProgressDialog progressDialog = null;

    @BindView(R.id.fsfw)
    LinearLayout fsfwLl;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.ggbt_title)
    EditText ggbtEdtTitle;
    @BindView(R.id.ggnr_content)
    EditText ggnrEdtContent;
    @BindView(R.id.lv_file)
    ListView lv_file;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.filechange)
    TextView choosefile;
    @BindView(R.id.back)
    ImageView back;

    /**
     * Maps the three radio buttons to the scope codes "1", "2" and "3"; any other id leaves
     * fsfw_value unchanged.
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == mRadio1.getId()) {
                fsfw_value = "1";
            } else if (checkedId == mRadio2.getId()) {
                fsfw_value = "2";
            } else if (checkedId == mRadio3.getId()) {
                fsfw_value = "3";
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_tzgg_add;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }


    @Override
    public void _onEventMainThread(AppEvent e) {

    }

    /**
     * Sets up views and listeners and creates the three handlers that the background connections
     * report to; Handler() with no argument binds each one to the looper of the thread running
     * this method.
     */
    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        context = this;
        saas = General.saas;
        Log.d("", "onCreate: saas" + saas);
        // MessageFormat puts the host name into the {0} placeholder of the URL string resource.
        sclj = MessageFormat.format(context.getString(R.string.bxglsendfileurl), "server.example");
        Log.d(TAG, "onCreate: sclj=======" + sclj);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("提交");

        // Clearing the static list drops entries left over from an earlier instance of this
        // screen.
        if (list != null) {
            list.clear();
        }
        // equals on the constant handles a null saas, which then hides the row.
        if ("10".equals(saas)) {
            fsfwLl.setVisibility(View.VISIBLE);
        } else {
            fsfwLl.setVisibility(View.GONE);
        }
        title.setText("新建公告");
        spinner_sfzd = findViewById(R.id.spinner_tzgg_sfzd);
        sfzd = new String[]{"是", "否"};
        spinner_sfzd.setPadding(0, 0, 0, 0);
        spinner_sfzd.setGravity(Gravity.CENTER_VERTICAL);
        spinner_sfzd.getPopupWindow().getContentView().setPadding(-40, 0, -40, 0);
        spinner_sfzd.setItems(sfzd);

        // Position is 0 or 1 because the spinner holds exactly the two items set above.
        spinner_sfzd.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                sfzd_value = position;
                Log.e("", "onItemSelected:sfzd_value " + sfzd_value);
            }
        });


        mRadioGroup1 = findViewById(R.id.myRadioGroup);
        mRadio1 = findViewById(R.id.jtzb_rbtn);
        mRadio2 = findViewById(R.id.jtxx_rbtn);
        mRadio3 = findViewById(R.id.qb_rbtn);

        mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);

        image_recycler = findViewById(R.id.image_recycler);
        // Six columns per row.
        image_recycler.setLayoutManager(new GridLayoutManager(context, 6));

        folder_recycler = findViewById(R.id.folder_recycler);
        folder_recycler.setLayoutManager(new LinearLayoutManager(context));

        image_ll = findViewById(R.id.image_ll);
        folder_ll = findViewById(R.id.folder_ll);


        // 事件监听
        EventSourceCatch.EVENT_TOAST = new EventSource();
        // The static EVENT_TOAST is replaced with a fresh EventSource, so only this listener is
        // reachable through that field afterwards.
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // The listener can run on a thread without a Looper, so one is prepared there
                // before building the Toast; Looper.loop() on that thread does not return until
                // the looper quits. A thread that has a Looper uses its own.
                boolean needLoop = Looper.myLooper() == null;
                if (needLoop) {
                    Looper.prepare();
                }
                Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG).show();
                if (needLoop) {
                    Looper.loop();
                }
            }
        });

        EventSourceCatch.EVENT_REMOVE = new EventSource();
        // Same replacement for EVENT_REMOVE; the listener below works against this screen's list,
        // filelist and adapter1.
        EventSourceCatch.EVENT_REMOVE.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                // The event source holds an index as text; Integer.parseInt throws
                // NumberFormatException if it is not numeric.
                String index = e.getSource().toString();

                // Removing the same index from both lists keeps them aligned before the list view
                // height and adapter are refreshed.
                list.remove(Integer.parseInt(index));
                filelist.remove(Integer.parseInt(index));

                ViewUtils.setListViewHeightBasedOnChildren(lv_file);
                adapter1.notifyDataSetChanged();
            }
        });

        // Receives the outcome of the file upload: what 2 means every file went up and msg.obj is
        // the list of server paths, while 1 and 3 carry an error text in the Bundle under "msg".
        tHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Bundle data = msg.getData();

                if (msg.what == 2) {
                    List<Tzgg_filepath> list_name = (List<Tzgg_filepath>) msg.obj;

                    // The upload's dialog was dismissed above, so a new one is shown for the
                    // submit step.
                    startProgress();
                    Log.e(TAG, "onClick: 走文件上传的提交" + list_name);

                    Tzgg_add_M tzgg_add_m = new Tzgg_add_M();
                    tzgg_add_m.setGgbt(ggbtTitle);
                    tzgg_add_m.setSfzd(sfzd_value);
                    tzgg_add_m.setGgnr(ggnrContent);
                    tzgg_add_m.setFsfw(fsfw_value);
                    tzgg_add_m.setUserId(General.userId);
                    // Unlike the no-file branches in onClick, scwjlj here holds the server paths
                    // returned by the upload rather than an empty list.
                    tzgg_add_m.setScwjlj(list_name);
                    Gson gson = new Gson();
                    String json = gson.toJson(tzgg_add_m);

                    // The submit result comes back to submit_handler, not to this handler.
                    mConnection = new TzggAddSubmitConnection(submit_handler, context.getString(R.string.tzggaddtjaction), json, TzggAddActivity.TAG, context);
                    mConnection.start();

                } else if (msg.what == 1) {
                    Toast.makeText(TzggAddActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3) {
                    Toast.makeText(TzggAddActivity.this, data.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // FileListAdapter sends what 2 with the tapped position in msg.obj.
        deletefileHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);


                if (msg.what == 2) {
                    int fileposition = (int) msg.obj;
                    Log.e(TAG, "position:----------------- " + fileposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + search_result.size());
                    // search_result.remove(int) throws IndexOutOfBoundsException for a position
                    // outside the list.
                    search_result.remove(fileposition);
                    // keep the upload list in step with the displayed list
                    if (filelist != null && fileposition >= 0 && fileposition < filelist.size()) {
                        filelist.remove(fileposition);
                    }


                    // When the last file is removed the adapter is not notified; the whole file
                    // section is hidden instead.
                    if (search_result.size() != 0) {
                        fileadapter.notifyDataSetChanged();
                    } else {
                        folder_ll.setVisibility(View.GONE);
                    }

                }

            }
        };


        // Receives the result of TzggAddSubmitConnection: 0xff shows the error text and keeps the
        // screen open, 0x11 shows the text and closes the screen, and any other code only closes
        // the progress dialog.
        submit_handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                switch (msg.what) {
                    case 0xff: {
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 0x11: {

                        System.out.println("lalaaaaaaaaaaaaaaa");

                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
            }
        };
    }

    /**
     * A cancelled or failed pick changes nothing, since only RESULT_OK is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILE_SELECT://上传文件的请求码
                    Log.e(TAG, "onActivityResult: " + data.getStringArrayListExtra("file"));
                    // Each pick replaces both lists instead of appending; picking 3 documents
                    // after an earlier pick of 2 leaves exactly 3 in search_result and filelist.
                    search_result = (List<DocBean>) data.getSerializableExtra("file");
                    filelist = new ArrayList<>();

                    // An empty result still leaves filelist as a new empty list, and the file
                    // section keeps its previous visibility.
                    if (search_result .size()> 0) {
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter =new FileListAdapter(context,search_result,deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                        for (int i = 0; i < search_result .size(); i++) {
                            String path = search_result.get(i).getPath();
                            Log.d(TAG, "path路径: ====" + path);
                            try {
                                // getBytes() encodes with the platform default charset; on Android
                                // that is UTF-8, so decoding as UTF-8 returns the same path.
                                path = new String(path.getBytes(), "UTF-8");
                                Log.e(TAG, "onActivityResult: fff" + path);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            File file = new File(path);
                            Log.d(TAG, "path路径: ====" + file);

                            filelist.add(file);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Checks run in order title, content, then scope, and the first failure shows a toast and
     * returns before any dialog is built.
     */
    @OnClick(R.id.btn2)
    public void onClick() {
        ggbtTitle = ggbtEdtTitle.getText().toString();
        ggnrContent = ggnrEdtContent.getText().toString();

        if (Validate.isNull(ggbtTitle)) {
            Toast.makeText(cont, "请输入公告标题!", Toast.LENGTH_LONG).show();
            return;
        }

        if (Validate.isNull(ggnrContent)) {
            Toast.makeText(cont, "请输入公告内容!", Toast.LENGTH_LONG).show();
            return;
        }

        // The non-short-circuit & evaluates both sides, but with two booleans the result is the
        // same as &&; scope is only required when saas is "10".
        if ("10".equals(saas) & Validate.isNull(fsfw_value)) {
            Toast.makeText(cont, "请选择发送范围!", Toast.LENGTH_LONG).show();
            return;
        }

        // 创建Dialog对象
        AlertDialog1 builder = new AlertDialog1(cont).builder();
        builder.setMsg("确定提交公告申请吗？");
        builder.setTitle("提示");


        builder.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null filelist means no pick ever returned OK; an empty one means files were
                // picked and then all deleted. Both send an empty scwjlj list instead of null.
                if (filelist != null) {   //是否有文件
                    if (filelist.size() > 0) { //是还是无文件
                        startProgress();
                        Log.e(TAG, "onClick: 走文件上传" );

                        // 开始文件上传,带进度条
                        sendfileconn = new SendFileDuo_Connection(filelist, tHandler, sclj);
                        sendfileconn.start();

                    } else {
                        startProgress();
                        Log.e(TAG, "onClick: 删除走提交" );

                        Tzgg_add_M tzgg_add_m = new Tzgg_add_M();
                        tzgg_add_m.setGgbt(ggbtTitle);
                        tzgg_add_m.setSfzd(sfzd_value);
                        tzgg_add_m.setGgnr(ggnrContent);
                        tzgg_add_m.setFsfw(fsfw_value);
                        tzgg_add_m.setUserId(General.userId);
                        List<Tzgg_filepath> list_na = new ArrayList<Tzgg_filepath>();
                        tzgg_add_m.setScwjlj(list_na);
                        Gson gson = new Gson();
                        String json = gson.toJson(tzgg_add_m);
                        mConnection = new TzggAddSubmitConnection(submit_handler, context.getString(R.string.tzggaddtjaction),
                                json, TzggAddActivity.TAG, context);
                        mConnection.start();
                    }
                } else {// 无文件
                    startProgress();
                    Log.e(TAG, "onClick: 直接走提交" );

                    Tzgg_add_M tzgg_add_m = new Tzgg_add_M();
                    tzgg_add_m.setGgbt(ggbtTitle);
                    tzgg_add_m.setSfzd(sfzd_value);
                    tzgg_add_m.setGgnr(ggnrContent);
                    tzgg_add_m.setFsfw(fsfw_value);
                    tzgg_add_m.setUserId(General.userId);
                    List<Tzgg_filepath> list_na = new ArrayList<Tzgg_filepath>();
                    tzgg_add_m.setScwjlj(list_na);
                    Gson gson = new Gson();
                    String json = gson.toJson(tzgg_add_m);
                    mConnection = new TzggAddSubmitConnection(submit_handler, context.getString(R.string.tzggaddtjaction),
                            json, TzggAddActivity.TAG, context);
                    mConnection.start();
                }
            }
        });


        // Cancel changes no state, so the form can be edited and submitted again.
        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        builder.show();

    }

    @OnClick(R.id.back_rl)
    public void onClickBack() {
        finish();
    }


    /**
     * From API 23 on, READ_EXTERNAL_STORAGE is checked at runtime; if it is not granted only a
     * toast is shown and no request is made. Older versions grant it at install time, so the
     * chooser opens directly.
     */
    @OnClick(R.id.filechange)
    public void onClickFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            int permission = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong(cont, "本功能需要读取文件权限，请在权限管理中手动打开，即可使用。");
            } else {
                jumptofile();
            }
        } else {
            jumptofile();
        }
    }

    /**
     * The picked documents arrive in onActivityResult under REQUEST_FILE_SELECT as the
     * serializable extra "file".
     */
    private void jumptofile() {
        Intent intent1 = new Intent();
        intent1.setClass(TzggAddActivity.this, ChooseFileActivity.class);
        startActivityForResult(intent1, REQUEST_FILE_SELECT);
    }

    /**
     * Method note：点击发送时显示进度条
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
     * Any key routed here closes the screen, including while an upload or submit is still running.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        finish();
        return false;
    }
}
