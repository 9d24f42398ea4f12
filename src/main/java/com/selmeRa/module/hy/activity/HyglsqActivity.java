/*
 * Runs a meeting application form. It collects a title, theme, place, start and end times,
 * content, a feedback mode, a person in charge, attendees, agenda items and attachments, and sends
 * them as one JSON request. doBusiness wires every view, handler and the shared click listener. A
 * submit tap checks the fields in a fixed order and asks for confirmation. It then uploads any
 * attachments one at a time through two handlers before submit() posts the form. Agenda rows come
 * back from HyycEditActivity through onActivityResult, and a row is deleted only after a remote
 * delete request reports success. Several fields are public static, so their state is shared by
 * every instance of the class.
 */
package com.selmeRa.module.hy.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.TimeUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.Contact;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.ryxz.HyCsrActivity;
import com.selmeRa.mian.ryxz.HyfzrActivity;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.communication.bean.FileRetrun_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.hy.adapter.ChooseCsrAdapter;
import com.selmeRa.module.hy.adapter.HyycAdapter;
import com.selmeRa.module.hy.bean.HysqBean;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.module.hy.bean.Ycbh_M;
import com.selmeRa.module.hy.connection.HysqSubmitConnection;
import com.selmeRa.module.hy.connection.HyycdeleteSubmitConnection;
import com.selmeRa.module.hy.tools.RichEditor;
import com.selmeRa.module.tzgg.adapter.FileListAdapter;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class HyglsqActivity extends BaseActivity {

    private Context cont;
    private CheckBox sq_radio, sh_radio;
    private ImageView back, choose;  // 返回，添加参会人
    private TextView title, hygl_sqr, hygl_kssj, hygl_jssj, fujian;
    private LinearLayout aaa;
    private EditText hygl_hybt, hygl_hyzt, hygl_hydd, hygl_hynr;
    /**
     * Text snapshots of the form, taken on each submit tap and later read by submit(). fkfs_value
     * is the exception: it follows the feedback check boxes. hybh is the meeting id, generated
     * once in doBusiness.
     */
    private String hybt_value, hyzt_value, hydd_value, kssj_value, jssj_value, hynr_value, fkfs_value, hybh;
    private Button hygl_apply;
    private RelativeLayout add_item;
    /**
     * year, mouth and day hold the date chosen in the time dialog. The two position fields
     * remember which agenda row a pending delete or edit belongs to, because the answer arrives
     * later, in ycdeletehandler or onActivityResult.
     */
    private int year, mouth, day, ycdeleteposition, yceditposition;
    /**
     * Agenda rows shown by adapter; submit() sends only each row's bh value, not the whole row.
     */
    private List<HyycBean> hyyclist = new ArrayList<>();
    private HyycAdapter adapter;
    private FileListAdapter fileadapter;
    private RecyclerView hygl_rclb, folder_recycler, recyclerView;
    private LinearLayout folder_ll;
    private RichEditor editor;
    /**
     * Static, so this list outlives any single instance of the activity; doBusiness clears it when
     * the screen is set up.
     */
    public static List<Renyuan_M> chooser_csr = new ArrayList<>();// 已选参会人
    public static ChooseCsrAdapter choose_adapter;
    public static List<TongzhiRen_M> chr_list;
    public static TextView hygl_chr, hygl_fzr;
    /**
     * submit() sends chr_value, chrname_value, fzr_value and fzrname_value, and the submit check
     * requires fzr_value and chr_value to be non-empty. This class only ever sets chr_value and
     * fzr_value to null, so any real values are assigned from outside it.
     */
    public static String chr_value, chrname_value, fzr_value, fzrname_value, fileuploadurl;
    private Context context;// 上下文
    private Handler ycdeletehandler, deletehandler, FileUploadHandler, deletefileHandler, submitFileHandler, submit_handler;
    private HysqSubmitConnection tjconntection;
    private HyycdeleteSubmitConnection hyycdeleteSubmitConnection;
    private final String TAG = "HyglsqActivity";
    private RadioGroup.OnCheckedChangeListener mChangeRadio;
    private View.OnClickListener ocl;
    /**
     * Request codes that onActivityResult uses to tell the file chooser result apart from an
     * agenda edit or an agenda add.
     */
    private final int REQUEST_HYYC_EDIT = 100, REQUEST_HYYC_ADD = 200, REQUEST_FILE_SELECT = 55;
    private CustomProgressDialog progressDialog = null;
    /**
     * Attachments picked in ChooseFileActivity; each pick replaces the list rather than appending
     * to it.
     */
    private List<DocBean> search_result = new ArrayList<>();
    Handler mhandler = null;
    /**
     * files holds the attachment paths for the current upload run, and k is the index of the file
     * being uploaded; both are reset when a submit is confirmed.
     */
    private String[] files = {};
    private int k = 0;
    FileRetrun_M fm = null;
    Filename_M fjlj;
    /**
     * One Filename_M per uploaded file, filled in as each upload succeeds and sent with the form
     * by submit().
     */
    private List<Filename_M> fjlist = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_hyglsq;

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // cont and context both refer to this activity; cont is used for views and dialogs, and
        // context is passed to the network connections.
        cont = HyglsqActivity.this;
        context = this;
        chr_list = new ArrayList<>();
        // Builds the attachment upload address by substituting a host name into the
        // Contact.hyfujian pattern.
        HyglsqActivity.fileuploadurl = MessageFormat.format(Contact.hyfujian, "oa.school.example");
        // 顶部标题
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("会议申请");
        hygl_sqr = findViewById(R.id.hygl_sqr);
        hygl_kssj = findViewById(R.id.hygl_kssj);
        hygl_jssj = findViewById(R.id.hygl_jssj);
        hygl_chr = findViewById(R.id.hygl_chr);
        fujian = findViewById(R.id.fujian);
        hygl_hybt = findViewById(R.id.hygl_hybt);
        hygl_hyzt = findViewById(R.id.hygl_hyzt);
        hygl_hydd = findViewById(R.id.hygl_hydd);
        hygl_fzr = findViewById(R.id.hygl_fzr);
        hygl_hynr = findViewById(R.id.hygl_hynr);
        aaa = findViewById(R.id.aaa);
        editor = findViewById(R.id.editor);
        choose = findViewById(R.id.choose);
        // 参会人
        recyclerView = findViewById(R.id.recycle);
        // Shows the chosen attendees in a four-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        Log.e(TAG, "doBusiness: ======" + chooser_csr.size());
        // Because chooser_csr is static, it can still hold names from an earlier screen; clearing
        // it here starts each form with no attendees.
        chooser_csr.clear();
        // 默认显示editetext;隐藏editor
        hygl_hynr.setVisibility(View.VISIBLE);
        editor.setVisibility(View.GONE);
        // recycle 会议议程
        hygl_rclb = findViewById(R.id.hygl_rclb);
        hygl_rclb.setLayoutManager(new LinearLayoutManager(cont));
        // recycle 附件显示
        folder_recycler = findViewById(R.id.folder_recycler);
        folder_recycler.setLayoutManager(new LinearLayoutManager(cont));
        folder_ll = findViewById(R.id.folder_ll);
        // 提交
        hygl_apply = findViewById(R.id.hygl_apply);
        // item
        add_item = findViewById(R.id.add_item);

        // 会议反馈
        sq_radio = findViewById(R.id.sq_radio);
        sh_radio = findViewById(R.id.sh_radio);
        // 设置同时只能选中一个
        sq_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The other box is unchecked before the value is stored. Unchecking it fires
                    // that box's listener, which sets fkfs_value to "". Assigning afterwards keeps
                    // this box's text as the final value.
                    sh_radio.setChecked(false);
                    fkfs_value = sq_radio.getText().toString();
                } else {
                    // Unchecking a box clears the feedback mode, so a form with neither box
                    // checked submits an empty value.
                    fkfs_value = "";
                }
            }
        });
        sh_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sq_radio.setChecked(false);
                    fkfs_value = sh_radio.getText().toString();
                } else {
                    fkfs_value = "";
                }
            }
        });
        // 给会议编号赋值
        hybh = UUID.randomUUID().toString().replaceAll("-", "");
        adapter = new HyycAdapter(cont, hyyclist, HyglsqActivity.this);
        hygl_rclb.setAdapter(adapter);
        // 设置快捷方式加号
        TxtAddImg.AddImg(cont, R.drawable.add_new, hygl_chr);
        TxtAddImg.AddImg(cont, R.drawable.add_new, hygl_fzr);
        hygl_sqr.setText(General.name);

        //  自定义 radio 监听器
        mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == sq_radio.getId()) {
                    fkfs_value = sq_radio.getText().toString();
                } else if (checkedId == sh_radio.getId()) {
                    fkfs_value = sh_radio.getText().toString();
                }
            }
        };
        // Receives the result of an agenda delete request. The progress dialog is dismissed first
        // in either case. Only what == 2 removes the row that showadaperchoice recorded; any other
        // code shows the message stored under "msg" in the message data.
        ycdeletehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (msg.what == 2) {
                    Log.e(TAG, "handleMessage: " + ycdeleteposition);
                    hyyclist.remove(ycdeleteposition);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
        // chr recycle 删除人员图标
        deletehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The adapter reports a removed attendee as what == 2 with the grid position in
                // obj. Once the last attendee is removed, the whole attendee area aaa is hidden.
                if (msg.what == 2) {
                    int photoposition = (int) msg.obj;
                    chooser_csr.remove(photoposition);
                    if (chooser_csr.size() == 0) {
                        aaa.setVisibility(View.GONE);
                    } else {
                        choose_adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // The adapter gets deletehandler, so a delete tap in the grid removes the person from the
        // static list through that handler.
        choose_adapter = new ChooseCsrAdapter(cont, chooser_csr, deletehandler);
        recyclerView.setAdapter(choose_adapter);
        // Same pattern for attachments: the position in obj is removed from search_result, and the
        // folder area is hidden when nothing is left.
        deletefileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    int fileposition = (int) msg.obj;
                    Log.e(TAG, "position:----------------- " + fileposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + search_result.size());
                    search_result.remove(fileposition);
                    if (search_result.size() == 0) {
                        folder_ll.setVisibility(View.GONE);
                    } else {
                        fileadapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // Receives each single-file upload result. Code 17 means the file was accepted, and 255
        // means it failed. The next upload is only requested from here, so the files go up
        // strictly one after another.
        FileUploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e(TAG, "handleMessage: zouzhelemsg.what" + msg.what + " " + msg.obj);
                switch (msg.what) {
                    case 17:
                        //  循环上传文件
                        Toast.makeText(cont, "文件上传提交成功", Toast.LENGTH_LONG).show();
                        fm = new FileRetrun_M();
                        fjlj = new Filename_M();
                        Gson gson1 = new Gson();
                        Log.e(TAG, "handleMessage: msg.obj===================" + msg.obj);
                        // The response body is parsed into FileRetrun_M. Its getName() value
                        // becomes the stored file URL, while the local file supplies the display
                        // name and the size in bytes.
                        fm = gson1.fromJson(msg.obj + "", FileRetrun_M.class);
                        fjlj.setFilename(new File(files[k]).getName());
                        fjlj.setFileSize(new File(files[k]).length() + "");
                        fjlj.setFileUrl(fm.getName());
                        fjlist.add(fjlj);
                        Log.e(TAG, "handleMessage: k===================" + k);
                        Log.e(TAG, "handleMessage: files.length===================" + files.length);
                        // For three files, k runs 0, 1, 2. After uploads 0 and 1, k is increased
                        // and the next upload is requested; after upload 2, k equals length - 1
                        // and the form itself is submitted.
                        if (k == files.length - 1) {
                            submit();
                        } else {
                            k++;
                            submitFileHandler.sendEmptyMessage(0);
                        }
                        break;
                    // A failed upload ends the chain: no further file is sent and submit() is not
                    // called. The progress dialog is closed so the user can tap submit again.
                    case 255:
                        Toast.makeText(cont, "附件提交失败", Toast.LENGTH_LONG).show();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        break;
                }
            }
        };

        // Uploads files[k] to fileuploadurl and hands the result to FileUploadHandler. It must
        // only be triggered after files has been filled and k set.
        submitFileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e(TAG, "handleMessagefiles[k] ========" + files[k] + "  " + fileuploadurl);
                // k 0-- n ;长度遍历
                OkHttpHelper.getInstance().upload_one_file(fileuploadurl, new File(files[k]), FileUploadHandler);
            }
        };
        // Receives the form submission result. Codes 1 and 3 only show the message. Code 2 opens
        // the meeting list, clears the static person ids so the next form starts empty, and closes
        // this screen.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        // 跳转列表界面
                        Intent intent = new Intent(cont, HyglListActivity.class);
                        startActivity(intent);
                        chr_value = null;
                        fzr_value = null;
                        finish();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // One listener serves every clickable view and picks the action by view id.
        ocl = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        Intent intent = new Intent(cont, HyglListActivity.class);
                        startActivity(intent);
                        chr_value = null;
                        fzr_value = null;
                        finish();
                        break;
                    // From API 23 on, the file chooser opens only if read-storage permission is
                    // already granted; older versions open it directly.
                    case R.id.fujian:
                        /*链接文件选择添加附件*/
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            // 检查权限
                            int permission = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (permission == PackageManager.PERMISSION_GRANTED) {
                                Intent fintent = new Intent(cont, ChooseFileActivity.class);
                                startActivityForResult(fintent, REQUEST_FILE_SELECT);
                            }
                        } else {
                            Intent fintent = new Intent(cont, ChooseFileActivity.class);
                            startActivityForResult(fintent, REQUEST_FILE_SELECT);
                        }
                        break;
                    case R.id.add_item:
                        // lx "adddd" opens the agenda editor in add mode, and the meeting id is
                        // passed so the new item belongs to this meeting.
                        Intent intent4 = new Intent(cont, HyycEditActivity.class);
                        intent4.putExtra("lx", "adddd");
                        intent4.putExtra("hybh", hybh);
                        startActivityForResult(intent4, REQUEST_HYYC_ADD);
                        break;
                    case R.id.hygl_apply:
                        // Fields are read fresh on every tap, so edits made after a failed attempt
                        // are picked up.
                        hybt_value = hygl_hybt.getText().toString();
                        hyzt_value = hygl_hyzt.getText().toString();
                        hydd_value = hygl_hydd.getText().toString();
                        kssj_value = hygl_kssj.getText().toString();
                        jssj_value = hygl_jssj.getText().toString();
                        hynr_value = hygl_hynr.getText().toString();
                        // Checks run in order and stop at the first missing value. A start or end
                        // time cleared by showsj is reported here as not selected.
                        if (Validate.isNull(hybt_value)) {
                            Toast.makeText(cont, "请输入会议标题!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(hyzt_value)) {
                            Toast.makeText(cont, "请输入会议主题!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(hydd_value)) {
                            Toast.makeText(cont, "请输入会议地点!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(kssj_value)) {
                            Toast.makeText(cont, "请选择开始时间!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(jssj_value)) {
                            Toast.makeText(cont, "请选择结束时间!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(hynr_value)) {
                            Toast.makeText(cont, "请输入会议内容!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(fzr_value)) {
                            Toast.makeText(cont, "请选择负责人!", Toast.LENGTH_LONG).show();
                        } else if (Validate.isNull(chr_value)) {
                            Toast.makeText(cont, "请选择参会人!", Toast.LENGTH_LONG).show();
                        } else {
                            AlertDialog1 builder = new AlertDialog1(cont).builder();
                            builder.setMsg("确定提交申请单吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startProgress("正在提交,请稍后...");
                                    // Resetting k and fjlist lets a retry after a failed upload
                                    // start again from the first file without keeping stale
                                    // entries.
                                    k = 0;
                                    fjlist.clear();
                                    if (search_result != null && search_result.size() > 0) {
                                        //   定义数组，长度 list size;
                                        files = new String[search_result.size()];
                                        for (int i = 0; i < search_result.size(); i++) {
                                            files[i] = search_result.get(i).getPath();
                                        }
                                        // Starts the upload chain. With no attachments, the form
                                        // is submitted directly with an empty attachment list.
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
                    // Both time fields use the same dialog; showsj writes into whichever TextView
                    // it is given.
                    case R.id.hygl_kssj:
                        showsj(hygl_kssj);
                        break;
                    case R.id.hygl_jssj:
                        showsj(hygl_jssj);
                        break;
                    case R.id.hygl_fzr:
                        // Opens the person-in-charge picker with fixed extras naming this page as
                        // "hygl".
                        Intent intent2 = new Intent(cont, HyfzrActivity.class);
                        intent2.putExtra("flag", "4").putExtra("position", "-1").putExtra("yemian", "hygl")
                                .putExtra("sqrBm", "chry");
                        cont.startActivity(intent2);
                        break;
                    // The choose icon and the attendee text both open the same attendee picker.
                    case R.id.choose:
                        Intent intentchoose = new Intent(cont, HyCsrActivity.class);
                        intentchoose.putExtra("yemian", "hygl");
                        startActivity(intentchoose);
                        break;
                    case R.id.hygl_chr:
                        Intent chrintent = new Intent(cont, HyCsrActivity.class);
                        chrintent.putExtra("yemian", "hygl");
                        startActivity(chrintent);
                        break;
                }
            }
        };


        // 顶部标题点击事件
        back.setOnClickListener(ocl);
        // item
        add_item.setOnClickListener(ocl);
        // 提交按钮
        hygl_apply.setOnClickListener(ocl);
        // 开始 结束 时间
        hygl_kssj.setOnClickListener(ocl);
        hygl_jssj.setOnClickListener(ocl);
        fujian.setOnClickListener(ocl);
        hygl_chr.setOnClickListener(ocl);
        hygl_fzr.setOnClickListener(ocl);
        choose.setOnClickListener(ocl);

    }

    @Override
    public void initQtData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so every branch below can assume data is
        // present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILE_SELECT:
                    Log.e(TAG, "onActivityResult: " + data.getStringArrayListExtra("file"));
                    // The chooser returns the selection as a Serializable list of DocBean under
                    // the key "file".
                    List<DocBean> picked = (List<DocBean>) data.getSerializableExtra("file");
                    // An empty result leaves the file area and the selection as they were.
                    if (picked != null && picked.size() > 0) {
                        // The new selection replaces the old one and gets a fresh adapter wired to
                        // deletefileHandler, so deletes act on this list.
                        search_result = picked;
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                    }
                    break;
                case REQUEST_HYYC_EDIT:
                    Log.e(TAG, "onActivityResult: " + data.getSerializableExtra("ycitem"));
                    HyycBean ycbean = (HyycBean) data.getSerializableExtra("ycitem");
                    // The edited values are copied into the existing row object, so the list and
                    // adapter keep the same element references.
                    hyyclist.get(yceditposition).setJssj(ycbean.getJssj());
                    hyyclist.get(yceditposition).setYcnr(ycbean.getYcnr());
                    hyyclist.get(yceditposition).setBh(ycbean.getBh());
                    hyyclist.get(yceditposition).setKssj(ycbean.getKssj());
                    hyyclist.get(yceditposition).setTheme(ycbean.getTheme());
                    hyyclist.get(yceditposition).setState(ycbean.getState());
                    hyyclist.get(yceditposition).setYcdd(ycbean.getYcdd());
                    adapter.notifyDataSetChanged();
                    break;
                case REQUEST_HYYC_ADD:
                    Log.e(TAG, "onActivityResult: " + data.getSerializableExtra("ycitem"));
                    HyycBean ycbean1 = (HyycBean) data.getSerializableExtra("ycitem");
                    // A new agenda row is appended to the end of the list.
                    hyyclist.add(ycbean1);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }


    /**
     * Builds the final request from the snapshot fields, the static person ids and names, the
     * agenda ids and the uploaded attachment records. It then sends the request as JSON on a
     * HysqSubmitConnection, whose reply goes to submit_handler. It runs either directly after
     * confirmation or after the last successful upload.
     */
    private void submit() {
        HysqBean bean = new HysqBean();
        bean.setHybh(hybh);
        bean.setHybt(hybt_value);
        bean.setTheme(hyzt_value);
        bean.setUserId(General.userId);
        bean.setUname(General.name);
        bean.setDd(hydd_value);
        bean.setKssj(kssj_value);
        bean.setJssj(jssj_value);
        bean.setHynr(hynr_value);
        bean.setChr(chrname_value);
        bean.setChrid(chr_value);
        bean.setFzr(fzrname_value);
        bean.setFzrid(fzr_value);
        bean.setFs(fkfs_value);
        // Only agenda ids are sent, in list order. An empty agenda gives an empty list.
        List<String> hyycidlist = new ArrayList<>();
        for (int i = 0; i < hyyclist.size(); i++) {
            hyycidlist.add(hyyclist.get(i).getBh());
        }
        bean.setHyycbhlist(hyycidlist);
        // fjlist is empty when there were no attachments, because it is cleared on each
        // confirmation.
        bean.setNamelist(fjlist);

        tjconntection = new HysqSubmitConnection(new Gson().toJson(bean), submit_handler, TAG, context);
        tjconntection.start();
    }


    /**
     * Opens a combined date and time dialog and writes the choice as "yyyy-MM-dd HH:mm" into view.
     * Once both the start and end fields have text, the end must be later than the start, or the
     * field just set is cleared.
     */
    private void showsj(final TextView view) {
        // Starts from today's date, so confirming without touching the calendar uses today.
        year = TimeUtils.getInatance().getYearInt();
        mouth = TimeUtils.getInatance().getMonthInt();
        day = TimeUtils.getInatance().getDayInt();
        TimeDialogNew dialog = new TimeDialogNew(cont).builder();
        dialog.isshowDatePicker(true);
        dialog.isshowTimePicker(true);
        // The listener is set on a static datePicker of TimeDialogNew, so it applies to the dialog
        // that was just built.
        TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
            @Override
            public void onClickData(int Year, int Month, int day) {
                year = Year;
                mouth = Month;
                HyglsqActivity.this.day = day;
                String date = String.format(Locale.CHINA, "%04d年%02d月%02d日", Year, Month, day);
                Log.e("++++++++++++++++===", "onClickData: " + date);
            }
        });
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                int hour = TimeDialogNew.timePicker.getCurrentHour();
                int minute = TimeDialogNew.timePicker.getCurrentMinute();
                // Month, day, hour and minute are zero-padded so the text matches the pattern used
                // to parse it back below.
                String mouth1 = changetime(mouth);
                String day1 = changetime(HyglsqActivity.this.day);
                String hour1 = changetime(hour);
                String minute1 = changetime(minute);
                view.setText(year + "-" + mouth1 + "-" + day1 + " " + hour1 + ":" + minute1);
                // The check runs only when both fields have text. Setting just one field has
                // nothing to compare against yet.
                if (Validate.noNull(hygl_kssj.getText().toString()) & Validate.noNull(hygl_jssj.getText().toString())) {
                    SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = sdformat.parse(hygl_kssj.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        date2 = sdformat.parse(hygl_jssj.getText().toString());
                        Log.e("data2", "onClick: ======= date2== " + date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GregorianCalendar cal1 = new GregorianCalendar();
                    GregorianCalendar cal2 = new GregorianCalendar();
                    cal1.setTime(date1);
                    cal2.setTime(date2);
                    double time1 = cal1.getTimeInMillis();
                    double time2 = cal2.getTimeInMillis();
                    // The millisecond difference is converted to days and rounded to six decimals.
                    // For example, an end 90 minutes after the start gives 5,400,000 / 86,400,000
                    // = 0.0625 days.
                    double dayCount = Math.round(((time2 - time1) / (1000 * 3600 * 24)) * 1000000) / ((double) 1000000);
                    Log.e("daycount", "onClick: ========daycount" + dayCount);
                    // Equal times give 0, and an end before the start gives a negative value.
                    // Either way the field just chosen is cleared, which can be the start field
                    // rather than the end.
                    if (dayCount <= 0) {
                        Toast.makeText(cont, "请选择有效时间!", Toast.LENGTH_LONG).show();
                        view.setText("");
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }


    /**
     * Pads a value below 10 with a leading zero: 7 gives "07", and 12 stays "12".
     */
    private String changetime(int time) {
        String time1;
        if (time < 10) {
            time1 = 0 + "" + time;
        } else {
            time1 = String.valueOf(time);
        }
        return time1;
    }

    /**
     * Public so that code holding this activity can offer edit or delete for the agenda row at
     * position. The position is stored first because the delete reply arrives later, in
     * ycdeletehandler.
     */
    public void showadaperchoice(final int position) {
        ycdeleteposition = position;
        AlertDialog1 builder = new AlertDialog1(cont).builder();
        builder.setMsg("请选择操作方式！");
        builder.setTitle("提示");
        builder.setPositiveButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, HyycEditActivity.class);
                intent.putExtra("hybh", hybh);
                intent.putExtra("lx", "edit");
                // The edit position is stored only when Edit is chosen, and onActivityResult uses
                // it to know which row to update.
                yceditposition = position;
                intent.putExtra("ycitem", (Serializable) hyyclist.get(position));
                startActivityForResult(intent, REQUEST_HYYC_EDIT);
            }
        });
        builder.setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agenda id is captured before the confirmation dialog, so the request names
                // the row that was tapped.
                final String ycbh = hyyclist.get(position).getBh();
                AlertDialog1 builder = new AlertDialog1(cont).builder();
                builder.setMsg("是否确定删除此议程！");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request carries the meeting id, the agenda id and the current
                        // user id.
                        Ycbh_M bh_m = new Ycbh_M();
                        bh_m.setHybh(hybh);
                        bh_m.setYcbh(ycbh);
                        bh_m.setUserId(General.userId);
                        Log.e(TAG, "onClick: " + new Gson().toJson(bh_m));
                        startProgress("正在删除，请稍后...");
                        // The row is not removed here; ycdeletehandler removes it only when the
                        // reply code is 2.
                        hyycdeleteSubmitConnection = new HyycdeleteSubmitConnection(new Gson().toJson(bh_m), ycdeletehandler, TAG, context);
                        hyycdeleteSubmitConnection.start();
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                builder.show();
            }
        });
        builder.show();
    }

    /**
     * Shows a modal progress dialog with the given message. Any dialog already showing is
     * dismissed first, so at most one is on screen.
     */
    private void startProgress(String str) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        // The instance made on the previous line is replaced by the one createDialog returns.
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog, but the request keeps running; its handler still
                // receives and acts on the reply.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                // Returning true for every key means the dialog consumes all key events itself.
                return true;
            }
        });
        progressDialog.setMessage(str);
        progressDialog.show();

    }


    @Override
    public void _onEventMainThread(AppEvent busEvt) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back behaves like the title bar's back button: it opens the list screen and clears the
        // static ids.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(cont, HyglListActivity.class);
            startActivity(intent);
            chr_value = null;
            fzr_value = null;
            finish();
        }
        // false is returned for every key, including back after the list screen has been opened.
        return false;
    }

}
