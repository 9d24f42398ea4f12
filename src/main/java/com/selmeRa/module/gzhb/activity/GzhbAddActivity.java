/*
 * Drives the screen for writing a work report and either saving it (fsbc "0") or sending it (fsbc
 * "1"), with picture and document attachments and the option to reopen a stored draft. doBusiness
 * wires the views, fills the form from a draft bean or from Intent extras, and asks
 * GzhbAddConnection for departments, whose answer reaches mhandler. On confirm, pictures go up as
 * one batch through SendPictureDuo_Connection and tHandler, then documents go up one at a time
 * through submitFileHandler and FileUploadHandler, each adding a descriptor to fjlist. submit()
 * then posts the report; for a draft it first sends the deletion list and builds the report in
 * submit_handler1. Handlers, the upload index and the attachment lists are shared fields, so the
 * order of these callbacks matters.
 */
package com.selmeRa.module.gzhb.activity;

import android.Manifest;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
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
import com.selmeRa.mian.ryxz.gzhb.GzhbCsrActivity;
import com.selmeRa.mian.ryxz.gzhb.GzhbHbdxActivity;
import com.selmeRa.module.bean.DeleteFJ;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.bean.FjBean;
import com.selmeRa.module.chooseFile.ChooseFileActivity;
import com.selmeRa.module.chooseFile.DocBean;
import com.selmeRa.module.gzhb.bean.Bumen_M;
import com.selmeRa.module.gzhb.bean.FileRetrun_M;
import com.selmeRa.module.gzhb.bean.Gzhb_M;
import com.selmeRa.module.gzhb.bean.GzhbwtjBean;
import com.selmeRa.module.gzhb.connection.GzhbAddConnection;
import com.selmeRa.module.gzhb.connection.GzhbAddSubmitConnection;
import com.selmeRa.module.gzhb.connection.ZlxdscfjConnection;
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

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 工作汇报提交
 */
public class GzhbAddActivity extends BaseActivity
{
    /**
     * 汇报主题
     */
    @BindView(R.id.gzhb_theme)
    EditText gzhbTheme;
    private int splx = 0;
    /**
     * 汇报对象
     */
    public static TextView gzhb_hbdx;
    /**
     * 知会人
     */
    public static TextView gzhb_csr;
    /**
     * 汇报部门
     */
    @BindView(R.id.gzhb_hbbm)
    Spinner gzhb_hbbm;
    /**
     * 汇报内容正文
     */
    @BindView(R.id.gzhb_content)
    EditText gzhbContent;
    /**
     * 保存按钮
     */
    @BindView(R.id.baocun)
    Button hbnrSave;
    /**
     * 提交按钮
     */
    @BindView(R.id.btn3)
    Button hbnrSend;
    /**
     * 汇报主题
     */
    private String theme = null;
    /**
     * 汇报对象
     */
    private String hbdx = null;
    /**
     * 知会人
     */
    private String csr_value = null;
    /**
     * 汇报内容正文
     */
    private String content = null;
    /**
     * 保存提交参数
     */
    private String fsbc;
    /**
     * 部门id
     */
    public static String bmid = "";
    /**
     * Copied from GzhbAddConnection.tjlj when the department answer arrives; being static, the
     * last value stays after this screen closes.
     */
    public static String tjlj;
    /**
     * Set to this activity at the start of doBusiness; every handler, adapter and connection here
     * takes it as its Context, so it must be set before any of them is built.
     */
    private Context cont;
    /**
     * Documents on screen: DocBean entries from the chooser, or for a draft built from
     * getNamelist1 with the stored file URL as path. Its paths feed files[] for upload and
     * deletefj on removal; onActivityResult replaces the whole list rather than adding to it.
     */
    private List<DocBean> search_result = new ArrayList<>();
    /**
     * Records of pictures already stored with a draft; submit_handler1 copies them into fjlist.
     * loadAdpater resets it to an empty list, so once new pictures are chosen the old records are
     * no longer sent and their paths sit in deletefj instead.
     */
    private List<FjBean> imagebeanlist;
    private RecyclerView image_recycler;
    private LinearLayout image_ll;
    private RecyclerView folder_recycler;
    private LinearLayout folder_ll;
    /**
     * 获取部门数据Connection
     */
    public GzhbAddConnection connection;
    /**
     * 保存提交Connection
     */
    public GzhbAddSubmitConnection submitConnection;
    /**
     * 提交附件 上传sendPictureDuo_Connection
     */
    private SendPictureDuo_Connection sendPictureduo_connection;
    /**
     * 汇报人
     */
    @BindView(R.id.gzhb_add_hbr)
    TextView gzhb_hbr;
    /**
     * 知会人点击事件
     */
    @BindView(R.id.gzhb_csr_add)
    ImageView gzhb_csr_add;
    /**
     * 汇报对象点击事件
     */
    @BindView(R.id.gzhb_hbdx_add)
    ImageView gzhb_hbdx_add;
    /**
     * 是否短信提醒
     */
    @BindView(R.id.gzhb_sm)
    CheckBox gzhb_sm;
    /**
     * 返回按钮
     */
    @BindView(R.id.back)
    ImageView back;
    /**
     * 标题
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * 返回点击事件
     */
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    /**
     * Opens the bottom sheet that offers the camera (img_btn) or a document (file_btn); the sheet
     * is rebuilt on each tap.
     */
    @BindView(R.id.fj_add)
    ImageView fj_add;
    private View inflate;
    private TextView quxiao;
    private Dialog dialog;
    private LinearLayout img_btn;
    private LinearLayout file_btn;

