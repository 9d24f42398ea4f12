/*
 * Runs the large-payment application form. The user picks a department, fills in payee, reason,
 * budget, amount and funding source, ticks payment methods, and can add an electronic signature
 * and attachments. doBusiness binds the views, creates the handlers and requests the department
 * through BmConnection. On submit, any attachments are uploaded one at a time through
 * submitFileHandler and FileUploadHandler, with k as the shared cursor. When the last upload
 * returns, the Dezftj_M JSON goes out through DezfSqSunmitConnection, and submithandler shows the
 * outcome. The signature password goes through QztpConnection to handler1. The attachment list
 * search_result is filled by the chooser result and changehandler, and emptied by
 * deletefileHandler.
 */
package com.selmeRa.module.dezf;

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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.dezf.activity.EListViewActivity;
import com.selmeRa.module.dezf.bean.Child;
import com.selmeRa.module.dezf.bean.Dezftj_M;
import com.selmeRa.module.dezf.bean.QztpUp_M;
import com.selmeRa.module.dezf.connection.BmConnection;
import com.selmeRa.module.dezf.connection.DezfSqSunmitConnection;
import com.selmeRa.module.dezf.connection.QztpConnection;
import com.selmeRa.module.gzhb.bean.FileRetrun_M;
import com.selmeRa.module.tzgg.adapter.FileListAdapter;
import com.selmeRa.util.CustomDialog;
import com.selmeRa.util.MoneyFormat;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * 大额支付申请
 * */
public class DezfApplyActivity extends BaseActivity {
    /**
     * Used as the log tag and also passed to every connection this screen starts.
     */
    private static final String TAG = "DezfApplyActivity";
    private DezfSqSunmitConnection dezfsub;//大额申请提交
    private Dezftj_M dezf;//大额申请提交实体类
    /**
     * Kept as a field so the back key on the signature progress dialog can call Nostop on the
     * request that is still running.
     */
    private QztpConnection qzxxtjconn;
    //控件绑定
    @BindView(R.id.title)
    TextView title;

    /**
     * Stays hidden until handler1 reports a successful signature lookup.
     */
    @BindView(R.id.tpsc_image)
    ImageView image;
    @BindView(R.id.form_tpsc)
    Button tpsc_button;

    //发起部门
    @BindView(R.id.dezf_ed_fqbm)
    TextView fqbm;
    //收款单位
    @BindView(R.id.dezf_ed_skdw)
    EditText skdw;
    /**
     * This and the other *_value fields are text snapshots taken when submit is pressed.
     * FileUploadHandler reads them later, after the last upload, so edits made during an upload do
     * not reach the payload.
     */
    private String skdw_value;
    //付款事由
    @BindView(R.id.dezf_ed_fksy)
    EditText fksy;
    private String fksy_value;
    //预算情况
    @BindView(R.id.dezf_ed_ysqk)
    EditText ysqk;
    private String ysqk_value;
    //付款金额
    @BindView(R.id.dezf_ed_fkje)
    EditText fkje;
    //金额大写转换
    @BindView(R.id.dezf_ed_je)
    EditText fkje_d;
    private String fkje_value;
    //资金来源
    @BindView(R.id.dezf_ed_zfyj)
    EditText zfyj;
    private String zfyj_value;
    //submit button
    @BindView(R.id.dezf_apply)
    Button dezf_apply;
    //返回
    @BindView(R.id.back_rl)
    LinearLayout backRl;

    @BindView(R.id.fj_add)
    ImageView fj_add;
    @BindView(R.id.excellent)
    CheckBox mRadio1;
    @BindView(R.id.fine)
    CheckBox mRadio2;
    @BindView(R.id.general)
    CheckBox mRadio3;
    @BindView(R.id.add)
    ImageView add;

    /**
     * Holds the labels of the ticked boxes joined by commas. initView seeds it with the first
     * box's label, but every submit rebuilds it.
     */
    private String fkfs_value;//付款方式
    @BindView(R.id.myRadioGroup)
    LinearLayout mRadioGroup1;
    //电子签章
    private CustomProgressDialog progressDialog1 = null;
    private CustomProgressDialog progressDialog = null;
    /**
     * Sent as the dzqz flag. It stays "0" until handler1 receives what 0, then becomes "1" for the
     * rest of this screen's life.
     */
    private String dzqz_value = "0";
    private String inputMm = null;//input password(上传图片时用到)
    //部门id
    private String bmid = null;

