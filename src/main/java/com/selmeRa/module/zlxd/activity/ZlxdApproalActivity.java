/*
 * Shows the detail of one record chosen by the "zlbh" intent extra, and lets the user sign it,
 * resend it, add text to it and open its attachments and voice clip. doBusiness sets the static
 * cont, fills the header from intent extras, creates the handlers and then starts a
 * ZlxdxqConnection whose reply reaches mhandler. mhandler builds one view per form item into
 * formScroLayout or spContentRl according to its formtype, splits the recipient list into two
 * lists and shows the voice control. Every network action opens progressDialog through
 * startProgress, and the handler that receives the reply dismisses it. The back button, the back
 * key and the jump event all return to one of three list activities, picked from the "from" and
 * "yemian" extras.
 */
package com.selmeRa.module.zlxd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.bean.Hyxq_Up_M;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.communication.bean.Bh_M;
import com.selmeRa.module.communication.tools.FileHelper;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;
import com.selmeRa.module.wyfq.bxgl.connection.ZlxdxqConnection;
import com.selmeRa.module.zlxd.adapter.ZlxdxqAdapter;
import com.selmeRa.module.zlxd.bean.Zlxdzj_M;
import com.selmeRa.module.zlxd.bean.Zlzt_M;
import com.selmeRa.module.zlxd.connection.ZlxdResendConnection;
import com.selmeRa.module.zlxd.connection.ZlxdZjConnection;
import com.selmeRa.module.zlxd.connection.ZlzttjConnection;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ZlxdApproalActivity extends BaseActivity {
    /**
     * Static reference to the live instance. doBusiness sets it and onDestroy clears it only while
     * it still points at that instance. mhandler stops early when it is null, so a reply that
     * arrives after destroy does no UI work.
     */
    public static Activity cont;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    private String arraysource[] = null;
    private EditText edit;
    private Context context;
    private String formtype;
    private ZlxdxqConnection zlxdconn;
    private List<CheckForm> form;
    /**
     * Option arrays of the spinners, in the order the spinners were built; row n belongs to the
     * spinner whose view id is spinner_id[n].
     */
    private String[][] array = null;
    private String[] spinner_value;
    private String[] textlink_value;
    private int[] spinner_id;
    private int spinnum;
    /**
     * Attachment labels, download paths and view ids are stored from index 1 up to textlinknum -
     * 1; index 0 is never filled.
     */
    private String[] textlink_lable;
    private int[] textlink_index;
    /**
     * Next free attachment slot. It starts at 1, so the click listener scans indexes 0 to
     * textlinknum - 1.
     */
    private int textlinknum = 1;
    private Handler msg_handler = null;
    private Handler mhandler;
    private Random random = new Random();
    private ArrayAdapter<String> adapter;
    private int fsorjs;
    /**
     * Status taken from the intent. In the signing view, only the value 0 lets the approval button
     * send a request.
     */
    private int state;
    private String zlbh;
    private String from;
    private String theme;
    private int zllx;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.approval_nodata)
    TextView approvalNodata;
    @BindView(R.id.form_scro_layout)
    LinearLayout formScroLayout;
    private String yemian = null;
    /**
     * Set while the form is built when an item labelled "追加内容" has a value; it keeps the zl_add
     * button hidden.
     */
    private boolean zjcs = false;
    private AnimationDrawable AniDraw;
    @BindView(R.id.zl_resend)
    TextView zlResend;
    @BindView(R.id.zl_add)
    TextView zladd;
    @BindView(R.id.listview_wqs)
    RecyclerView listview_wqs;
    @BindView(R.id.listview_yqs)
    RecyclerView listview_yqs;
    @BindView(R.id.zlxd_state)
    MyCircle zlxdState;
    private List<FsrLb_M> alllist = new ArrayList<FsrLb_M>();
    private List<FsrLb_M> ydlist = new ArrayList<FsrLb_M>();
    private List<FsrLb_M> wdlist = new ArrayList<FsrLb_M>();
    private String videopath;
    @BindView(R.id.video)
    ImageView video;
    @BindView(R.id.zlgl_show)
    RelativeLayout zlglShow;
    @BindView(R.id.text_sfsd)
    TextView textSfsd;
    @BindView(R.id.text_jsr)
    TextView textJsr;
    @BindView(R.id.rela_jsr)
    RelativeLayout relaJsr;
    /**
     * Counts of recipients in wdlist and ydlist, computed by mhandler and checked before either
     * list can be opened.
     */
    private int wjsss = 0;
    private int yjsss = 0;
    /**
     * Whether the wdlist and ydlist RecyclerViews are open; each click on the matching text flips
     * the flag.
     */
    private boolean iswjsshow = false;
    private boolean isyjsshow = false;
    private ZlxdxqAdapter zlxdxqAdapter;
    private FileDownloadConnection download;
    private WebView webview;// 表单内容文本
    /**
     * One player is reused for every voice playback and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private CustomProgressDialog progressDialog = null;
    private String openfilename = null;
    private OnStateListener downloadFileFileStateListener;
    private Handler zlresendhandler;
    private Handler zlzjhandler;
    private PopupWindow popupWindow;
    @BindView(R.id.approval_yes)
    Button approvalYes;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    private Handler tjhandler;
    private ZlzttjConnection zlzttjconn;
    @BindView(R.id.voice_ll)
    LinearLayout voiceLl;
    @BindView(R.id.sp_content_rl)
    RelativeLayout spContentRl;// 审批容器布局
    @BindView(R.id.zlxd_sqr)
    TextView zlxdSqr;// 申请人 主题

    /**
     * 下载文件文件得到id
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The clicked link's view id. Attachment links take the numeric form id as their view
            // id, and that id is stored in textlink_index so it can be matched here.
            int now_idnum = arg0.getId();

            progressDialog = new CustomProgressDialog(cont);
            progressDialog = CustomProgressDialog.createDialog(cont);
            progressDialog.setCanceledOnTouchOutside(false);
            System.out.println("textlinknum====" + textlinknum);
            System.out.println("now_idnum======" + now_idnum);
            // Every slot whose id matches starts its own download. If no slot matches, the dialog
            // below is still shown with nothing running behind it.
            for (int n = 0; n < textlinknum; n++) {
                if (textlink_index[n] == now_idnum) {
                    String path = textlink_value[n];
                    String filename = textlink_lable[n];
                    File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Mydownload/");
                    // The name is resolved under Mydownload and rejected unless its canonical path
                    // stays inside that folder. For example "../x" resolves to a sibling of
                    // Mydownload, and the method returns before any download or dialog starts.
                    if (filename == null || !isInsideFolder(downloadDir, new File(downloadDir, filename))) {
                        Toast.makeText(cont, "文件名无效", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startProgress();
                    // The target path is kept in openfilename so that msg_handler can open the
                    // same file once the download reports what 17.
                    openfilename = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Mydownload/" + filename;
                    // The connection reports its result to msg_handler, which dismisses the dialog
                    // and opens the file or shows the error text.
                    download = new FileDownloadConnection(path, filename, msg_handler);
                    download.start();
                }
            }
            //设置返回键监听器，触发执行
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 下面是我的处理逻辑
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });

            progressDialog.setMessage("正在下载,请稍后...");//设置内容
            progressDialog.show();//显示进度条对话框
        }
    };

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The separator is added before the prefix test so that a sibling folder sharing the
            // prefix does not pass. "/sd/Mydownload2/a" does not start with "/sd/Mydownload/". A
            // canonicalization failure counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建Handler对象以及注册回调方法
     */
    private void initHandler() {

        // Receives the resend reply: what 0 means success, and any other code carries its message
        // text in obj.
        zlresendhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Every caller runs startProgress before the request starts, so progressDialog is
                // set by the time a reply arrives here.
                progressDialog.dismiss();
                if (msg.what == 0) {
                    Toast.makeText(context, "重发成功！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();

                }
            }
        };
        // Receives the append reply. On success it closes the popup and hides zl_add, so only one
        // append can be made per screen.
        zlzjhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                progressDialog.dismiss();
                if (msg.what == 0) {
                    Toast.makeText(context, "指令追加成功！", Toast.LENGTH_LONG).show();
                    popupWindow.dismiss();
                    zladd.setVisibility(View.GONE);
                } else {
                    // A failed request (what 1) carries its text under "msg", a refused one in obj.
                    Toast.makeText(context, msg.obj != null ? msg.obj.toString() : msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Receives the sign reply: 17 turns the button into a grey "已签收" label, and 255 only shows
        // the server text. The state field is not changed here.
        tjhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null)
                    progressDialog.dismiss();
                switch (msg.what) {

                    case 17:
                        //完成动作
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(ZlxdApproalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        approvalYes.setText("已签收");
                        approvalYes.setTextColor(getResources().getColor(R.color.LightGrey));
                        break;
                    case 255:
                        Toast.makeText(ZlxdApproalActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Receives the attachment download result: what 17 means the file at openfilename is
        // ready, and any other code carries error text in obj.
        msg_handler = new Handler() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (msg.what == 17) {
                    File file = new File(openfilename);
                    if (file != null && file.exists()) {
                        String type = null;
                        // A VerifyError thrown by OpenFile is caught and printed, and type stays
                        // null, so the file goes to the generic openFile overload with a null
                        // type.
                        try {
                            type = OpenFile.getMIMEType(file);
                        } catch (VerifyError v) {
                            v.printStackTrace();
                        }
                        // The "wps" type opens by path; every other type uses the File plus MIME
                        // type overload. A false result from either call shows a toast telling the
                        // user how to open the file by hand.
                        if (("wps").equals(type)) {
                            boolean flag = false;
                            try {
                                flag = OpenFile.openFile(openfilename, ZlxdApproalActivity.this);
                            } catch (VerifyError v) {
                                v.printStackTrace();
                            }
                            if (!flag) {
                                Toast.makeText(ZlxdApproalActivity.this, " 文件打开失败，请检查手机是否安装WPS",
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            boolean f = false;
                            try {
                                f = OpenFile.openFile(file, ZlxdApproalActivity.this, type);
                            } catch (VerifyError v) {
                                v.printStackTrace();
                            }
                            if (!f) {
                                Toast.makeText(ZlxdApproalActivity.this, " 文件打开失败，请进入文件目录尝试手动打开",
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                } else {
                    Toast.makeText(ZlxdApproalActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }

            }
        };

        // Receives the detail reply. what 0 builds the form, recipient counts and voice control;
        // any other code shows the "msg" string from the message data.
        mhandler = new Handler() {
            @SuppressLint("NewApi")
            public void handleMessage(android.os.Message msg) {
                if (cont == null) {
                    return;
                }
                if (msg.what == 0) {
                    // Form items come from the finished connection. If the list is empty, only the
                    // no-data label and the parts below the form are shown.
                    form = zlxdconn.getlist(form);
                    approvalNodata.setVisibility(View.VISIBLE);
                    if (form.size() != 0) {
                        approvalNodata.setVisibility(View.GONE);
                        // Each array is sized to the item count, the most slots any field type
                        // could use. The attachment arrays get one more slot because they start at
                        // index 1, so 3 attachments use slots 1 to 3 of arrays of length 4.
                        spinner_id = new int[form.size()];
                        array = new String[form.size()][];
                        spinner_value = new String[form.size()];
                        // 附件从下标1开始存放
                        textlink_value = new String[form.size() + 1];
                        textlink_lable = new String[form.size() + 1];
                        textlink_index = new int[form.size() + 1];

                        for (int i = 0; i < form.size(); i++) {
                            int heghtzhanwei = 20;
                            id = form.get(i).getId();
                            // The form id becomes the view id. A non-numeric id throws
                            // NumberFormatException, which ends this handler call before any later
                            // items are built.
                            int idnum = Integer.parseInt(id);
                            name = form.get(i).getName();
                            source = form.get(i).getSource();
                            lable = form.get(i).getLable();
                            formtype = form.get(i).getFormtype();

                            // Only formtypes 4, 7 and 8 read arraysource. The switch below has no
                            // case for 7 or 8, so those items add no view.
                            if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                                arraysource = form.get(i).getArraysource();
                            } else {
                                source = form.get(i).getSource();
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            int margin = DensityUtil.dip2px(cont, 10);
                            if (i == 0) {
                                System.out.println("1111111111111 " + idnum);
                                layoutParams.setMargins(margin, heghtzhanwei, margin, 5);
                            } else {
                                System.out.println("222222222 " + idnum);
                                layoutParams.setMargins(margin, heghtzhanwei, margin, 5);
                            }
                            // Layout by formtype: 1 label and text (HTML for content labels), 2 a
                            // feedback card or a disabled multi-line box, 3 a single-line box, 4 a
                            // spinner, 5 an attachment link, 6 an HTML WebView. Any other value
                            // adds nothing.
                            switch (Integer.parseInt(formtype)) {
                                case 1:
                                    System.out.println("4444444 " + idnum);
                                    // 文本框
                                    if (lable.equals("追加内容")) {
                                        if (Validate.noNull(source)) {
                                            try {
                                                LinearLayout tvll = new LinearLayout(cont);
                                                LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                                DensityUtil.dip2px(cont, 30);
                                                tvlp.setMargins(margin, heghtzhanwei, margin, 5);
                                                tvll.setOrientation(LinearLayout.VERTICAL);
                                                tvll.setId(idnum);
                                                View tvview = LayoutInflater.from(cont)
                                                        .inflate(R.layout.textview_layout, null);
                                                TextView tvlable = (TextView) tvview
                                                        .findViewById(R.id.lable);
                                                TextView tvsource = (TextView) tvview
                                                        .findViewById(R.id.source);

                                                tvll.addView(tvview);
                                                tvlable.setText(lable + ":");
                                                String s = String.valueOf(Html.fromHtml(source));
                                                tvsource.setText(s);
                                                formScroLayout.addView(tvll, layoutParams);
                                            } catch (Exception e) {
                                            }
                                            zjcs = true;
                                        } else {
                                            zjcs = false;
                                        }
                                    } else if (lable.contains("内容")) {

                                        LinearLayout ll = new LinearLayout(cont);
                                        LayoutParams lp = new LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        lp.setMargins(0, 0, 0, 0);
                                        ll.setOrientation(LinearLayout.VERTICAL);
                                        ll.setId(idnum);
                                        TextView labletext = new TextView(cont);
                                        labletext.setText(lable + ":");
                                        labletext.setTextSize(14);
                                        labletext.setTextColor(Color.BLACK);
                                        ll.addView(labletext, lp);
                                        WebView webView = new WebView(cont);
                                        WebSettings webSettings = webView.getSettings();
                                        webSettings
                                                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                        webView.setMinimumHeight(300);// 设置WebView的最小高度
                                        // Loads the HTML as inline data with an empty base URL.
                                        // Links clicked inside it are kept in the same view by
                                        // HelloWebViewClient.
                                        webView.loadDataWithBaseURL("", source, "text/html",
                                                "UTF-8", "");
                                        webView.getSettings().setDefaultFontSize(14); // 根据需要适当设定字号
                                        webView.setWebViewClient(new HelloWebViewClient());

                                        ll.addView(webView, lp);
                                        formScroLayout.addView(ll, layoutParams);

                                    } else {
                                        // All remaining formtype-1 labels show the source as plain
                                        // text in the inflated label/value row. Any exception
                                        // skips that field.
                                        try {
                                            LinearLayout tvll = new LinearLayout(cont);
                                            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                            DensityUtil.dip2px(cont, 30);
                                            tvlp.setMargins(margin, heghtzhanwei, margin, 5);
                                            tvll.setOrientation(LinearLayout.VERTICAL);
                                            tvll.setId(idnum);
                                            View tvview = LayoutInflater.from(cont)
                                                    .inflate(R.layout.textview_layout, null);
                                            TextView tvlable = (TextView) tvview
                                                    .findViewById(R.id.lable);
                                            TextView tvsource = (TextView) tvview
                                                    .findViewById(R.id.source);

                                            tvll.addView(tvview);
                                            tvlable.setText(lable + ":");
                                            tvsource.setText(source);
                                            formScroLayout.addView(tvll, layoutParams);
                                        } catch (Exception e) {
                                        }
                                    }

                                    break;
                                case 2:
                                    try {
                                        LinearLayout ll = new LinearLayout(cont);
                                        LayoutParams lp = new LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        int heightPiex = DensityUtil.dip2px(cont, 30);
                                        lp.setMargins(margin, heghtzhanwei, margin, 5);
                                        ll.setOrientation(LinearLayout.VERTICAL);
                                        ll.setId(idnum);
                                        // 添加子布局
                                        View view = LayoutInflater.from(cont).inflate(
                                                R.layout.spyj_item, null);
                                        MyCircle name_img = view.findViewById(R.id.name_img);
                                        TextView sprtextview = view.findViewById(R.id.name);
                                        TextView contentTextView = (TextView) view
                                                .findViewById(R.id.sp_state);
                                        WebView spweb = view.findViewById(R.id.sp_web);
                                        TextView timetextview = view.findViewById(R.id.time);

                                        ll.addView(view);
                                        // A feedback card is built when the label or the name
                                        // contains "反馈". Its source is split on '-' into person,
                                        // content and time, and the content is split at its first
                                        // '*'. For example "A-ok*<p>x</p>-t1" gives person "A",
                                        // green text "ok", HTML "<p>x</p>" and time "t1".
                                        if (lable.contains("反馈") || name.contains("反馈")) {
                                            if (Validate.noNull(source)) {
                                                // With no '-' or no '*' in the source, the split or
                                                // substring throws before ll is added. The outer
                                                // catch then drops the field.
                                                String spr = source.split("-")[0];
                                                String content = source.split("-")[1];
                                                String content1 = content.substring(0, content.indexOf("*"));
                                                String content2 = content.substring(content.indexOf("*") + 1);
                                                // 反馈内容
                                                contentTextView
                                                        .setText(Html.fromHtml("<font color=\"#7fb80e\">" + content1 + "</font>"));
                                                String time = source.split("-")[2];
                                                // 审批姓名
                                                name_img.setText(spr);
                                                String color[] = { "#afb4db", "#bed742", "#ffd400", "#33a3dc" };
                                                // Each card gets the person's name in a circle whose
                                                // color is drawn at random from the four listed, so
                                                // the color can change every time the screen is
                                                // built.
                                                name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));
                                                // 时间
                                                timetextview.setText(time);
                                                sprtextview.setText(spr);
                                                // 反馈内容
                                                if (Validate.noNull(content2)) {
                                                    spweb.setVisibility(View.VISIBLE);
                                                    WebSettings webSettings = spweb.getSettings();
                                                    webSettings
                                                            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                                    spweb.setMinimumHeight(300);// 设置WebView的最小高度
                                                    spweb.loadDataWithBaseURL("", content2, "text/html", "UTF-8", "");
                                                    spweb.setWebViewClient(new HelloWebViewClient());
                                                } else {
                                                    spweb.setVisibility(View.GONE);
                                                }
                                            }
                                            // Feedback cards go into spContentRl, not the form
                                            // layout. They are indented 30dp (in px) on the left
                                            // and 30dp plus 10dp on the right.
                                            layoutParams.setMargins(heightPiex, heghtzhanwei, heightPiex + margin, 5);
                                            spContentRl.addView(ll, layoutParams);
                                        } else {
                                            // Other formtype-2 items are shown read-only: a
                                            // disabled box at least 300 px tall, with
                                            // "label:value" as its hint.
                                            EditText edittext = new EditText(cont);
                                            edittext.setId(idnum);
                                            edittext.setTextSize(14);
                                            edittext.setMinHeight(300);
                                            edittext.setHint(lable + ":" + source);
                                            edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                            edittext.setGravity(Gravity.TOP);
                                            edittext.setTextColor(Color.BLACK);
                                            edittext.setEnabled(false);
                                            formScroLayout.addView(edittext, layoutParams);
                                        }
                                    } catch (Exception e) {
                                    }

                                    break;
                                case 3:
                                    // 单行文本
                                    EditText edittext_single = new EditText(
                                            cont);
                                    edittext_single.setId(idnum);
                                    edittext_single.setSingleLine(true);
                                    edittext_single.setTextSize(14);
                                    edittext_single.setTextColor(Color.BLACK);
                                    edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));

                                    // edit keeps the last single-line field built. The spinner
                                    // listener writes the looked-up value into it, so a form with
                                    // a spinner is expected to contain a formtype-3 field as well.
                                    edit = edittext_single;
                                    // A field that already has a value is shown as "label:value"
                                    // and locked. An empty one stays editable and shows the label
                                    // as its hint.
                                    if (Validate.noNull(source)) {
                                        edit.setText(lable + ":" + source);
                                        edit.setEnabled(false);
                                    } else {
                                        edit.setHint(lable + ":");
                                        edit.setEnabled(true);
                                    }
                                    formScroLayout.addView(edit, layoutParams);
                                    break;
                                case 4:
                                    // spinnum can never exceed the array size, because each item
                                    // adds at most one spinner. The guard still keeps writes
                                    // inside spinner_id and array.
                                    if (spinnum < form.size()) {

                                        spinner_id[spinnum] = idnum;// 下拉框对应id
                                        array[spinnum] = arraysource;// 下拉框数组
                                        adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout,
                                                array[spinnum]);// 下拉框适配器对象
                                        spinnum++;
                                        Spinner spinn = new Spinner(ZlxdApproalActivity.this);
                                        spinn.setId(idnum);
                                        spinn.setBackgroundResource(R.drawable.chooser_line);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinn.setAdapter(adapter);
                                        // The shared listener tells the spinners apart by view id,
                                        // which is why each spinner gets setId(idnum).
                                        spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                        spinn.setVisibility(View.VISIBLE);
                                        formScroLayout.addView(spinn, layoutParams);
                                    }
                                    break;
                                case 5:
                                    System.out.println("555555555 " + idnum);

                                    // The path, label and view id are stored in the same slot so
                                    // the click listener can find all three from the clicked
                                    // view's id.
                                    textlink_value[textlinknum] = source;
                                    textlink_lable[textlinknum] = lable;
                                    textlink_index[textlinknum] = idnum;
                                    TextView textlink = new TextView(cont);
                                    textlink.setId(idnum);
                                    textlink.setTextSize(14);
                                    textlink.setTextColor(Color.BLUE);
                                    textlink.getPaint().setFlags(
                                            Paint.UNDERLINE_TEXT_FLAG);
                                    // Labels that already contain "附件:" are shown as they are.
                                    // Others are numbered by slot, so the second link labelled
                                    // "a.doc" reads "附件2:a.doc".
                                    if (lable.contains("附件:")) {
                                        textlink.setText(lable);
                                    } else {
                                        textlink.setText("附件" + (textlinknum) + ":" + lable);
                                    }
                                    textlink.setOnClickListener(listener);
                                    formScroLayout.addView(textlink, layoutParams);
                                    textlinknum++;

                                    break;
                                case 6:
                                    // 表单内容文本
                                    webview = new WebView(cont);
                                    webview.setId(idnum);
                                    WebSettings webSettings = webview.getSettings();
                                    webSettings
                                            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    webview.setMinimumHeight(300);// 设置WebView的最小高度
                                    webview.loadDataWithBaseURL("", source, "text/html",
                                            "UTF-8", "");
                                    webview.setWebViewClient(new HelloWebViewClient());
                                    formScroLayout.addView(webview, layoutParams);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Only when zllx is 0 are recipients sorted. State "2" goes to ydlist. Any
                    // other state goes to wdlist if the name is non-empty; otherwise it is left
                    // out of allnum. For example 5 entries with two state "2", two other named and
                    // one unnamed give "已签收2人/4人" and "未接收2人".
                    if (zllx == 0) {
                        alllist = zlxdconn.items2;
                        int allnum = alllist.size();
                        Log.e("SendActivity", "handleMessage: ===============" + allnum);
                        for (int i = 0; i < alllist.size(); i++) {
                            Log.e("zlxd", "handleMessage: wodege==========" + i + "=====" + alllist.get(i).getState() + alllist.get(i).getName());
                            if ("2".equals(alllist.get(i).getState())) {
                                ydlist.add(alllist.get(i));
                                yjsss += 1;
                            } else {
                                if (Validate.noNull(alllist.get(i).getName())) {//是不是有姓名
                                    wdlist.add(alllist.get(i));
                                    wjsss += 1;
                                } else {
                                    allnum -= 1;
                                }

                            }
                        }
                        // With nobody left in wdlist, resend is hidden, and zl_add appears only if
                        // no appended content exists yet. Otherwise only resend is offered.
                        if (wjsss == 0) {
                            zlResend.setVisibility(View.GONE);
                            Log.e(TAG, "handleMessage33: " + zjcs);
                            if (zjcs) {
                                zladd.setVisibility(View.GONE);
                            } else {
                                zladd.setVisibility(View.VISIBLE);
                            }

                        } else {
                            zladd.setVisibility(View.GONE);
                            zlResend.setVisibility(View.VISIBLE);
                        }
                        Log.e(TAG, "handleMessage11111111: " + String.valueOf(ydlist));
                        Log.e(TAG, "handleMessage11111111: " + String.valueOf(wdlist));
                        Log.e(TAG, "handleMessage11111111: " + allnum);
                        textJsr.setText("已签收" + yjsss + "人/" + allnum + "人");
                        textSfsd.setText("未接收" + wjsss + "人");
                        relaJsr.setVisibility(View.VISIBLE);
                        zlglShow.setVisibility(View.VISIBLE);
                    }
                    // The voice URL comes from the same reply. Each tap restarts the animation and
                    // downloads the clip again before playing it.
                    videopath = zlxdconn.voice;
                    Log.e(TAG, "onCreate: " + videopath);
                    if (Validate.noNull(videopath)) {
                        voiceLl.setVisibility(View.VISIBLE);
                        voiceLl.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getAnim();
                                DownloadRecordFile downloadRecordFile = new DownloadRecordFile();
                                downloadRecordFile.execute(new String[]{videopath});
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(context, msg.getData().getString("msg"));
                }
            }
        };
    }


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player. Any later MediaPlayer call on it would throw
        // IllegalStateException.
        mMediaPlayer.release();
        // The identity check keeps a newer instance, which may already have replaced cont, from
        // being cleared when an older one is destroyed.
        if (cont == this) {
            cont = null;
        }
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @Override
    public int initLayout() {
        return R.layout.activity_zlxd_approal;
    }

    @Override
    public void initParms(Bundle parms) {
        // Missing int extras default to 0. fsorjs 0 selects the signing view, and zllx 0 enables
        // the recipient statistics in mhandler.
        fsorjs = getIntent().getIntExtra("fsorjs", 0);
        state = getIntent().getIntExtra("state", 0);
        zlbh = getIntent().getStringExtra("zlbh");
        from = getIntent().getStringExtra("from");
        theme = getIntent().getStringExtra("theme");
        zllx = getIntent().getIntExtra("zllx", 0);
        Log.e(TAG, "onCreate11111:state== " + state);
        Log.e(TAG, "onCreate11111: " + zllx);
        Log.e(TAG, "doBusiness: zlbh===" + zlbh);
        yemian = getIntent().getStringExtra("yemian");

    }

    @Override
    public void initQtData() {
    }

    /**
     * 具体的操作方法，之前所有的初始化工作已经完成
     *
     * @param mContext Activity
     */
    @Override
    public void doBusiness(Context mContext) {
        // cont must be set first because initView's toast listener and the handlers use it.
        // initHandler must run before startConn because the connection posts its reply to
        // mhandler.
        cont = this;
        context = ZlxdApproalActivity.this;
        initView();
        initHandler();
        startConn();
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    private void initView() {
        listview_wqs.setVisibility(View.GONE);
        listview_yqs.setVisibility(View.GONE);
        zlxdSqr.setText(theme);
        ydlist.clear();
        wdlist.clear();
        // fsorjs 0 shows the signing view with the approval button, where state 0 means not yet
        // signed. Any other fsorjs shows the sending view, with labels for states 0, 1 and 3;
        // every other state shows the signed label.
        if (fsorjs == 0) {
            title.setText("指令签收详情");
            approvalYes.setVisibility(View.VISIBLE);
            if (state == 0) {
                zlxdState.setRoundColor(Color.parseColor("#45b97c"));
                zlxdState.setText("未签收");
                approvalYes.setText("签收");
                approvalYes.setTextColor(getResources().getColor(R.color.green_bright2));
            } else {
                zlxdState.setRoundColor(Color.parseColor("#f58220"));
                zlxdState.setText("已签收");
                approvalYes.setText("已签收");
                approvalYes.setTextColor(getResources().getColor(R.color.LightGrey));
            }
        } else {
            title.setText("指令下达详情");
            if (state == 0) {
                zlxdState.setRoundColor(Color.parseColor("#45b97c"));
                zlxdState.setText("未下达");
            } else if (state == 1) {
                zlxdState.setRoundColor(Color.parseColor("#45b97c"));
                zlxdState.setText("未签收");
            } else if (state == 3) {
                zlxdState.setRoundColor(Color.parseColor("#45b97c"));
                zlxdState.setText("撤回");
            } else {
                zlxdState.setRoundColor(Color.parseColor("#f58220"));
                zlxdState.setText("已签收");
            }
        }
        // A new EventSource replaces the shared jump source, so triggering it reaches this
        // instance's listener. The listener goes back to the list screen, finishes and then fires
        // EVENT_TOAST, which is set up below in this same method.
        EventSourceCatch.EVENT_JUMP = new EventSource();
        EventSourceCatch.EVENT_JUMP.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                Intent intent;
                // The same target choice as the back key and the back button. "message" returns to
                // MessageActivity, "wfq" to WfqdListActivity, and anything else to DshListActivity
                // with flag 0 for "dsh" and 1 otherwise. zllx is always passed on.
                if ("message".equals(from)) {
                    intent = new Intent(ZlxdApproalActivity.this, MessageActivity.class);
                } else {
                    if ("wfq".equals(yemian)) {
                        intent = new Intent(ZlxdApproalActivity.this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(ZlxdApproalActivity.this, DshListActivity.class);
                        if ("dsh".equals(yemian)) {
                            intent.putExtra("flag", 0);
                        } else {
                            intent.putExtra("flag", 1);
                        }
                    }

                }
                intent.putExtra("zllx", zllx);
                startActivity(intent);
                finish();
                EventSourceCatch.EVENT_TOAST.TriggerEvent("操作成功");// 提示成功
            }

        });
        // 处理提示窗口

        EventSourceCatch.EVENT_TOAST = new EventSource();
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {

            @Override
            public void TriggerEvent(Event e) {
                // Looper.prepare lets a toast show from a thread that has no Looper; a thread
                // that has one (the main thread) uses it. Looper.loop then blocks a prepared
                // thread until its looper quits.
                boolean needLoop = Looper.myLooper() == null;
                if (needLoop) {
                    Looper.prepare();
                }
                Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG)
                        .show();
                if (needLoop) {
                    Looper.loop();
                }
            }
        });
    }

    /**
     * 建立网络连接
     */

    private void startConn() {
        // The request carries only the record number and the current user id as JSON. The
        // connection posts its result to mhandler.
        Hyxq_Up_M key = new Hyxq_Up_M();
        key.setZlbh(zlbh);
        key.setUserId(General.userId);
        Gson gson = new Gson();
        String json = gson.toJson(key);
        zlxdconn = new ZlxdxqConnection(json, mhandler, cont, TAG);
        zlxdconn.start();// 线程开始连接数据
    }

    /**
     * 按键响应
     *
     * @param keyCode 响应键CODE
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back navigates to the list screen and finishes, then returns false like every other key
        // except HOME, which returns true.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:// home键
                break;
            case KeyEvent.KEYCODE_BACK:// 返回键
                Intent intent;
                if ("message".equals(from)) {
                    intent = new Intent(ZlxdApproalActivity.this, MessageActivity.class);
                } else {
                    if ("wfq".equals(yemian)) {
                        intent = new Intent(ZlxdApproalActivity.this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(ZlxdApproalActivity.this, DshListActivity.class);
                        if ("dsh".equals(yemian)) {
                            intent.putExtra("flag", 0);
                        } else {
                            intent.putExtra("flag", 1);
                        }
                    }
                }
                intent.putExtra("zllx", zllx);
                startActivity(intent);
                finish();
                res = false;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * 下拉框对应监听事件
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            // Finds which spinner fired by its view id, records the chosen option in
            // spinner_value, and looks up that option text in ZlxdxqConnection.map. A non-empty
            // value is copied into the single-line field edit.
            int now_idnum = arg0.getId();// 下拉框布局ID
            for (int n = 0; n < spinnum; n++) {
                if (spinner_id[n] == now_idnum) {
                    spinner_value[n] = array[n][arg2];// 查找出该下拉框选择的数组元素
                    String phone = ZlxdxqConnection.map.get(array[n][arg2]);
                    if (Validate.noNull(phone)) {
                        edit.setText(phone);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    @OnClick({R.id.back_rl, R.id.approval_yes, R.id.text_sfsd, R.id.text_jsr, R.id.zl_resend, R.id.zl_add})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_rl:
                if ("message".equals(from)) {
                    intent = new Intent(this, MessageActivity.class);
                } else {
                    if ("wfq".equals(yemian)) {
                        intent = new Intent(this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(this, DshListActivity.class);
                        if ("dsh".equals(yemian)) {
                            intent.putExtra("flag", 0);
                        } else {
                            intent.putExtra("flag", 1);
                        }
                    }
                }
                intent.putExtra("zllx", zllx);
                startActivity(intent);
                finish();
                break;
            case R.id.approval_yes:
                // A sign request is sent only while state is 0; the reply is handled by tjhandler.
                if (state == 0) {
                    startProgress();//启动进度条加载框
                    Zlzt_M zlzt = new Zlzt_M();
                    zlzt.setUserId(General.userId);
                    zlzt.setZlbh(zlbh);
                    zlzttjconn = new ZlzttjConnection(tjhandler, cont.getString(R.string.zlzttj), new Gson().toJson(zlzt), TAG, cont);
                    zlzttjconn.start();
                }
                break;
            case R.id.text_sfsd:
                // Opening the list builds a new adapter over wdlist each time, and the next click
                // hides it again. Nothing happens while the count is 0.
                if (wjsss != 0) {
                    if (iswjsshow) {
                        listview_wqs.setVisibility(View.GONE);
                        iswjsshow = false;
                    } else {
                        listview_wqs.setVisibility(View.VISIBLE);
                        listview_wqs.setLayoutManager(new LinearLayoutManager(cont));
                        zlxdxqAdapter = new ZlxdxqAdapter(1, context, wdlist);
                        listview_wqs.setAdapter(zlxdxqAdapter);
                        iswjsshow = true;
                    }
                }

                break;
            case R.id.text_jsr:
                if (yjsss != 0) {
                    if (isyjsshow) {
                        isyjsshow = false;
                        listview_yqs.setVisibility(View.GONE);
                    } else {
                        listview_yqs.setVisibility(View.VISIBLE);
                        listview_yqs.setLayoutManager(new LinearLayoutManager(cont));
                        zlxdxqAdapter = new ZlxdxqAdapter(1, context, ydlist);
                        listview_yqs.setAdapter(zlxdxqAdapter);
                        isyjsshow = true;
                    }
                }
                break;
            case R.id.zl_resend:
                // The resend request starts only after the positive button of the confirmation
                // dialog; cancel does nothing. The result goes to zlresendhandler.
                AlertDialog1 builder = new AlertDialog1(cont).builder();
                builder.setMsg("确定要重新发送吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        startProgress();
                        Bh_M bh_m = new Bh_M();
                        bh_m.setBh(zlbh);
                        bh_m.setUserid(General.userId);
                        ZlxdResendConnection zlxdResendConnection = new ZlxdResendConnection(
                                new Gson().toJson(bh_m), zlresendhandler, TAG, cont);
                        zlxdResendConnection.start();
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
                builder.show();
                break;
            case R.id.zl_add:
                showPopupWindow();
                break;
        }
    }

    /**
     * Makes links inside the form's WebViews load in the same WebView. Returning true tells the
     * WebView that the app has handled the URL itself.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 异步下载录音文件,并播放录音文件
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {
        @Override
        protected File doInBackground(String... parameters) {
            // Downloads the clip to the fixed name "voicedate.mp3", so each play overwrites the
            // previous file. Any exception is printed and null is returned.
            File fi = null;
            try {
                String voicename = parameters[0];
                String recordname = "voicedate";
                String filename = recordname + ".mp3";
                Log.e(TAG, "voicename=============: " + voicename);
                Log.e(TAG, "filename=============: " + filename);
                fi = FileHelper.DownloadFromUrlToData(
                        voicename, filename, context);
                Log.e(TAG, "doInBackground: " + fi.getAbsolutePath());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            return fi;
        }

        @Override
        protected void onPostExecute(File result) {
            Log.e(TAG, "result=============: " + result);
            // Because && binds before ||, the play branch runs when the file exists and is
            // non-empty, or whenever no state listener is set.
            if (result != null && result.exists() && result.length() != 0 || downloadFileFileStateListener == null) {

                try {
                    // stop and reset return the player to its idle state, which setDataSource
                    // requires even when a clip is already loaded or playing.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: " + result.getPath());
                    mMediaPlayer.setDataSource(result.getPath());
                    // Preparation runs asynchronously, and playback starts in onPrepared, not on
                    // this line.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            System.out.println("播放成功");
                        }
                    });
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {
                        // When playback ends, the static voice icon is restored and the animation
                        // started by getAnim is stopped.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //播放完成后的动画
                                video.setBackgroundResource(R.drawable.voice);
                                AniDraw.stop();
                            }
                        });
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(ZlxdApproalActivity.this, "请重新点击语音", Toast.LENGTH_SHORT).show();
                }

            } else {
                downloadFileFileStateListener.onState(-1, "下载文件失败");
            }
        }
    }

    /*播放动画*/
    private void getAnim() {
        // Any earlier animation is stopped and set to frame 2 before the background is replaced.
        // The cast requires voice_anim to be an AnimationDrawable.
        if (null != AniDraw) {
            AniDraw.stop();
            AniDraw.selectDrawable(2);
        }

        video.setBackgroundResource(R.drawable.voice_anim);
        AniDraw = (AnimationDrawable) video.getBackground();
        Log.e("receive============", "getAnim: ============");

        // 开始动画
        AniDraw.start();

    }

    /**
     * popup windown
     */
    private void showPopupWindow() {
        // 加载布局
        View contentView = LayoutInflater.from(cont).inflate(
                R.layout.zlzjpop, null);
        TextView button = contentView.findViewById(R.id.btn_ok);
        final EditText ed = contentView.findViewById(R.id.edit_content);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Otherwise the text, record number and user id
                // are sent as JSON, and zlzjhandler closes the popup on success.
                if (Validate.noNull("" + ed.getText())) {
                    startProgress();
                    Zlxdzj_M zlzj = new Zlxdzj_M();
                    zlzj.setZlbh(zlbh);
                    zlzj.setUserId(General.userId);
                    zlzj.setContent("" + ed.getText());
                    ZlxdZjConnection zlxdzjConnection = new ZlxdZjConnection(new Gson().toJson(zlzj),
                            zlzjhandler, TAG, cont);
                    zlxdzjConnection.start();
                } else {
                    Toast.makeText(cont, "请填写追加内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        ZlxdApproalActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is dm.heightPixels / 2 wide and dm.widthPixels / 2 tall, so a 1080x1920 screen
        // gives 960 by 540 px. Passing true makes it focusable so the EditText can take input.
        popupWindow = new PopupWindow(contentView, dm.heightPixels / 2, dm.widthPixels / 2, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
        // 设置背景为半透明
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());
        popupWindow.showAtLocation(zladd, Gravity.CENTER, 0, 0);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the alpha of the entire activity window, 0.0 (transparent) to 1.0 (opaque), not
        // only the background.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 监测pupupwindow是否消失
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs however the popup closes, by an outside touch or by zlzjhandler after a
            // successful append.
            backgroundAlpha(1f);
        }
    }

    /**
     * 开启进度条
     */
    private void startProgress() {
        // Any dialog already showing is dismissed first, so only one progress dialog is on screen.
        // The new one replaces the field, which the reply handlers then dismiss.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        //设置返回键监听器，触发执行
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 下面是我的处理逻辑
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");//设置内容
        progressDialog.show();//显示进度条对话框
    }
}