    /**
     * Shared busy indicator. startProgress replaces it and most handlers dismiss it when their
     * answer arrives; it is null until the first startProgress call, hence the null checks.
     */
    public CustomProgressDialog progressDialog = null;
    /*
     * 汇报部门
     */
    private String department_value = null;
    /**
     * 中间变量，代表当前上传到第几个文件
     */
    private int k = 0;
    /**
     * Document paths queued for sequential upload, with k indexing the one in flight. Rebuilt from
     * search_result each time an upload chain starts.
     */
    private String[] files = {};
    /**
     * Parsed answer of the last single-document upload; its getName() becomes the stored file URL.
     */
    private FileRetrun_M fm = null;
    /**
     * Records of documents already stored with a draft, copied into fjlist by submit_handler1. A
     * new document choice replaces it with an empty list.
     */
    private List<FjBean> filebeanlist;
    /**
     * Department names shown in the spinner, in the same order as departmentidarray; the selected
     * name is later used as the key into map1.
     */
    private String[] departmentarray = null;
    private String[] departmentidarray = null;
    private ArrayAdapter<String> departmentadapter = null;
    private Map<String, String> map = null;
    /**
     * Filled in mhandler from GzhbAddConnection.getDataMap; it holds the reporter name under "sqr"
     * and is looked up with the chosen department name to get hbbmid. It stays null until that
     * answer arrives, and both report builders read it.
     */
    private Map<String, String> map1 = null;
    /**
     * 短信提醒标志，"0"为提醒
     */
    private String sm_value = "1";
    /**
     * Reporter name taken from gzhb_hbr when save or send is pressed; sent as hbrxm.
     */
    private String hbr_value = null;
    /**
     * Ids of notified people, sent as csrid through List.toString, which gives a form such as "[a,
     * b]". Being static, it keeps its contents between instances unless a draft or the jmtz 2
     * extras replace it.
     */
    public static List<String> list_yhry = new ArrayList<>();
    /**
     * Record number from the "bh" extra, sent unchanged as the report's bh; null when the extra is
     * absent.
     */
    private String bh;
    /**
     * Draft passed as "wtjbean"; read only when wtj is "wtj", both to prefill the form and to
     * preselect its department.
     */
    private GzhbwtjBean bean;
    /**
     * Paths or URLs of attachments replaced or removed on screen. Only the draft branch of submit
     * sends it, through ZlxdscfjConnection, and nothing in this class clears it.
     */
    private List<String> deletefj = new ArrayList<>();
    /**
     * Picture files for the batch upload; tHandler reads names and sizes from it by index, so its
     * order must match the returned list_name.
     */
    private List<File> filelist;
    /**
     * Stored names returned by the batch picture upload, one per entry of filelist.
     */
    private List<Bxsq_photopath> list_name = new ArrayList<>();
    /**
     * 是否未提交
     */
    private String wtj;
    /**
     * 界面跳转标志，为2时从Intent回填数据
     */
    private int jmtz = 0;
    // 相机和预览返回图片数组
    private ArrayList<String> imagePaths;
    /**
     * Created when img_btn is tapped; the camera, crop and filter results all call it, so those
     * results rely on that tap having happened in this instance.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类

    /**
     * Attachment descriptors (name, size, URL) sent as namelist. Cleared when a save or send is
     * confirmed, then filled by tHandler, FileUploadHandler and, for drafts, submit_handler1.
     */
    private List<Filename_M> fjlist = new ArrayList<>();
    private PhotoGridAdapter photoadapter;
    private FileListAdapter fileadapter;
    /**
     * Receives the department answer started at the end of doBusiness.
     */
    private Handler mhandler;
    /**
     * Receives the result of the batch picture upload.
     */
    private Handler tHandler;
    private static final String TAG = "GzhbAddActivity";
    /**
     * Whether the documents in search_result still need uploading; false for a draft, whose
     * documents are already stored, and true again after a new choice.
     */
    private boolean isGo = true;//是否进行的判断
    /**
     * Same as isGo, for pictures: false for a draft, set true by every picture result in
     * onActivityResult.
     */
    private boolean isimg = true;//是否进行的判断

    /**
     * Built in doBusiness from the gzhbuploadurl string resource with MessageFormat;
     * submitFileHandler posts each document to it.
     */
    public static String fileuploadurl;//附件上传地址
    /**
     * Receives each single-document upload result and decides whether to upload the next file or
     * submit.
     */
    private Handler FileUploadHandler;


    @Override
    public int initLayout()
    {
        return R.layout.activity_gzhb_add;
    }

    @Override
    public void initQtData()
    {

    }

    @Override
    public void widgetHandle(Message message)
    {

    }

    @Override
    public void initParms(Bundle bundle)
    {

    }

    @Override
    public void _onEventMainThread(AppEvent _event)
    {

    }