    //文件列表
    private List<Filename_M> fjlist = new ArrayList<Filename_M>();
    /**
     * Index into files of the upload in flight. Both upload handlers read it, and it is reset to 0
     * on each confirmed submit.
     */
    private int k = 0;
    private Filename_M fjlj;

    /**
     * Holds the parsed reply of the latest upload; only its name is used, as the stored file URL.
     */
    private FileRetrun_M fm = null;
    //选择文件的请求码
    private static final int REQUEST_FILE_SELECT = 55;
    private Gson gson = new Gson();
    private Handler submitFileHandler;
    private Handler FileUploadHandler;
    /**
     * Path snapshot taken from search_result at confirmation. Until the first submit with
     * attachments it is empty.
     */
    private String[] files = new String[]{};
    /**
     * Stays null until widgetHandle receives what 1; every attachment upload is posted to this
     * URL.
     */
    private String fileuploadurl;
    //附件列表控件
    @BindView(R.id.folder_ll)
    LinearLayout folder_ll;
    @BindView(R.id.folder_recycler)
    RecyclerView folder_recycler;
    //文件列表
    private List<DocBean> search_result = new ArrayList<>();
    //文件适配器
    private FileListAdapter fileadapter;
    //删除文件的handler
    private Handler deletefileHandler;
    //电子签章结果的handler
    private Handler handler1;
    /**
     * Receives the result of the final form submission, whether or not attachments came first.
     */
    private Handler submithandler;
    /**
     * Receives the paths picked in ChoseFileActivity (what 2) and adds them to the attachment list,
     * shown like files from the form's own chooser. The sender clears its list right after sending,
     * so the paths are read from the bundle's text snapshot "list" ("[a, b]").
     */
    public static Handler changehandler;

    {
        // Assigned in an instance initializer, so every new instance of this activity replaces the
        // shared static handler with its own.
        changehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    String li = msg.getData().getString("list", "[]");
                    // Strips the brackets and splits on ", ". For example, "[/a/x.pdf, /b/y.doc]"
                    // yields two paths, while "[]" becomes "" and adds nothing.
                    li = li.substring(1, li.length() - 1);
                    for (String path : li.isEmpty() ? new String[0] : li.split(", ")) {
                        DocBean doc = new DocBean();
                        doc.setPath(path);
                        doc.setName(new File(path).getName());
                        // Size is stored as a byte count in text; File.length gives 0 for a path
                        // that does not exist.
                        doc.setSize("" + new File(path).length());
                        search_result.add(doc);
                    }
                    if (search_result.size() > 0) {
                        folder_ll.setVisibility(View.VISIBLE);
                        // A fresh adapter is bound on each message, so rows for both old and newly
                        // added entries are redrawn together.
                        fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                    }
                }
            }
        };
    }

    @Override
    public int initLayout() {
        return R.layout.activity_dezf_apply;
    }

    @Override
    public void widgetHandle(Message msg) {
        // The shared progress dialog is closed on any message, whatever its kind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                fileuploadurl = msg.getData().getString("fileupurl");
                break;
            case 2:
                Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    private Context cont;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        ButterKnife.bind(this);
        initView();
        initHandler();
        startConn();

    }

    private void initView() {
        title.setText("大额支付申请");
        // Gives fkfs_value a starting value before the user touches any checkbox.
        fkfs_value = mRadio1.getText().toString();
        folder_recycler.setLayoutManager(new LinearLayoutManager(cont));
        //收款金额改变
        fkje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the uppercase amount on every keystroke. Empty input restores the
                // blank template with its unit characters.
                if (Validate.noNull(fkje.getText().toString())) {
                    String str = MoneyFormat.toChineseCharI(fkje.getText().toString());
                    fkje_d.setText(str);
                } else {
                    fkje_d.setText(" 仟 佰 拾 万 仟 佰 拾 圆 角 分");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initHandler() {
        deletefileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    //删除文件列表
                    int fileposition = (int) msg.obj;
                    Log.e("DezfApplyActivity", "position:----------------- " + fileposition);
                    Log.e("DezfApplyActivity", "list_bitmap——delete:-----------------size " + search_result.size());
                    search_result.remove(fileposition);
                    if (search_result.size()!=0){
                        fileadapter.notifyDataSetChanged();
                    }else {
                        // When the last attachment is deleted, the panel is hidden instead of
                        // refreshing an empty adapter.
                        folder_ll.setVisibility(View.GONE);
                    }
                }
            }
        };
        FileUploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 17://文件上传成功
                        fm = new FileRetrun_M();
                        fjlj = new Filename_M();
                        Log.e(TAG, "handleMessage: msg.obj===================" + msg.obj);
                        // The upload reply is JSON; its name field becomes the file URL sent with
                        // the form.
                        fm = gson.fromJson(msg.obj + "", FileRetrun_M.class);
                        // files[k] is still the file just uploaded, because k only advances after
                        // this entry is recorded.
                        fjlj.setFilename(new File(files[k]).getName());
                        fjlj.setFileSize("" + new File(files[k]).length());
                        fjlj.setFileUrl(fm.getName());
                        fjlist.add(fjlj);
                        Log.e(TAG, "handleMessage: k===================" + k);
                        Log.e(TAG, "handleMessage: files.length===================" + files.length);
                        // With three files, k goes 0, 1, 2, and the form is sent only when the
                        // reply for index 2 arrives. fjlist then holds one entry per file, in
                        // order.
                        if (k == files.length - 1) {
                            dezf = new Dezftj_M();
                            dezf.setUserId(General.userId);
                            dezf.setBmid(bmid);
                            dezf.setDw(skdw_value);
                            dezf.setSy(fksy_value);
                            dezf.setYs(ysqk_value);
                            dezf.setJe(fkje_value);
                            dezf.setYj(zfyj_value);
                            dezf.setFs(fkfs_value);
                            dezf.setDzqz(dzqz_value);
                            dezf.setNamelist(fjlist);
                            Log.e(TAG, "handleMessage: 我要上传的json================" + new Gson().toJson(dezf));
                            dezfsub = new DezfSqSunmitConnection(new Gson().toJson(dezf), submithandler, TAG, cont);
                            dezfsub.start();
                        } else {
                            k++;
                            // The next upload is triggered by a message, not a loop. Each file
                            // therefore starts only after the previous reply, which keeps k
                            // matched to its reply.
                            submitFileHandler.sendEmptyMessage(0);
                        }
                        break;

                    // A failed upload ends the chain, and k stays where it failed. The next
                    // confirmed submit restarts from the first file.
                    case 255:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(cont, "文件提交失败", Toast.LENGTH_LONG).show();
                        break;

                    default:
                        break;
                }
            }
        };
        submitFileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e(TAG, "handleMessagefiles[k] ========" + files[k]);
                Log.e(TAG, "fileuploadurl ========" + fileuploadurl);
                // Requires fileuploadurl to be set already and files to hold at least k+1 paths.
                // The reply goes to FileUploadHandler as what 17 or 255.
                OkHttpHelper.getInstance().upload_one_file(fileuploadurl, new File(files[k]), FileUploadHandler);
            }
        };
        submithandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // What 1 means success and closes the form; 2 is a generic failure; 3 carries a
                // server message in obj.
                switch (msg.what) {
                    case 1:
                        Toast.makeText(cont, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 2:
                        Toast.makeText(cont, "提交失败", Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //签章获取成功
                        dzqz_value = "1";
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.mipmap.ic_launcher);
                        if (progressDialog1 != null) {
                            progressDialog1.dismiss();
                        }
                        break;

                    case 1:
                        if (progressDialog1 != null) {
                            progressDialog1.dismiss();
                        }
                        // What 1 is reported as a wrong signature password; the signature state is
                        // left unchanged.
                        Toast.makeText(cont, "密码错误", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        };


    }

    private void startConn() {
        //给个参数然后就开始获取部门了
        User_M tj = new User_M();
        // The only request input is the current user id, serialized as JSON.
        tj.setUserId(General.userId);
        BmConnection bmconn = new BmConnection(handler, new Gson().toJson(tj), TAG, cont);
        bmconn.start();
    }

    @OnClick({R.id.add, R.id.back_rl, R.id.fj_add, R.id.form_tpsc, R.id.dezf_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add://添加部门
                Intent intent = new Intent();
                intent.setClass(cont, EListViewActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.back_rl:
                //返回
                finish();
                break;
            case R.id.fj_add://添加附件
                // On Android M and above, the picker opens only when read permission is already
                // granted. Otherwise the click does nothing, because no permission request is made
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查读取存储权限
                    int permission = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Below Android M, storage access is granted at install, so the picker opens
                    // without a check.
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        //有权限
                        Intent fintent = new Intent(cont, ChooseFileActivity.class);
                        startActivityForResult(fintent, REQUEST_FILE_SELECT);
                    }
                } else {
                    Intent fintent = new Intent(cont, ChooseFileActivity.class);
                    startActivityForResult(fintent, REQUEST_FILE_SELECT);
                }
                break;
            case R.id.form_tpsc://电子签章
                inputTitleDialog();
                break;
            case R.id.dezf_apply://提交
                // Appending "" turns each Editable into a String snapshot.
                skdw_value = skdw.getText() + "";
                fksy_value = fksy.getText() + "";
                ysqk_value = ysqk.getText() + "";
                fkje_value = fkje.getText() + "";
                zfyj_value = zfyj.getText() + "";
                // Labels always join in box order 1, 2, 3. For example, boxes 1 and 3 ticked give
                // "label1,label3"; no box ticked gives "", which fails validation below.
                if (mRadio1.isChecked()) {
                    if (mRadio2.isChecked()) {
                        if (mRadio3.isChecked()) {
                            fkfs_value = mRadio1.getText().toString() + "," + mRadio2.getText().toString() + "," + mRadio3.getText().toString();
                        } else {
                            fkfs_value = mRadio1.getText().toString() + "," + mRadio2.getText().toString();
                        }
                    } else {
                        if (mRadio3.isChecked()) {
                            fkfs_value = mRadio1.getText().toString() + "," + mRadio3.getText().toString();
                        } else {
                            fkfs_value = mRadio1.getText().toString();
                        }
                    }
                } else {
                    if (mRadio2.isChecked()) {
                        if (mRadio3.isChecked()) {
                            fkfs_value = mRadio2.getText().toString() + "," + mRadio3.getText().toString();
                        } else {
                            fkfs_value = mRadio2.getText().toString();
                        }
                    } else {
                        if (mRadio3.isChecked()) {
                            fkfs_value = mRadio3.getText().toString();
                        } else {
                            fkfs_value = "";
                        }
                    }
                }
                Logger.d("fkfs_value===" + fkfs_value);
                // Checks stop at the first empty field and toast it. The funding-source text is
                // never checked, so it may be submitted empty.
                if (Validate.isNull(fqbm.getText().toString())) {
                    Toast.makeText(cont, "请选择发起部门!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(skdw_value)) {
                    Toast.makeText(cont, "请输入收款单位!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(fksy_value)) {
                    Toast.makeText(cont, "请选择付款事由!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(ysqk_value)) {
                    Toast.makeText(cont, "请输入预算情况!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(fkje_value)) {
                    Toast.makeText(cont, "请输入付款金额!", Toast.LENGTH_LONG).show();
                } else if (Validate.isNull(fkfs_value)) {
                    Toast.makeText(cont, "请选择付款方式!", Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog1 builder = new AlertDialog1(cont)
                            .builder();
                    builder.setMsg("确定提交申请单吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Paths are copied into files before uploading, so deleting a row
                            // during the upload does not shift the indexes the handlers use.
                            if (search_result != null && search_result.size() > 0) {
                                files = new String[search_result.size()];
                                for (int i = 0; i < search_result.size(); i++) {
                                    files[i] = search_result.get(i).getPath();
                                }
                                //每次提交从第一个文件重新上传
                                k = 0;
                                // Clearing fjlist drops entries left over from an earlier attempt
                                // that failed partway.
                                fjlist.clear();
                                startProgress();
                                // The progress dialog opens before the first upload and is closed
                                // by submithandler, or by FileUploadHandler on failure.
                                submitFileHandler.sendEmptyMessage(0);
                            } else {
                                // Without attachments, the form goes straight to submission with
                                // an empty file list.
                                fjlist.clear();
                                dezf = new Dezftj_M();
                                dezf.setUserId(General.userId);
                                dezf.setBmid(bmid);
                                dezf.setDw(skdw_value);
                                dezf.setSy(fksy_value);
                                dezf.setYs(ysqk_value);
                                dezf.setJe(fkje_value);
                                dezf.setYj(zfyj_value);
                                dezf.setFs(fkfs_value);
                                dezf.setDzqz(dzqz_value);
                                dezf.setNamelist(fjlist);
                                Log.e(TAG, "handleMessage: 我要上传的json================" + new Gson().toJson(dezf));
                                startProgress();
                                dezfsub = new DezfSqSunmitConnection(new Gson().toJson(dezf), submithandler, TAG, cont);
                                dezfsub.start();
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
            default:
                break;
        }
    }

    //获取部门
    @Override
    public void _onEventMainThread(AppEvent event) {
        Logger.d("event.getMsg()=======" + event.getMsg());
        // Event 132 carries the department chosen elsewhere as a Child. Its id is what gets
        // submitted, and its title is what gets shown.
        if (132 == event.getMsg()) {
            Child child = (Child) event.getData();
            bmid = child.getId();
            fqbm.setText(child.getTitle());
        }
    }

    //电子签章
    private void inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setFocusable(true);
        // Masks the signature password as it is typed.
        inputServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputServer.setBackground(null);
        Field f;
        try {
            // Reflection sets the private cursor drawable on TextView. Any failure is swallowed,
            // so the default cursor stays.
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(inputServer, R.drawable.editext_cursor);
        } catch (Exception e) {
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请输入签章密码").setContentView(inputServer);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputMm = inputServer.getText().toString();
                // An empty password is rejected with a toast.
                if (Validate.isNull(inputMm)) {
                    Toast.makeText(cont, "签章密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (progressDialog1 != null) {
                        progressDialog1.dismiss();
                    }
                    progressDialog1 = new CustomProgressDialog(cont);
                    progressDialog1 = CustomProgressDialog.createDialog(cont);
                    progressDialog1.setCanceledOnTouchOutside(false);
                    //开始提交
                    submittp();
                    dialog.dismiss();
                    // The key listener returns true for every key, so the dialog can only be
                    // closed here. Back cancels the running signature request and closes it.
                    progressDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                qzxxtjconn.Nostop();
                                progressDialog1.dismiss();
                            }
                            return true;
                        }
                    });
                    progressDialog1.setMessage("正在加载图片,请稍后...");
                    progressDialog1.show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    //提交签章密码获取签章图片
    private void submittp() {
        // Sends the user id and the typed password; handler1 receives the reply.
        QztpUp_M qzxx = new QztpUp_M();
        qzxx.setUserId(General.userId);
        qzxx.setQzmm(inputMm);
        qzxxtjconn = new QztpConnection(handler1, new Gson().toJson(qzxx), TAG, cont);
        qzxxtjconn.start();
    }

    private void startProgress() {
        // Keeps only one progress dialog on screen, because the earlier one is dismissed before
        // being replaced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back only closes the dialog; any upload or submission already running keeps going, and
        // its handlers still fire.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILE_SELECT:
                    Log.e(TAG, "onActivityResult: " + data.getStringArrayListExtra("file"));
                    // The chooser's list replaces search_result entirely, so files added earlier,
                    // including any from changehandler, are dropped.
                    search_result = (List<DocBean>) data.getSerializableExtra("file");
                    // An empty result leaves the panel in its previous state, and the old adapter
                    // keeps pointing at the earlier list.
                    if (search_result.size() > 0) {
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 111) {//部门handle
            String str = data.getExtras().getString("str");
            String id = data.getExtras().getString("id");
            bmid = id;
            fqbm.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared and the static reference is dropped, so the handler, which
        // refers to this activity's fields, no longer reaches it after destruction.
        if (changehandler != null) {
            changehandler.removeCallbacksAndMessages(null);
        }
        changehandler = null;
    }

    //返回键关闭页面
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back always closes the form, discarding any input and attachments not yet submitted.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