    /**
     * Sets the screen up and starts the department request. Handlers are created before the draft
     * prefill, which hands deletephotoHandler and deletefileHandler to the adapters, and the
     * connection is started last so mhandler exists when its answer comes.
     */
    @Override
    public void doBusiness(Context mContext)
    {
        this.cont = this;
        // 显示发送按钮
        hbnrSend.setVisibility(View.VISIBLE);
        hbnrSend.setText("发送");
        //获取上一个界面传过来的值
        splx = getIntent().getIntExtra("splx", 0);
        gzhb_hbdx = findViewById(R.id.gzhb_hbdx);
        gzhb_csr = findViewById(R.id.gzhb_csr);
        // 附件
        image_recycler = findViewById(R.id.image_recycler);
        image_recycler.setLayoutManager(new GridLayoutManager(cont, 6));
        folder_recycler = findViewById(R.id.folder_recycler);
        folder_recycler.setLayoutManager(new LinearLayoutManager(cont));
        image_ll = findViewById(R.id.image_ll);
        folder_ll = findViewById(R.id.folder_ll);

        // jmtz 2 makes mhandler refill the form from extras; wtj equal to "wtj" marks the form as
        // a stored draft described by bean.
        jmtz = getIntent().getIntExtra("jmtz", 0);
        wtj = getIntent().getStringExtra("wtj");
        bh = getIntent().getStringExtra("bh");
        bean = (GzhbwtjBean) getIntent().getSerializableExtra("wtjbean");
        // 工作汇报Title
        title.setText("工作汇报");
        //附件上传的地址
        fileuploadurl = MessageFormat.format(cont.getString(R.string.gzhbuploadurl), "portal.example");

        // 设置一些点击事件
        gzhb_csr_add.setOnClickListener(ocl);
        fj_add.setOnClickListener(ocl);
        gzhb_hbdx_add.setOnClickListener(ocl);
        hbnrSend.setOnClickListener(ocl);
        hbnrSave.setOnClickListener(ocl);
        backRl.setOnClickListener(ocl);
        // Start-up checkbox state; this only ever moves sm_value to "0", and both report builders
        // check the box again before sending.
        if (gzhb_sm.isChecked())
        {
            sm_value = "0";
            Log.d("", "onCreate: 走了么" + sm_value);
        }

        //全局没网toast
        EventSourceCatch.EVENT_TOAST = new EventSource();
        // Installs a fresh listener on the shared EVENT_TOAST source; each event closes this
        // screen's progress dialog and toasts the text of the event source.
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener()
        {

            @Override
            public void TriggerEvent(Event e)
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // A Toast needs a Looper on the calling thread, so one is prepared when the event
                // fires on a thread without one. Looper.loop() then keeps that thread in the loop
                // instead of returning.
                boolean needLoop = Looper.myLooper() == null;
                if (needLoop)
                {
                    Looper.prepare();
                }
                Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG)
                        .show();
                if (needLoop)
                {
                    Looper.loop();
                }
            }

        });

        // Request body for the department list: user id and saas from General, sent as JSON by
        // GzhbAddConnection at the end of doBusiness.
        Bumen_M bm = new Bumen_M();
        bm.setUserId(General.userId);
        bm.setSaas(General.saas);
        Log.d("", "onCreate: bm" + General.saas);
        Gson gson = new Gson();
        String json = gson.toJson(bm);
        /**
         * 提交结果处理
         */
        submit_handler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Result of the report post: 17 shows the server message and closes the screen,
                // while 255 shows the message and leaves the form open for another try.
                switch (msg.what)
                {
                    case 17:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(cont, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        tiaoZhuan();

                        break;
                    case 255:
                        Toast.makeText(cont, msg.obj.toString(),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }

        };

        // Continues a draft submission once the deletion request answers; only what 2 builds and
        // posts the report, so any other code just closes the progress dialog.
        submit_handler1 = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what)
                {
                    case 2:
                        // The dialog was closed just above; it is reopened because the report post
                        // follows.
                        startProgress();
                        Gzhb_M gzhb = new Gzhb_M();
                        gzhb.setBh(bh);
                        gzhb.setFsbc(fsbc);
                        gzhb.setHbzt(theme);
                        gzhb.setHbdxxm(hbdx);
                        // Draft path: the target id comes from bmid, set from the bean or from the
                        // jmtz extras.
                        gzhb.setHbdxid(bmid);
                        if (gzhb_sm.isChecked())
                        {
                            sm_value = "0";
                            Log.d("", "onCreate: 走了么   " + sm_value);
                        }
                        gzhb.setSm(sm_value);
                        Log.d("", "sm_value: " + sm_value);
                        gzhb.setHbrxm(hbr_value);
                        gzhb.setHbrid(General.userId);
                        gzhb.setHbbmid(map1.get(department_value));
                        gzhb.setCsrid(list_yhry.toString());
                        gzhb.setCsrxm(csr_value);
                        gzhb.setHbnr(content);
                        gzhb.setSaas(General.saas);
                        // Stored draft pictures are carried over only while imagePaths is
                        // non-empty, and their records get size "0" because no local file is
                        // measured. Pictures uploaded in this pass are already in fjlist from
                        // tHandler.
                        if (imagePaths != null && imagePaths.size() > 0)
                        {
                            for (int i = 0; i < imagebeanlist.size(); i++)
                            {
                                Filename_M fjlj = new Filename_M();
                                fjlj.setFilename(imagebeanlist.get(i).getFilename());
                                fjlj.setFileSize("0");
                                fjlj.setFileUrl(imagebeanlist.get(i).getFileUrl());
                                fjlist.add(fjlj);
                            }
                        }
                        // Same for stored draft documents, gated on search_result; filebeanlist is
                        // non-null whenever search_result has entries, since both the draft
                        // prefill and a new choice set it.
                        if (search_result != null && search_result.size() > 0)
                        {
                            for (int i = 0; i < filebeanlist.size(); i++)
                            {
                                Filename_M fjlj = new Filename_M();
                                fjlj.setFilename(filebeanlist.get(i).getFilename());
                                fjlj.setFileSize("0");
                                fjlj.setFileUrl(filebeanlist.get(i).getFileUrl());
                                fjlist.add(fjlj);
                            }
                        }
                        gzhb.setNamelist(fjlist);


                        Gson gson = new Gson();
                        String json = gson.toJson(gzhb);
                        // The answer goes to submit_handler, the same handler the non-draft path
                        // uses.
                        submitConnection = new GzhbAddSubmitConnection(
                                submit_handler, cont.getString(R.string.gzhbaddtj), json,
                                "GzhbAddActivity", cont);
                        submitConnection.start();
                        break;
                    default:
                        break;
                }
            }

        };

        // Removal of a picture from the grid; msg.obj carries the adapter position as an Integer.
        deletephotoHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == 2)
                {
                    final int photoposition = (Integer) msg.obj;

                    // For a draft the removed path goes into deletefj and the matching record
                    // leaves imagebeanlist, so it is neither kept nor sent. The size check covers
                    // the case where loadAdpater emptied imagebeanlist while imagePaths holds new
                    // pictures.
                    if ("wtj".equals(wtj))
                    {
                        deletefj.add(imagePaths.get(photoposition));
                        //移除集合
                        if (imagebeanlist != null && imagebeanlist.size() > photoposition){
                            imagebeanlist.remove(photoposition);
                        }
                    }
                    // 删除对应附件及更新界面
                    imagePaths.remove(photoposition);
                    // When the last picture is gone, the whole picture area is hidden instead of
                    // refreshing an empty grid.
                    if (imagePaths.size() != 0)
                    {
                        photoadapter.notifyDataSetChanged();
                    } else
                    {
                        image_ll.setVisibility(View.GONE);
                    }
                }


            }

        };

        // Same removal flow for documents, keyed on the position in search_result and
        // filebeanlist.
        deletefileHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == 2)
                {
                    int fileposition = (Integer) msg.obj;
                    Log.e(TAG, "position:----------------- " + fileposition);
                    Log.e(TAG, "list_bitmap——delete:-----------------size " + search_result.size());

                    if ("wtj".equals(wtj))
                    {
                        // For a draft the recorded path is the stored file URL, because the
                        // prefill builds each DocBean path from getFileUrl.
                        deletefj.add(search_result.get(fileposition).getPath());
                        //移除集合
                        if (filebeanlist != null && filebeanlist.size() > fileposition){
                            filebeanlist.remove(fileposition);
                        }
                    }
                    // 删除对应附件及更新界面
                    search_result.remove(fileposition);
                    if (search_result.size() != 0)
                    {
                        fileadapter.notifyDataSetChanged();
                    } else
                    {
                        folder_ll.setVisibility(View.GONE);
                    }
                }
            }

        };


        // Uploads files[k] alone; FileUploadHandler advances k and sends another empty message, so
        // documents go up strictly one after another. With 3 files, k runs 0, 1, 2, and submit()
        // runs after the answer for k 2.
        submitFileHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                Log.e(TAG, "handleMessage" + "files[k] ========" + files[k] + "  " + fileuploadurl);
                OkHttpHelper.getInstance().upload_one_file(fileuploadurl, new File(files[k]), FileUploadHandler);
            }
        };

        FileUploadHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 17:
                        // A successful answer is JSON for FileRetrun_M. Its name becomes the
                        // stored URL, while the file name and byte size come from the local file
                        // at files[k].
                        fm = new FileRetrun_M();
                        Filename_M fjlj = new Filename_M();

                        Gson gson = new Gson();

                        fm = gson.fromJson(msg.obj + "", FileRetrun_M.class);

                        fjlj.setFilename(new File(files[k]).getName());
                        fjlj.setFileSize(new File(files[k]).length() + "");
                        fjlj.setFileUrl(fm.getName());
                        fjlist.add(fjlj);

                        // k reaches the last index only after every earlier file has answered, so
                        // submit() runs once per chain.
                        if (k == files.length - 1)
                        {
                            //提交
                            submit();
                        } else
                        {
                            k++;
                            submitFileHandler.sendEmptyMessage(0);
                        }
                        break;
                    // A failed upload stops the chain: k is not advanced and submit() is not
                    // called, so the user must confirm again.
                    case 255:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(cont, "附件提交失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        // what 2 brings the list of stored names; 1 and 3 carry a message under "msg" in the data
        // bundle and only show it.
        tHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == 2)
                {
                    list_name = (List<Bxsq_photopath>) msg.obj;
                    // Entry i of list_name is paired with entry i of filelist for its file name
                    // and size.
                    for (int i = 0; i < list_name.size(); i++)
                    {
                        Filename_M fjlj = new Filename_M();
                        fjlj.setFilename(filelist.get(i).getName());
                        fjlj.setFileSize(filelist.get(i).length() + "");
                        Log.e(TAG, "handleMessage: list_name.get(i).getNewname()" + list_name.get(i).getNewname());
                        fjlj.setFileUrl(list_name.get(i).getNewname());
                        fjlist.add(fjlj);
                    }
                    Log.e(TAG, "handleMessage: list_name===" + String.valueOf(list_name));
                    // Documents go next when they still need uploading; otherwise the report is
                    // submitted now.
                    if (isGo && search_result != null && search_result.size() > 0)
                    {
                        files = new String[search_result.size()];
                        for (int i = 0; i < search_result.size(); i++)
                        {
                            files[i] = search_result.get(i).getPath();
                        }
                        submitFileHandler.sendEmptyMessage(0);
                    } else
                    {
                        submit();
                    }
                } else if (msg.what == 1)
                {
                    Toast.makeText(GzhbAddActivity.this, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                } else if (msg.what == 3)
                {
                    Toast.makeText(GzhbAddActivity.this, msg.getData().getString("msg"),
                            Toast.LENGTH_SHORT).show();
                }

            }

        };

        mhandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // what 0 is the department answer; its values are read from static getters on
                // GzhbAddConnection, not from msg.
                if (msg.what == 0)
                {
                    // 部门数据
                    tjlj = GzhbAddConnection.tjlj;
                    map = GzhbAddConnection.getMap(map);
                    // Map Data数据
                    map1 = GzhbAddConnection.getDataMap(map1);
                    gzhb_hbr.setText(map1.get("sqr"));
                    // The spinner is built only when an id array came back; with none, it stays
                    // empty and department_value stays null.
                    if (GzhbAddConnection.getDepartmentidarray(departmentidarray) != null)
                    {
                        departmentidarray = GzhbAddConnection.getDepartmentidarray(departmentidarray);
                        departmentarray = GzhbAddConnection.getDepartmentarray(departmentarray);
                        departmentadapter = new ArrayAdapter<String>(cont,
                                R.layout.spinner_left_layout, departmentarray);
                        gzhb_hbbm.setBackgroundResource(R.drawable.chooser_line);
                        departmentadapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gzhb_hbbm.setAdapter(departmentadapter);
                        gzhb_hbbm.setOnItemSelectedListener(new DepartmentSpinnerSelectedListener());
                        // A draft preselects its stored department by name, and the first match
                        // wins.
                        if ("wtj".equals(wtj))
                        {
                            for (int i = 0; i < departmentarray.length; i++)
                            {
                                if (bean.getDepartment().equals(departmentarray[i]))
                                {
                                    gzhb_hbbm.setSelection(i);
                                    break;
                                }
                            }
                        }

                    }
                    // jmtz 2 refills the form from Intent extras; this runs only after the
                    // department answer, so the spinner can be set.
                    if (jmtz == 2)
                    {
                        String theme = getIntent().getStringExtra("theme");
                        String people = getIntent().getStringExtra("people");
                        String neilong = getIntent().getStringExtra("content");
                        String jsrid = getIntent().getStringExtra("jsrid");
                        String csr = getIntent().getStringExtra("csr");
                        String csrid = getIntent().getStringExtra("csrid");
                        String sfsm = getIntent().getStringExtra("sfsm");
                        String hbbm = getIntent().getStringExtra("hbbm");
                        Log.e(TAG, "onClick:111 " + jsrid);
                        gzhbTheme.setText(theme);
                        gzhb_hbdx.setText(people);
                        // The id goes where both paths read it: bmid for a draft, the hint for a
                        // new report.
                        gzhb_hbdx.setHint(jsrid);
                        gzhb_csr.setText(csr);
                        gzhbContent.setText(neilong);
                        bmid = jsrid;
                        if ("0".equals(sfsm))
                        {
                            gzhb_sm.setChecked(true);
                        } else
                        {
                            gzhb_sm.setChecked(false);
                        }
                        // Unlike the draft loop there is no break, so the last matching name is
                        // selected; hbbm must be non-null here.
                        if (GzhbAddConnection.getDepartmentidarray(departmentidarray) != null)
                        {
                            for (int i = 0; i < departmentarray.length; i++)
                            {
                                if (hbbm.equals(departmentarray[i]))
                                {
                                    gzhb_hbbm.setSelection(i);
                                }
                            }
                        }
                        /*
                         * 解析知会人id列表
                         */
                        if (Validate.noNull(csrid))
                        {
                            // Drops the first character and the last two, then splits on commas
                            // with no trimming, and the pieces replace list_yhry.
                            String[] data = csrid.substring(1, csrid.length() - 2)
                                    .split(",");
                            list_yhry = new ArrayList<String>();
                            for (int i = 0; i < data.length; i++)
                            {
                                list_yhry.add(data[i]);
                            }
                        }

                    }
                }

            }

        };

        // A draft fills the form straight from bean before the department answer arrives; uploads
        // are switched off because its attachments are already stored.
        if ("wtj".equals(wtj))
        {
            isGo = false;//不进行的判断
            isimg = false;//不进行的判断

            gzhb_hbdx.setText(bean.getHbdx());
            gzhbTheme.setText(bean.getTheme());
            if ("0".equals(bean.getIssm()))
            {
                gzhb_sm.setChecked(true);
            }
            gzhb_hbr.setText(bean.getName());
            gzhbContent.setText(bean.getHbnr());
            gzhb_csr.setText(bean.getCsr());
            bmid = bean.getHbdxid();
            // Notified ids are split on commas only, so any spaces stay part of each id.
            list_yhry = new ArrayList<String>(Arrays.asList(bean.getCsrid().split(",")));
            if (bean.getNamelist().size() > 0)
            {
                imagebeanlist = new ArrayList<>(bean.getNamelist());
                imagebeanlist = bean.getNamelist();
                // imagePaths holds the stored URLs, so the grid shows remote files and later
                // removals record URLs in deletefj.
                imagePaths = new ArrayList<String>();
                for (int i = 0; i < bean.getNamelist().size(); i++)
                {
                    String path = bean.getNamelist().get(i).getFileUrl();
                    imagePaths.add(path);
                }
                image_ll.setVisibility(View.VISIBLE);
                photoadapter = new PhotoGridAdapter(cont, imagePaths, deletephotoHandler,1);
                image_recycler.setAdapter(photoadapter);

            }
            // Stored documents become DocBeans in the same order as filebeanlist, which
            // deletefileHandler relies on when it removes one position from both lists.
            if (bean.getNamelist1().size() > 0)
            {
                filebeanlist = new ArrayList<>();
                filebeanlist = bean.getNamelist1();
                for (int z = 0; z < bean.getNamelist1().size(); z++)
                {
                    DocBean docBean = new DocBean();
                    docBean.setName(bean.getNamelist1().get(z).getFilename());
                    docBean.setPath(bean.getNamelist1().get(z).getFileUrl());
                    search_result.add(docBean);
                }

                folder_ll.setVisibility(View.VISIBLE);
                fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);
                folder_recycler.setAdapter(fileadapter);
            }
        }

        // Its answer rewrites the reporter field and, for jmtz 2, the whole form, even if the user
        // has started editing.
        connection = new GzhbAddConnection(mhandler, json, "GzhbAddActivity", cont);
        connection.start();
    }

    /**
     * Keeps department_value in step with the spinner; the name is later the key into map1 for
     * hbbmid.
     */
    class DepartmentSpinnerSelectedListener implements
            android.widget.AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id)
        {

            department_value = departmentarray[position];

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }

    }


    /**
     * 关闭当前页面
     */
    private void tiaoZhuan()
    {
        // Called from the back control, the back key and a successful report post.
        GzhbAddActivity.this.finish();
    }


    /**
     * 控件点击事件监听
     */
    private View.OnClickListener ocl = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // One listener serves the form buttons and the bottom-sheet buttons; the sheet buttons
            // get it each time the sheet is built, so quxiao, img_btn and file_btn only fire after
            // fj_add.
            int id = v.getId();
            switch (id)
            {
                case R.id.back_rl:
                    tiaoZhuan();
                    break;
                case R.id.fj_add:
                    //初始化底部弹出对话框
                    dialog = new Dialog(cont, R.style.ActionSheetDialogStyle);
                    inflate = LayoutInflater.from(cont).inflate(R.layout.dialog_layout1, null);
                    quxiao = inflate.findViewById(R.id.quxiao);
                    img_btn = inflate.findViewById(R.id.img_btn);
                    file_btn = inflate.findViewById(R.id.file_btn);


                    img_btn.setOnClickListener(ocl);
                    file_btn.setOnClickListener(ocl);
                    quxiao.setOnClickListener(ocl);

                    //将布局设置给Dialog
                    dialog.setContentView(inflate);
                    //获取当前Activity所在的窗体
                    Window dialogWindow = dialog.getWindow();
                    //设置Dialog从窗体底部弹出
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    //获得窗体的属性
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // Because gravity is BOTTOM, lp.y is the offset from the bottom edge.
                    lp.y = 20;//设置Dialog距离底部的距离
                    //将属性设置给窗体
                    dialogWindow.setAttributes(lp);
                    //显示对话框
                    dialog.show();
                    break;
                case R.id.quxiao:
                    dialog.dismiss();
                    break;
                case R.id.gzhb_hbdx_add:
                {
                    Intent intent = new Intent();
                    intent.setClass(cont, GzhbHbdxActivity.class);
                    // Started with startActivity, so no result for the report target comes back
                    // through onActivityResult.
                    cont.startActivity(intent);
                    break;
                }
                case R.id.gzhb_csr_add:
                {
                    Intent intent2 = new Intent();
                    intent2.setClass(cont, GzhbCsrActivity.class);
                    // The notified-person picker is given "yemian" with the value "gzhb".
                    intent2.putExtra("yemian", "gzhb");
                    cont.startActivity(intent2);
                    break;
                }
                case R.id.baocun:
                    // Save and send run the same checks and upload chain; only fsbc differs, "0"
                    // here and "1" for btn3.
                    fsbc = "0";
                    theme = gzhbTheme.getText().toString();
                    hbdx = gzhb_hbdx.getText().toString();
                    csr_value = gzhb_csr.getText().toString();
                    content = gzhbContent.getText().toString();
                    hbr_value = gzhb_hbr.getText().toString();
                    // Checks stop at the first empty field; the department and the notified people
                    // are not checked.
                    if (Validate.isNull(theme))
                    {
                        Toast.makeText(cont, "请输入汇报主题!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    if (Validate.isNull(hbdx))
                    {
                        Toast.makeText(cont, "请选择汇报对象!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    if (Validate.isNull(content))
                    {
                        Toast.makeText(cont, "请输入汇报内容!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    AlertDialog1 builder = new AlertDialog1(GzhbAddActivity.this).builder();
                    builder.setMsg("确定保存工作汇报申请吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            // Each confirm starts afresh: the upload index goes back to 0 and
                            // earlier descriptors are dropped, so a retry after a failed upload
                            // sends every file again.
                            k = 0;
                            fjlist.clear();
                            if (imagePaths != null)
                            {
                                // Order of work: pictures first (tHandler then chains the
                                // documents), else documents alone, else submit at once. For a
                                // draft isimg and isGo stay false until the user picks new items,
                                // so stored attachments skip upload.
                                if (isimg && imagePaths.size() > 0)
                                {
                                    filelist = new ArrayList<>();
                                    for (int i = 0; i < imagePaths.size(); i++)
                                    {
                                        File file = new File(imagePaths.get(i));
                                        filelist.add(file);
                                    }
                                    startProgress();
                                    sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, cont);
                                    sendPictureduo_connection.start();
                                } else if (isGo && search_result != null && search_result.size() > 0)
                                {
                                    startProgress();
                                    files = new String[search_result.size()];
                                    for (int i = 0; i < search_result.size(); i++)
                                    {
                                        files[i] = search_result.get(i).getPath();
                                    }
                                    submitFileHandler.sendEmptyMessage(0);
                                } else
                                {
                                    submit();
                                }
                            } else
                            {
                                // With imagePaths null no picture was ever chosen or stored, so
                                // only documents are checked; this branch opens no progress dialog
                                // before the upload chain.
                                if (isGo && search_result != null && search_result.size() > 0)
                                {
                                    files = new String[search_result.size()];
                                    for (int i = 0; i < search_result.size(); i++)
                                    {
                                        files[i] = search_result.get(i).getPath();
                                    }
                                    submitFileHandler.sendEmptyMessage(0);
                                } else
                                {
                                    submit();
                                }
                            }
                        }
                    });

                    builder.setNegativeButton("取消", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                        }
                    });
                    builder.show();
                    break;
                case R.id.btn3:
                    // Send: same checks and branching as save, with fsbc "1".
                    fsbc = "1";
                    theme = gzhbTheme.getText().toString();
                    hbdx = gzhb_hbdx.getText().toString();
                    csr_value = gzhb_csr.getText().toString();
                    content = gzhbContent.getText().toString();
                    hbr_value = gzhb_hbr.getText().toString();
                    if (Validate.isNull(theme))
                    {
                        Toast.makeText(cont, "请输入汇报主题!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    if (Validate.isNull(hbdx))
                    {
                        Toast.makeText(cont, "请选择汇报对象!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    if (Validate.isNull(content))
                    {
                        Toast.makeText(cont, "请输入汇报内容!", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    AlertDialog1 builder1 = new AlertDialog1(GzhbAddActivity.this).builder();
                    builder1.setMsg("确定提交工作汇报申请吗？");
                    builder1.setTitle("提示");
                    builder1.setPositiveButton("确定", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            k = 0;
                            fjlist.clear();
                            if (imagePaths != null)
                            {
                                if (isimg && imagePaths.size() > 0)
                                {
                                    filelist = new ArrayList<>();
                                    for (int i = 0; i < imagePaths.size(); i++)
                                    {
                                        File file = new File(imagePaths.get(i));
                                        filelist.add(file);
                                    }
                                    startProgress();
                                    sendPictureduo_connection = new SendPictureDuo_Connection(filelist, tHandler, cont);
                                    sendPictureduo_connection.start();
                                } else if (isGo && search_result != null && search_result.size() > 0)
                                {
                                    startProgress();
                                    files = new String[search_result.size()];
                                    for (int i = 0; i < search_result.size(); i++)
                                    {
                                        files[i] = search_result.get(i).getPath();
                                    }
                                    submitFileHandler.sendEmptyMessage(0);
                                } else
                                {
                                    submit();
                                }
                            } else
                            {
                                if (isGo && search_result != null && search_result.size() > 0)
                                {
                                    files = new String[search_result.size()];
                                    for (int i = 0; i < search_result.size(); i++)
                                    {
                                        files[i] = search_result.get(i).getPath();
                                    }
                                    submitFileHandler.sendEmptyMessage(0);
                                } else
                                {
                                    submit();
                                }
                            }
                        }
                    });

                    builder1.setNegativeButton("取消", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                        }
                    });
                    builder1.show();
                    break;

                case R.id.img_btn:
                    /**
                     * 照相
                     */
                    captureManager = new ImageCaptureManager(cont);
                    // captureManager must exist before TakePhoto runs, since the results for code
                    // 1 and for the crop and filter steps read it.
                    new TakePhoto(GzhbAddActivity.this, 1, captureManager, 6);
                    dialog.dismiss();
                    break;
                case R.id.file_btn:
                    // From Android 6, the chooser opens only when read-storage permission is
                    // already granted; otherwise the sheet closes and no permission is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        int permission = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (permission == PackageManager.PERMISSION_GRANTED)
                        {
                            Intent intent1 = new Intent(cont, ChooseFileActivity.class);
                            startActivityForResult(intent1, REQUEST_FILE_SELECT);
                        }
                    } else
                    {
                        Intent intent2 = new Intent(cont, ChooseFileActivity.class);
                        startActivityForResult(intent2, REQUEST_FILE_SELECT);
                    }
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 提交工作汇报
     */
    private void submit()
    {
        // For a draft, submit() only sends the deletion list. The report itself is built in
        // submit_handler1 once that request answers with 2. With no image, no document on
        // screen and no queued deletion, the report is built at once.
        if ("wtj".equals(wtj))
        {
            // && binds tighter than ||, so this reads as "any image, any document, or any deletion".
            if (imagePaths != null && imagePaths.size() > 0 || search_result != null && search_result.size() > 0 || deletefj.size() > 0)
            {
                DeleteFJ delete = new DeleteFJ();
                delete.setFj(deletefj);
                deleteConnection = new ZlxdscfjConnection(submit_handler1,
                        new Gson().toJson(delete), "GzhbAddActivity", cont);
                deleteConnection.start();
            } else
            {
                submit_handler1.sendEmptyMessage(2);
            }
        } else
        {
            // New report: fjlist already holds every uploaded picture and document, so it is sent
            // as is.
            startProgress();
            Gzhb_M gzhb = new Gzhb_M();
            gzhb.setBh(bh);
            gzhb.setFsbc(fsbc);
            gzhb.setHbzt(theme);
            gzhb.setHbdxxm(hbdx);
            gzhb.setHbdxid(gzhb_hbdx.getHint().toString());
            if (gzhb_sm.isChecked())
            {
                sm_value = "0";
                Log.d("", "onCreate: 走了么   " + sm_value);
            }
            gzhb.setSm(sm_value);
            Log.d("", "sm_value: " + sm_value);
            gzhb.setHbrxm(hbr_value);
            gzhb.setHbrid(General.userId);
            // map1 must have been loaded by the department answer before this runs.
            gzhb.setHbbmid(map1.get(department_value));
            gzhb.setCsrid(list_yhry.toString());
            gzhb.setCsrxm(csr_value);
            gzhb.setHbnr(content);
            gzhb.setSaas(General.saas);

            gzhb.setNamelist(fjlist);
            Gson g = new Gson();
            String json = g.toJson(gzhb);
            submitConnection = new GzhbAddSubmitConnection(submit_handler, cont.getString(R.string.gzhbaddtj), json,
                    "GzhbAddActivity", cont);
            submitConnection.start();

        }
    }


    /**
     * The handlers and connection below are created in doBusiness or submit and are null until
     * then.
     */
    private Handler submit_handler;

    private Handler submit_handler1;
    private ZlxdscfjConnection deleteConnection;

    private Handler deletephotoHandler;
    private Handler deletefileHandler;
    private Handler submitFileHandler;

    /**
     * Replaces any open progress dialog with a new one. Touching outside does nothing, and the key
     * listener returns true for every key, so all keys are consumed and only back closes it.
     */
    private void startProgress()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == event.KEYCODE_BACK)
                {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");

        progressDialog.show();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK answers are handled; a cancelled screen changes nothing.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                //文件选择
                case REQUEST_FILE_SELECT:
                    // A new document choice replaces the old list: every previous path goes into
                    // deletefj and filebeanlist restarts empty, so the draft's stored documents
                    // are no longer sent.
                    isGo = true;
                    filebeanlist = new ArrayList<>();
                    //记录之前选择的文件，再接收返回来的数据
                    for (int i = 0; i < search_result.size(); i++)
                    {
                        deletefj.add(search_result.get(i).getPath());
                    }
                    Log.e(TAG, "onActivityResult: " + data.getStringArrayListExtra("file"));
                    // An empty returned list still replaces search_result, but this code only ever
                    // shows the document area and never hides it.
                    search_result = (List<DocBean>) data.getSerializableExtra("file");
                    if (search_result.size() > 0)
                    {
                        folder_ll.setVisibility(View.VISIBLE);
                        fileadapter = new FileListAdapter(cont, search_result, deletefileHandler);
                        folder_recycler.setAdapter(fileadapter);
                    }
                    break;

                //拍照返回
                case 1:
                    // Code 1 matches the value passed to TakePhoto; the shot is added to the
                    // gallery and replaces the current pictures.
                    isimg = true;
                    if (captureManager.getCurrentPhotoPath() != null)
                    {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }
                    break;

                //相机拍照
                case REQUEST_CAMERA_CODE:
                    isimg = true;
                    // When cropping is wanted only the first selected image is cropped, and the
                    // filter flag is passed on to the crop screen.
                    boolean isNeedCut = data.getBooleanExtra("result_img_cut", false);
                    boolean isNeedCutLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    //如果需要裁剪
                    if (isNeedCut)
                    {

                        if (data.getStringArrayListExtra("select_result") != null && data.getStringArrayListExtra("select_result").size() > 0)
                        {
                            Intent intent = new Intent(GzhbAddActivity.this, CutImageActivity.class);

                            String s = data.getStringArrayListExtra("select_result").get(0);
                            intent.putExtra("old_image_path", data.getStringArrayListExtra("select_result").get(0));
                            intent.putExtra("result_img_cut_lvjing", isNeedCutLvJing);
                            startActivityForResult(intent, REQUEST_IMAGE_CUT);
                        }

                    } else
                    {
                        loadAdpater(data.getStringArrayListExtra("select_result"));
                    }
                    break;
                //预览返回
                case REQUEST_PREVIEW_CODE:
                    // Pictures returned from the preview replace the current set.
                    isimg = true;
                    loadAdpater(data.getStringArrayListExtra("preview_result"));

                    break;
                case REQUEST_IMAGE_CUT:
                    isimg = true;
                    ArrayList<String> cut_pathList = new ArrayList<>();
                    cut_pathList.addAll(data.getStringArrayListExtra("cut_result_image_path"));
                    boolean isNeedLvJing = data.getBooleanExtra("result_img_cut_lvjing", false);
                    // After cropping, either the filter screen runs on the first cropped image, or
                    // that image is made current, added to the gallery and shown.
                    if (isNeedLvJing)
                    {
                        Intent intent_filiter = new Intent(GzhbAddActivity.this, ImgFliterActivity.class);
                        intent_filiter.putExtra("imgPath", cut_pathList.get(0));
                        startActivityForResult(intent_filiter, REQUEST_IMAGE_Filiter);
                    } else
                    {
                        captureManager.setCurrentPhotoPath(cut_pathList.get(0));
                        captureManager.galleryAddPic();
                        loadAdpater(cut_pathList);
                    }
                    break;
                case REQUEST_IMAGE_Filiter:
                    // The filtered image becomes the current photo, is added to the gallery and
                    // replaces the shown pictures.
                    isimg = true;
                    ArrayList<String> filiter_pathList = new ArrayList<>();
                    filiter_pathList.addAll(data.getStringArrayListExtra("filiter_imgPath"));
                    captureManager.setCurrentPhotoPath(filiter_pathList.get(0));
                    captureManager.galleryAddPic();
                    loadAdpater(filiter_pathList);
                    break;
            }
        }

    }

    // 显示已选的图片【加载适配器】
    private void loadAdpater(ArrayList<String> paths)
    {

        // New pictures replace the current set rather than being added. Every previous path goes
        // to deletefj and imagebeanlist restarts empty; for example, with [a, b] shown and [c]
        // returned, deletefj gains a and b and the grid shows only c.
        imagebeanlist = new ArrayList<>();
        if (imagePaths == null)
        {
            imagePaths = new ArrayList<>();
        }
        for (int i = 0; i < imagePaths.size(); i++)
        {
            deletefj.add(imagePaths.get(i));
        }
        imagePaths.clear();
        imagePaths.addAll(paths);

        try
        {
            // Logs the paths as a JSON array; any failure here is only printed.
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        if (imagePaths.size() > 0)
        {
            image_ll.setVisibility(View.VISIBLE);
            // The grid adapter is rebuilt over imagePaths, and removals come back through
            // deletephotoHandler.
            photoadapter = new PhotoGridAdapter(cont, imagePaths, deletephotoHandler);
            image_recycler.setAdapter(photoadapter);

            //记录待上传的图片文件
            filelist = new ArrayList<>();
            // filelist is rebuilt in the same order as imagePaths; tHandler relies on that order.
            for (int i = 0; i < imagePaths.size(); i++)
            {
                File file = new File(imagePaths.get(i));
                filelist.add(file);
            }

        } else
        {
            // An empty result hides the picture area.
            image_ll.setVisibility(View.GONE);
            if (photoadapter != null)
            {
                photoadapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event)
    {

        // Back closes the screen and returns false, HOME returns true, and every other key returns
        // false.
        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
                tiaoZhuan();
                return false;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return false;
        }
    }


    /**
     * Request codes for the preview, camera, crop, filter and document screens; onActivityResult
     * switches on these and on the literal 1 passed to TakePhoto.
     */
    private static final int REQUEST_PREVIEW_CODE = 22;
    private static final int REQUEST_CAMERA_CODE = 11;
    // 剪切图片
    private static final int REQUEST_IMAGE_CUT = 33;
    // 滤镜
    private static final int REQUEST_IMAGE_Filiter = 44;
    private static final int REQUEST_FILE_SELECT = 55;


}
