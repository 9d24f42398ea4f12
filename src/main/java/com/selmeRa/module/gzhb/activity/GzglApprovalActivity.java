/*
 * Shows one work report as a form built at run time from a list of fields, and lets the viewer
 * submit it, delete it, or reply with text or with a recorded voice note. doBusiness starts
 * GzglApprovalConnection with the base class's handler. When message 0 arrives, widgetHandle reads
 * the CheckForm list back from that connection and adds one view per field to formScroLayout, each
 * placed below the previous one; opinion entries become cards in spContentRl instead. Attachment
 * links download through FileDownloadConnection and are opened in msg_handler, while voice
 * opinions download in DownloadRecordFile and play through the single mMediaPlayer. A text reply
 * posts to pfHandler directly; a voice reply runs record, the confirm dialog, btnHandler's upload,
 * FileUploadHandler and textHandler, in that order, before it posts.
 */
package com.selmeRa.module.gzhb.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.OutputFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.DateCleanUtils;
import com.libs.util.DialogTools;
import com.libs.util.KL;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.Event.Event;
import com.selmeRa.util.SubString;
import com.selmeRa.Event.EventSource;
import com.selmeRa.Event.EventSourceCatch;
import com.selmeRa.Event.EventSourceListener;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.DshListActivity;
import com.selmeRa.mian.yingyong.wfq.WfqdListActivity;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.gzhb.bean.Bh_M;
import com.selmeRa.module.gzhb.bean.FankuiBean;
import com.selmeRa.module.gzhb.bean.FileRetrun_M;
import com.selmeRa.module.gzhb.connection.GzglApprovalConnection;
import com.selmeRa.module.gzhb.connection.GzhbDeleteConnection;
import com.selmeRa.module.gzhb.connection.GzhbpfConnection;
import com.selmeRa.module.gzhb.connection.GzhbtjConnection;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.FileHelper;
import com.selmeRa.util.OkHttpHelper;
import com.selmeRa.util.OnStateListener;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class GzglApprovalActivity extends BaseActivity {
    @BindView(R.id.fankui_btn)
    Button fankui_btn;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.gzgl_sqr)
    TextView gzglSqr;
    @BindView(R.id.fankui)
    EditText fankui;
    @BindView(R.id.fankui_rl)
    RelativeLayout fankuiRl;
    @BindView(R.id.sp_content_rl)
    RelativeLayout spContentRl;
    @BindView(R.id.approval_nodata)
    TextView approvalNodata;
    @BindView(R.id.approval_yes)
    Button approvalYes;
    @BindView(R.id.approval_no)
    Button approvalNo;
    @BindView(R.id.gzgl_state)
    MyCircle gzglState;
    @BindView(R.id.form_scro_layout)
    RelativeLayout formScroLayout;
    /**
     * Kept as a field after doBusiness because widgetHandle reads the parsed field list back from
     * this same connection object.
     */
    private GzglApprovalConnection approval;
    private EditText edit;
    /**
     * Scratch fields that widgetHandle overwrites for each form field in its loop; after the loop
     * they hold the values of the last field processed.
     */
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    /**
     * Read from the launching intent and passed unchanged to GzglApprovalConnection as its first
     * argument.
     */
    private String xqjzlj = null;
    /**
     * Passed to the connection and, together with zllx, put back on every intent that returns to
     * MessageActivity.
     */
    private int splx = 0;
    @BindView(R.id.qh_img)
    ImageView qh_img;
    @BindView(R.id.shuohua_btn)
    Button shuohua_btn;
    /**
     * Next free attachment slot. It starts at 1 and grows by one per attachment field, so
     * widgetHandle never fills slot 0 of the three arrays below.
     */
    private int textlinknum = 1;
    /**
     * Parallel arrays indexed by attachment slot: the download URL, the label, and the view id of
     * the link that shows it.
     */
    private String[] textlink_value, textlink_lable;
    private int[] textlink_index;
    /**
     * Receives the result of an attachment download. It is created in initHandler, so an
     * attachment click can only be handled after doBusiness has run.
     */
    private Handler msg_handler = null;
    /**
     * Report state from the intent. initView gives 0, 1 and 11 their own badge and buttons and
     * treats any other value as already replied.
     */
    private int state = 1;
    private Handler tjhandler;
    /**
     * Report number sent with every submit, delete, text reply and voice reply request.
     */
    private String bh;
    private String sqr = null;
    private String formtype;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    /**
     * Set to true when a press starts recording and back to false on release.
     */
    private boolean isAlive = false;
    private String recordername = "";
    private FileDownloadConnection download;
    /**
     * Y coordinate of the finger at ACTION_DOWN. Later moves and the release are compared with it
     * to detect a slide of more than 100 pixels, which means cancel.
     */
    private float DOWNY;
    /**
     * Only when this is 0 does a report awaiting reply (state 1) show the reply bar.
     */
    private int iswfq;
    @BindView(R.id.stop_luyin)
    RelativeLayout stop_luyin;
    @BindView(R.id.gzhb_start_luyin)
    LinearLayout start_luyin;
    @BindView(R.id.gzhb_volume_now)
    ImageView volume;
    /**
     * The current recording file. Each press replaces it, and btnHandler later uploads whatever it
     * points to.
     */
    private File file;
    /**
     * Parsed upload response. FileUploadHandler sets it before it signals textHandler, which reads
     * the stored file name.
     */
    private FileRetrun_M fm = null;
    private Handler btnHandler, FileUploadHandler, textHandler, pfHandler;
    private Random random = new Random();
    private OnStateListener downloadFileFileStateListener;
    private String from = "";
    /**
     * Absolute path of the last attachment requested; msg_handler opens whatever file exists at
     * this path.
     */
    private String openfilename = null;
    private CustomProgressDialog progressDialog;
    private AnimationDrawable AniDraw;
    /**
     * A single field, so after widgetHandle's loop it refers to the play icon of the last voice
     * card built. The completion callback in DownloadRecordFile resets this icon.
     */
    private ImageView voice;
    /**
     * Press and release times in milliseconds. Their difference decides whether a recording is
     * kept (more than 2000) or thrown away.
     */
    private long starttime, endtime;
    /**
     * Whole seconds recorded, computed on release.
     */
    private int time = 0;
    /**
     * Holds only the most recent HTML field (type 6) built by widgetHandle.
     */
    private WebView webview;
    private List<CheckForm> form;
    public static Activity activity;

    /**
     * 点击附件事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the attachment slot whose stored view id equals the clicked view's id,
            // scanning slots 0 to textlinknum-1.
            int now_idnum = v.getId();
            System.out.println("textlinknum====" + textlinknum);
            System.out.println("now_idnum======" + now_idnum);
            for (int n = 0; n < textlinknum; n++) {
                if (textlink_index[n] == now_idnum) {
                    String url = textlink_value[n];
                    int length = url.length();
                    Log.e("Gzgl====", "onClick: 111111111111111  " + url.lastIndexOf(".") + " " + (length - 1));
                    Log.e("Gzgl====", "onClick: 111111111111111  " + url);
                    // A URL ending in a dot loses that last character, so "a/b.pdf." is requested
                    // as "a/b.pdf".
                    if (url.lastIndexOf(".") == length - 1) {
                        Log.e("Gzgl====", "onClick: 111111111111111");
                        url = url.substring(0, length - 1);
                    }
                    //获取文件的名称
                    String filename = new File(textlink_lable[n]).getName();
                    // The progress dialog opened here is dismissed by msg_handler when the
                    // download reports back.
                    startProgress();
                    openfilename = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/Mydownload/"
                            + filename;
                    // A new connection is made on every click, and the field simply points to the
                    // newest one.
                    download = new FileDownloadConnection(url, filename, msg_handler);
                    download.start();
                }
            }
        }
    };
    /**
     * Read from the intent only so it can be passed back to MessageActivity.
     */
    private int zllx;

    @Override
    public int initLayout() {
        return R.layout.activity_gzgl_approval;
    }

    @Override
    public void initParms(Bundle parms) {
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle. The from extra may be null, and null matches none of the named cases in the
        // navigation code.
        splx = getIntent().getIntExtra("splx", 0);
        xqjzlj = getIntent().getExtras().getString("xqjzlj");
        bh = getIntent().getExtras().getString("bh");
        state = getIntent().getIntExtra("state", 1);
        iswfq = getIntent().getIntExtra("iswfq", 0);
        sqr = getIntent().getExtras().getString("sqr");
        zllx = getIntent().getIntExtra("zllx", 0);
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The static field keeps the most recently created instance of this screen until it is
        // destroyed.
        this.activity=this;
        // initView fills the bound views from the intent values. initHandler then builds the
        // handlers used by the buttons, the uploads and the downloads before any network work
        // starts.
        initView();
        initHandler();
        approval = new GzglApprovalConnection(xqjzlj, handler, cont, splx, TAG);
        approval.start();
    }

    /* 回调接口中的方法 在此实现 并在在控件中引用此监听
     * 找出所有的接口方法 在这里统一处理*/
    @Override
    public void widgetHandle(Message msg) {

        switch (msg.what) {
            case 0:
                // getlist receives the current list and its return value replaces it. A null or
                // empty result leaves only the no-data label visible.
                form = approval.getlist(form);

                approvalNodata.setVisibility(View.VISIBLE);

                if (form != null && form.size() != 0) {
                    approvalNodata.setVisibility(View.GONE);
                    // The arrays have size+1 entries because attachment slots start at 1. If every
                    // field is an attachment, slots 1 to size are used and none overflows.
                    textlink_value = new String[form.size() + 1];
                    textlink_lable = new String[form.size() + 1];
                    textlink_index = new int[form.size() + 1];
                    int prevId = View.NO_ID;
                    for (int i = 0; i < form.size(); i++) {
                        id = form.get(i).getId();
                        // Each field id must be a numeric string. It becomes the view id and the
                        // anchor for a later field's BELOW rule. parseInt here is outside the
                        // per-field try, so a non-numeric id throws out of this handler.
                        int idnum = Integer.parseInt(id);
                        name = form.get(i).getName();
                        source = form.get(i).getSource();
                        lable = form.get(i).getLable();
                        formtype = form.get(i).getFormtype();
                        if (!"4".equals(formtype) && !"7".equals(formtype) && !"8".equals(formtype)) {
                            source = form.get(i).getSource();
                        }

                        RelativeLayout.LayoutParams mParams1 = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // 10 dp converted to pixels; it is the side margin of every field in the
                        // main form.
                        int n = DensityUtil.dip2px(cont, 10);
                        // The first field that adds a view is pinned to the top of formScroLayout.
                        if (prevId == View.NO_ID) {
                            mParams1.setMargins(n, 20, n, 5);
                            mParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else {
                            mParams1.setMargins(n, 20, n, 5);
                            // Every later field is placed below the last view that an earlier
                            // field added to formScroLayout.
                            mParams1.addRule(RelativeLayout.BELOW, prevId);
                        }
                        // formtype must also be numeric. A null or non-numeric value throws
                        // NumberFormatException, and nothing in this method catches it.
                        switch (Integer.parseInt(formtype)) {
                            case 1:    //文本
                                // Any exception in this case is swallowed, so a field whose layout
                                // fails to build adds no view and does not become the anchor for
                                // the next field.
                                try {

                                    LinearLayout tvll = new LinearLayout(cont);
                                    LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    int m = DensityUtil.dip2px(cont, 30);
                                    tvlp.setMargins(n, 20, n, 5);
                                    tvll.setOrientation(LinearLayout.VERTICAL);
                                    tvll.setId(idnum);
                                    View tvview = LayoutInflater.from(cont).inflate(R.layout.
                                            textview_layout, null);

                                    TextView tvlable = tvview.findViewById(R.id.lable);
                                    TextView tvsource = tvview.findViewById(R.id.source);
                                    tvll.addView(tvview);
                                    tvlable.setText(lable + ":");
                                    tvsource.setText(source);
                                    formScroLayout.addView(tvll, mParams1);
                                } catch (Exception e) {
                                }
                                break;
                            case 2:    //审批
                                try {
                                    LinearLayout ll = new LinearLayout(cont);
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    int m = DensityUtil.dip2px(cont, 30);
                                    lp.setMargins(n, 20, n, 5);
                                    ll.setOrientation(LinearLayout.VERTICAL);
                                    ll.setId(idnum);
                                    View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item, null);
                                    MyCircle name_img = view.findViewById(R.id.name_img);
                                    TextView sprtextview = view.findViewById(R.id.name);
                                    TextView contentTextView = view.findViewById(R.id.sp_state);
                                    WebView spweb = view.findViewById(R.id.sp_web);
                                    TextView timetextview = view.findViewById(R.id.time);
                                    voice = view.findViewById(R.id.voice);
                                    ll.addView(view);


                                    // Only entries whose label or name contains the opinion marker
                                    // become cards in spContentRl. Every other approval entry
                                    // becomes a read-only multi-line box in the main form.
                                    if (lable.contains("意见") || name.contains("意见")) {
                                        // An opinion whose source is empty adds nothing at all.
                                        if (Validate.noNull(source)) {
                                            String content2 = "";
                                            String time;

                                            // The opinion text has the form
                                            // approver-remark*voice-time. For example
                                            // "A-ok*a-b-2026.01.02 10:30" gives spr "A", content1
                                            // "ok", content2 "a-b" and time "2026.01.02 10:30". The
                                            // time starts after the last "-" that is followed by a
                                            // year, so a remark that itself contains "-" stays whole.
                                            source += " ";
                                            // Html.fromHtml strips markup and entities before the
                                            // split, so the separators are matched in plain text.
                                            source = String.valueOf(Html.fromHtml(source));
                                            Log.e("source", "handleMessagesource: ==========" + source);//审批-备注*语音-时间
                                            String spr;
                                            String content1;
                                            String content;
                                            String[] opinion = SubString.opinion(source);
                                            spr = opinion[0];
                                            content1 = opinion[1];
                                            content2 = opinion[2];
                                            time = opinion[3];
                                            // Empty placeholders for the voice part are turned
                                            // into an empty string, so the checks below treat them
                                            // as absent.
                                            if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                                content2 = "";
                                            }
                                            if ("null".equals(time) || time == null) {
                                                time = "";
                                            }
                                            name_img.setText(spr);
                                            // The avatar gets one of four colours, picked at
                                            // random each time the card is built, so the colour
                                            // can change between visits.
                                            String[] color = {"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                            name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));
                                            timetextview.setText(time);
                                            sprtextview.setText(spr);

                                            // A voice opinion needs "http" and either ".amr" or
                                            // ".mp3" in its third part. Such a card shows the play
                                            // icon and hides the WebView; any other non-empty
                                            // third part is rendered as HTML.
                                            if (content2.contains("http") && (content2.contains(".amr") || content2.contains(".mp3"))) {
                                                final String videopath = content2;
                                                voice.setVisibility(View.VISIBLE);
                                                content = "<font color=\"" + "#7fb80e" + "\">" + content1 + "</font>";
                                                spweb.setVisibility(View.GONE);
                                                contentTextView.setText(Html.fromHtml(content));
                                                // Each click restarts the icon animation and
                                                // downloads the recording again before it plays.
                                                voice.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        getAnim(v);
                                                        new DownloadRecordFile().execute(videopath);
                                                    }
                                                });
                                            } else {
                                                spweb.setVisibility(View.VISIBLE);
                                                content = "<font color=\"" + "#7fb80e" + "\">" + content1 + "</font>";
                                                contentTextView.setText(Html.fromHtml(content));

                                                // A third part that is present but not a voice link
                                                // is shown as HTML in the card's own WebView; an
                                                // empty one hides the WebView.
                                                if (Validate.noNull(content2)) {
                                                    spweb.setVisibility(View.VISIBLE);
                                                    WebSettings webSettings = spweb.getSettings();
                                                    webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
                                                    spweb.setMinimumHeight(300);
                                                    spweb.loadDataWithBaseURL("", content2, "text/html", "UTF-8", "");
                                                    spweb.setWebViewClient(new HelloWebViewClient());
                                                } else {
                                                    spweb.setVisibility(View.GONE);
                                                }
                                            }
                                            // m is 30 dp and n is 10 dp, so cards are indented 30
                                            // dp on the left and 40 dp on the right.
                                            mParams1.setMargins(m, 20, m + n, 5);
                                            // Opinion cards stack in spContentRl, each below the
                                            // card added there before it.
                                            mParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                            // Passing 0 as the anchor sets no BELOW rule, so the
                                            // first card sits at the top of spContentRl and each
                                            // later card goes below the last child there.
                                            mParams1.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
                                            spContentRl.addView(ll, mParams1);
                                        }
                                    } else {
                                        //编辑框
                                        EditText edittext = new EditText(cont);
                                        edittext.setId(idnum);
                                        edittext.setTextSize(14.0f);
                                        edittext.setMinHeight(300);
                                        edittext.setHint(lable + ":" + source);
                                        edittext.setBackgroundDrawable(getResources().getDrawable(
                                                R.drawable.shape));
                                        edittext.setGravity(Gravity.TOP);
                                        edittext.setTextColor(Color.BLACK);
                                        edittext.setEnabled(false);
                                        formScroLayout.addView(edittext, mParams1);
                                    }
                                } catch (Exception e) {

                                }
                                break;
                            case 3://文本录入框(单行、纯文本)
                                EditText edittext_single = new EditText(cont);
                                edittext_single.setId(idnum);
                                edittext_single.setSingleLine(true);// 添加这个属性，edittext只显示一行
                                edittext_single.setTextSize(14.0f);
                                edittext_single.setTextColor(Color.BLACK);
                                edittext_single.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.shape));
                                // edit keeps only the most recent single-line field built.
                                edit = edittext_single;
                                // A field that already has a value is shown read-only as
                                // label:value. An empty field stays editable, with "label:" as its
                                // hint.
                                if (Validate.noNull(source)) {
                                    edit.setText(lable + ":" + source);
                                    edit.setEnabled(false);
                                } else {
                                    edit.setHint(lable + ":");
                                    edit.setEnabled(true);
                                }
                                edit.setGravity(Gravity.TOP | Gravity.LEFT);
                                formScroLayout.addView(edit, mParams1);
                                break;
                            // Types 4, 7, 8, 9 and 11 add no view, so prevId is not moved and the
                            // next field is placed below the field that came before them.
                            case 4://单选
                                break;
                            case 5://附件控件
                                // Stores this attachment in the next slot. The click listener
                                // later matches the link's view id against textlink_index to find
                                // the URL.
                                textlink_value[textlinknum] = source;
                                textlink_lable[textlinknum] = lable;
                                textlink_index[textlinknum] = idnum;
                                TextView textlink = new TextView(cont);
                                textlink.setId(idnum);
                                textlink.setTextSize(14.0f);
                                textlink.setTextColor(Color.BLUE);
                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                // Labels that already carry the attachment prefix are shown as
                                // they are. Others get a running number, so the second attachment,
                                // labelled plan, reads 附件2:plan.
                                if (lable.contains("附件:")) {
                                    textlink.setText(lable);
                                } else {
                                    textlink.setText("附件" + textlinknum
                                            + ":" + lable);
                                }
                                textlink.setOnClickListener(listener);
                                formScroLayout.addView(textlink, mParams1);
                                textlinknum++;
                                break;
                            case 6://文本框(多行、html文本)
                                // Type 6 renders the source as HTML, with links handled by
                                // HelloWebViewClient.
                                webview = new WebView(cont);
                                webview.setId(idnum);

                                WebSettings webSettings = webview.getSettings();
                                webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
                                webview.setMinimumHeight(300);
                                webview.loadDataWithBaseURL("", source, "text/html", "UTF-8", "");
                                webview.setWebViewClient(new HelloWebViewClient());
                                formScroLayout.addView(webview, mParams1);
                                break;
                            case 7://复选框
                                break;
                            case 8://月历
                                break;
                            case 9://编辑框
                                break;
                            case 11://图片框
                                break;
                            default:
                                break;
                        }
                        // prevId moves only if this field really added a view to formScroLayout.
                        // For fields 10 (text), 11 (type 4) and 12 (attachment), field 12 is
                        // placed below field 10.
                        View lastChild = formScroLayout.getChildAt(formScroLayout.getChildCount() - 1);
                        if (lastChild != null && lastChild.getId() == idnum) {
                            prevId = idnum;
                        }
                    }

                }
                break;
            case 2:
                // Code 2 carries its text in obj, while codes 3 and 4 carry it in the data bundle
                // under "msg".
                Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so a newer
        // screen's reference survives when an older one is destroyed.
        if (activity == this) {
            activity = null;
        }
    }

    private void initView() {
        // The recorder made here is configured by test(); every press in record() replaces it with
        // a new one.
        mMediaPlayer = new MediaPlayer();
        mMediaRecorder = new MediaRecorder();
        test();

        gzglSqr.setText(sqr);
        fankui.setHint("批复内容");
        title.setText("工作汇报详情");

        System.out.println("------------------" + state + "   " + splx + "----------------------");
        // Unsubmitted: opinions are hidden, and the two action buttons become submit and delete.
        if (state == 0) {
            gzglState.setRoundColor(Color.parseColor("#7bbfea"));
            gzglState.setText("未提交");
            spContentRl.setVisibility(View.GONE);
            approvalYes.setVisibility(View.VISIBLE);
            approvalNo.setVisibility(View.VISIBLE);
            approvalYes.setText("提交");
            approvalNo.setText("删除");
        } else if (state == 1) {
            gzglState.setRoundColor(Color.parseColor("#f58220"));
            gzglState.setText("待批复");
            // While a reply is awaited, the reply bar appears only when iswfq is 0, and opinions
            // are hidden while it is shown.
            if (iswfq == 0) {
                fankuiRl.setVisibility(View.VISIBLE);
                fankui_btn.setVisibility(View.VISIBLE);
                spContentRl.setVisibility(View.GONE);
            }
        } else if (state == 11) {
            gzglState.setRoundColor(Color.parseColor("#7bbfea"));
            gzglState.setText("已批复");
            // Copied reports keep the replied badge but get a different screen title.
            title.setText("汇报抄送");
        } else {
            gzglState.setRoundColor(Color.parseColor("#45b97c"));
            gzglState.setText("已批复");
        }

        // Both event sources are static and are replaced on every initView, so only the listeners
        // of the most recently built screen fire. The jump listener navigates like the back button
        // and then raises EVENT_TOAST, looking that field up when it runs.
        EventSourceCatch.EVENT_JUMP = new EventSource();
        EventSourceCatch.EVENT_JUMP.addEventSourceListener(new EventSourceListener() {
            @Override
            public void TriggerEvent(Event e) {
                Intent intent;
                if ("message".equals(from)) {
                    intent = new Intent(GzglApprovalActivity.this, MessageActivity.class);
                    intent.putExtra("zllx", zllx);
                    intent.putExtra("splx", splx);

                } else if ("wfq".equals(from)) {
                    intent = new Intent(GzglApprovalActivity.this, WfqdListActivity.class);
                } else {
                    intent = new Intent(GzglApprovalActivity.this, DshListActivity.class);
                    if ("dsh".equals(from)) {
                        intent.putExtra("flag", 0);
                    } else if ("ysh".equals(from)) {
                        intent.putExtra("flag", 1);
                    }
                }
                startActivity(intent);
                cont.finish();
                EventSourceCatch.EVENT_TOAST.TriggerEvent("操作成功");


            }
        });
        EventSourceCatch.EVENT_TOAST = new EventSource();
        EventSourceCatch.EVENT_TOAST.addEventSourceListener(new EventSourceListener() {
            @Override
            public void TriggerEvent(Event e) {
                // The progress dialog may never have been opened, so it is dismissed only if one
                // exists.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(cont, e.getSource().toString(), Toast.LENGTH_LONG).show();
            }
        });

        shuohua_btn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.shuohua_btn) {

                    // On API 23 and later, the storage-read and microphone permissions must both
                    // be granted already. Otherwise only a hint is shown and nothing is recorded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int read = ContextCompat.checkSelfPermission(cont, Manifest.permission.READ_EXTERNAL_STORAGE);
                        int write = ContextCompat.checkSelfPermission(cont, Manifest.permission.RECORD_AUDIO);
                        if (read != PackageManager.PERMISSION_GRANTED
                                || write != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.showLong(cont, "本功能需要语音及写入权限，请在权限管理中手动打开，即可使用。");
                        } else {
                            record(event);
                        }
                    } else {
                        record(event);
                    }
                }
                // Returning false keeps the button's own touch handling, so it goes on receiving
                // the move and release events of the same gesture.
                return false;
            }
        });
    }

    @OnClick({R.id.back_rl, R.id.qh_img, R.id.fankui_btn, R.id.approval_yes, R.id.approval_no})
    public void onClick(View view) {
        switch (view.getId()) {
            // Chooses the return screen from the from extra: "message" goes to MessageActivity
            // with zllx and splx, "wfq" to WfqdListActivity, and anything else to DshListActivity
            // with flag 0 for "dsh", 1 for "ysh", and no flag otherwise.
            case R.id.back_rl:
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(GzglApprovalActivity.this, MessageActivity.class);
                    intent.putExtra("zllx", zllx);
                    intent.putExtra("splx", splx);
                } else if ("wfq".equals(from)) {
                    intent = new Intent(GzglApprovalActivity.this, WfqdListActivity.class);
                } else {
                    Logger.d("from==================" + from);
                    intent = new Intent(GzglApprovalActivity.this, DshListActivity.class);
                    if ("dsh".equals(from)) {
                        intent.putExtra("flag", 0);
                    } else if ("ysh".equals(from)) {
                        intent.putExtra("flag", 1);
                    }
                }
                startActivity(intent);
                finish();
                break;

            case R.id.qh_img:
                // The selected state records which input is showing: selected means the
                // hold-to-talk button, unselected means the text box and its send button.
                if (qh_img.isSelected()) {
                    qh_img.setSelected(false);
                    shuohua_btn.setVisibility(View.GONE);
                    fankui.setVisibility(View.VISIBLE);
                    fankui_btn.setVisibility(View.VISIBLE);
                } else {
                    qh_img.setSelected(true);
                    fankui.setVisibility(View.GONE);
                    fankui_btn.setVisibility(View.GONE);
                    shuohua_btn.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fankui_btn:
                // A text reply sends an empty voice name; a voice reply, built in textHandler,
                // sends an empty text. Both go through GzhbpfConnection to pfHandler.
                startProgress();
                FankuiBean bean = new FankuiBean();
                bean.setBh(bh);
                bean.setFankui(fankui.getText().toString());
                bean.setUserid(General.userId);
                bean.setVoice("");
                GzhbpfConnection gzhbpfConnection = new GzhbpfConnection(new Gson().toJson(bean),
                        pfHandler, TAG, cont);
                gzhbpfConnection.start();
                break;
            // Submit and delete send the same JSON body of user id and report number to different
            // connections, and both report to tjhandler.
            case R.id.approval_yes: //提交或同意
                Bh_M bh_m = new Bh_M();
                bh_m.setUserid(General.userId);
                bh_m.setBh(bh);
                String json = new Gson().toJson(bh_m);
                GzhbtjConnection gzhbtjConnection = new GzhbtjConnection(tjhandler, json, TAG, cont);
                gzhbtjConnection.start();
                break;
            case R.id.approval_no:  //删除
                Bh_M bh_m1 = new Bh_M();
                bh_m1.setUserid(General.userId);
                bh_m1.setBh(bh);
                String json1 = new Gson().toJson(bh_m1);
                GzhbDeleteConnection gzhbDeleteConnection = new GzhbDeleteConnection(tjhandler, json1,
                        TAG, cont);
                gzhbDeleteConnection.start();
                break;


        }
    }

    //webview 链接
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void initHandler() {
        // Shows the text under "msg" for every result. Only code 2 leaves the screen, and either
        // branch then returns to MessageActivity with zllx and splx.
        tjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String info = msg.getData().getString("msg");
                ToastUtils.showShort(cont, info);
                if (msg.what == 2) {
                    Intent intent;
                    if ("message".equals(from)) {
                        intent = new Intent(GzglApprovalActivity.this, MessageActivity.class);
                    } else {
                        intent = new Intent(GzglApprovalActivity.this, MessageActivity.class);
                    }
                    intent.putExtra("zllx", zllx);
                    intent.putExtra("splx", splx);
                    startActivity(intent);
                    finish();
                }
            }
        };

        // Dismisses the progress dialog, shows obj as text, and on code 1 returns to the list
        // chosen by from, the same way as the back button.
        pfHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                if (msg.what == 1) {
                    Intent intent;
                    if ("message".equals(from)) {
                        intent = new Intent(GzglApprovalActivity.this, MessageActivity.class);
                        intent.putExtra("zllx", zllx);
                        intent.putExtra("splx", splx);
                    } else if ("wfq".equals(from)) {
                        intent = new Intent(GzglApprovalActivity.this, WfqdListActivity.class);
                    } else {
                        intent = new Intent(GzglApprovalActivity.this, DshListActivity.class);
                        if ("dsh".equals(from)) {
                            intent.putExtra("flag", 0);
                        } else if ("ysh".equals(from)) {
                            intent.putExtra("flag", 1);
                        }
                    }
                    startActivity(intent);
                    cont.finish();
                }
            }
        };

        // Acts only on code 297, the code given to the confirm dialog that record() opens after a
        // recording of more than 2 seconds.
        btnHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 297:
                        String url = cont.getString(R.string.gzhbuploadurl);
                        // MessageFormat fills the first placeholder of the upload URL template
                        // from resources with the host name before the current recording file is
                        // uploaded.
                        String gzhburl = MessageFormat.format(url, "oa.example");
                        OkHttpHelper.getInstance().upload_one_file(gzhburl,
                                file, FileUploadHandler);
                        break;
                    default:
                        break;
                }
            }
        };

        // Code 17 shows the success toast and parses obj as JSON into fm; code 255 shows the
        // failure toast. The voice reply is sent only on the success path.
        FileUploadHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                Log.e("------", "handleMessage: zouzhelemsg.what" + msg.what + " " + msg.obj);
                switch (msg.what) {
                    case 17:
                        Toast.makeText(cont,
                                "文件上传提交成功", Toast.LENGTH_LONG)
                                .show();
                        fm = new FileRetrun_M();
                        Gson gson = new Gson();
                        fm = gson.fromJson(msg.obj + "", FileRetrun_M.class);
                        // The signal is sent only after fm has been parsed, because textHandler
                        // reads fm's name as soon as it runs.
                        textHandler.sendEmptyMessage(0);
                        break;
                    case 255:
                        Toast.makeText(cont, "附件提交失败",
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // Posts a voice reply whose text is empty and whose voice is the name stored in fm. It
        // reacts to any message, so it must be signalled only after fm is set.
        textHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                String fileName = fm.getName();
                FankuiBean bean = new FankuiBean();
                bean.setBh(bh);
                bean.setVoice(fileName);
                bean.setUserid(General.userId);
                bean.setFankui("");
                GzhbpfConnection gzhbpfConnection = new GzhbpfConnection(new Gson().toJson(bean),
                        pfHandler, TAG, cont);
                gzhbpfConnection.start();
            }
        };
        // Every result closes the progress dialog. Code 17 tries to open the file at openfilename,
        // and any other code shows obj as text.
        msg_handler = new Handler() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 17) {
                    File file = new File(openfilename);
                    if (file != null && file.exists()) {
                        String mimeType = null;
                        try {
                            mimeType = OpenFile.getMIMEType(file); //获取文件类型
                        } catch (VerifyError e) {
                            e.printStackTrace();
                        }
                        // A "wps" type is opened by path alone; other types are opened with their
                        // detected MIME type. Each path shows its own failure toast.
                        if ("wps".equals(mimeType)) {
                            boolean c = false;
                            try {
                                c = OpenFile.openFile(openfilename, cont);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }
                            if (!c) {
                                Toast.makeText(cont, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            boolean c = false;
                            try {
                                c = OpenFile.openFile(file, cont, mimeType);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }
                            if (!c) {
                                Toast.makeText(cont, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                } else {
                    Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }

        };
    }

    //语音录制
    private boolean record(MotionEvent event) {
        // On release, the hint views are hidden and the outcome is decided by slide distance
        // first, then by duration.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            shuohua_btn.setText("按住 说话");
            stop_luyin.setVisibility(View.GONE);
            start_luyin.setVisibility(View.GONE);

            isAlive = false;
            endtime = System.currentTimeMillis();
            float movey = Math.abs(event.getY() - DOWNY);
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            // A slide of more than 100 pixels cancels: the recording stops, its file is deleted
            // and the recorder is released and nulled, so the next press must create a new one.
            if (movey > 100) {
                try {
                    volume.setImageResource(R.drawable.amp1);
                    mMediaRecorder.setOnErrorListener(null);
                    mMediaRecorder.setPreviewDisplay(null);
                    mMediaRecorder.stop();
                    handler.removeCallbacks(mPollTask);
                    KL.d(file.toString());
                    if (file != null) DateCleanUtils.deleteFiles(new File[]{file});
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
                mMediaRecorder.release();
                mMediaRecorder = null;
            } else {
                // The long difference is cast to int before the division, so 3500 ms gives 3.
                time = (int) (endtime - starttime) / 1000;
                // Recordings longer than 2000 ms are kept and offered for upload; shorter ones are
                // deleted with a "too short" toast.
                if ((endtime - starttime) > 2000) {
                    Log.e("---", "onTouch: " + (endtime - starttime));
                    try {
                        mMediaRecorder.setOnErrorListener(null);
                        mMediaRecorder.setPreviewDisplay(null);
                        mMediaRecorder.stop();
                        handler.removeCallbacks(mPollTask);
                        volume.setImageResource(R.drawable.amp1);
                        // The stopped recorder is not released on this path. The file stays on
                        // disk for the upload that btnHandler starts on code 297.
                        DialogTools.dialog_dismiss(cont, "提示", "确定提交录音吗", btnHandler, 297);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    try {
                        mMediaRecorder.setOnErrorListener(null);
                        mMediaRecorder.setPreviewDisplay(null);
                        mMediaRecorder.stop();
                        handler.removeCallbacks(mPollTask);
                        if (file != null) DateCleanUtils.deleteFiles(new File[]{file});
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return false;
                    }
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    Toast.makeText(cont, "时间太短，无法录制！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Each press starts a fresh recorder and a fresh file, so one gesture never writes into an
        // earlier recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            shuohua_btn.setText("松开 结束");
            DOWNY = event.getY();
            start_luyin.setVisibility(View.VISIBLE);
            starttime = System.currentTimeMillis();
            isAlive = true;
            mMediaRecorder = null;
            mMediaRecorder = new MediaRecorder();
            recordername = "";
            // A random UUID names each recording, so separate presses never share a file.
            recordername = UUID.randomUUID().toString();
            // 设置MediaRecorder的音频源为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置MediaRecorder录制的音频格式
            mMediaRecorder.setOutputFormat(OutputFormat.AMR_NB);
            // 设置MediaRecorder录制音频的编码
            mMediaRecorder.setAudioEncoder(AudioEncoder.DEFAULT);
            // Source, format and encoder are set above in the order MediaRecorder requires. The
            // output file must be set before prepare, and prepare before start.
            file = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");
            // Meter polling is scheduled here, before prepare and start. mPollTask reposts itself
            // until a release path removes it with removeCallbacks.
            start(recordername);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            // 10*60*1000 = 600000 ms, so one recording is capped at ten minutes.
            mMediaRecorder.setMaxDuration(10 * 60 * 1000);

            try {
                // If prepare or start fails, record returns false without having started
                // recording; the meter polling posted above keeps running.
                mMediaRecorder.prepare();
                Log.i("---", "recorder.prepare()");
            } catch (IllegalStateException e1) {
                Log.i("---", e1.getMessage());
                e1.printStackTrace();
                return false;
            } catch (IOException e1) {
                Log.i("---", e1.getMessage());
                e1.printStackTrace();
                return false;
            }
            try {
                mMediaRecorder.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 500);

            } catch (IllegalStateException e) {
                e.printStackTrace();

                return false;
            }
        }
        // While the finger moves, the cancel hint replaces the recording hint once it is more than
        // 100 pixels from the press point.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float movey = event.getY();
            float inity = DOWNY;
            float move = Math.abs(movey - inity);
            if (move > 100) {
                start_luyin.setVisibility(View.GONE);
                stop_luyin.setVisibility(View.VISIBLE);
            } else {
                stop_luyin.setVisibility(View.GONE);
                start_luyin.setVisibility(View.VISIBLE);
            }
        }

        return false;
    }

    /**
     * Any open dialog is dismissed first, so at most one progress dialog is held in the field.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The listener consumes every key, so the back key only closes the dialog and
                // never reaches the activity.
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
     * Swaps the view's background for the voice animation and starts it; AniDraw keeps it so
     * playback completion can stop it.
     */
    private void getAnim(View v) {
        v.setBackgroundResource(R.drawable.voice_anim);
        AniDraw = (AnimationDrawable) v.getBackground();
        AniDraw.start();
    }

    /**
     * Prepares the recorder created in initView, with the same configuration record() uses. Any
     * failure is only printed, so the screen opens even if preparing fails.
     */
    public void test() {
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置MediaRecorder录制的音频格式
            mMediaRecorder.setOutputFormat(OutputFormat.AMR_NB);
            // 设置MediaRecorder录制音频的编码
            mMediaRecorder.setAudioEncoder(AudioEncoder.DEFAULT);
            file = new File(Environment.getExternalStorageDirectory().getPath(), recordername + ".mp3");

            if (!file.exists()) {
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

            } catch (IllegalStateException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.i("---", e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Interval in milliseconds between level-meter updates.
     */
    private static final int POLL_INTERVAL = 300;

    /**
     * Schedules the first meter poll 300 ms from now; the name argument is not used.
     */
    private void start(String name) {
        handler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Removes both scheduled tasks, then stops, releases and nulls the recorder.
     */
    private void stop() {
        handler.removeCallbacks(mSleepTask);
        handler.removeCallbacks(mPollTask);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (RuntimeException e) {
                Log.d(TAG, "stop:异常了 ");
            }
        }
        volume.setImageResource(R.drawable.amp1);

    }

    /**
     * Divides the peak amplitude since the last call by 2700 and shows the level, then reposts
     * itself every 300 ms. A null recorder shows level 0.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = 0;
            if (mMediaRecorder != null) {
                amp = mMediaRecorder.getMaxAmplitude() / 2700.0;
            }
            Log.e(TAG, "run1: " + amp);
            Log.e(TAG, "run2: " + amp);
            updateDisplay(amp);
            handler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    private Runnable mSleepTask = new Runnable() {
        public void run() {
            stop();
        }
    };

    /**
     * Truncates the level and maps each pair of values to one image. For example, a peak of 13500
     * gives 5.0, which shows amp3; 12 or more shows amp7.
     */
    private void updateDisplay(double signalEMA) {

        Log.e(TAG, "updateDisplay: " + (int) signalEMA);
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
     * Downloads a voice opinion off the main thread and plays it on the main thread through the
     * shared mMediaPlayer.
     */
    public class DownloadRecordFile extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... params) {
            File fi = null;
            try {
                String voicename = params[0];
                String recordname = "voicedate";
                // Every download uses the same local name, so each playback overwrites the
                // previous copy.
                String filename = recordname + ".mp3";
                fi = FileHelper.DownloadFromUrlToData(voicename, filename, cont);
            } catch (Exception e) {
                e.printStackTrace();
                // No toast here, on the worker thread: the null result makes onPostExecute show it.
            }

            return fi;
        }

        @Override
        protected void onPostExecute(File result) {
            Log.e(TAG, "result=============: " + result);
            // Playback is tried when the file is present and non-empty, or whenever no state
            // listener is set. A null result in that second case fails inside the try and ends in
            // the "click again" toast.
            if ((result != null && result.exists() && result.length() != 0) || downloadFileFileStateListener == null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    // reset returns the shared player to its idle state so that setDataSource is
                    // accepted for a new file.
                    mMediaPlayer.reset();
                    Log.e("!!!!!!!!!!!!!!", "onPostExecute: " + result.getPath());
                    mMediaPlayer.setDataSource(result.getPath());
                    // prepareAsync returns at once; playback begins in onPrepared when preparation
                    // finishes.
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            System.out.println("播放成功");
                        }
                    });
                    if (downloadFileFileStateListener != null) {
                        downloadFileFileStateListener.onState(0, "成功");
                    } else {
                        mMediaPlayer
                                .setOnCompletionListener(new OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        voice.setBackgroundResource(R.drawable.voice);
                                        AniDraw.stop();
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(cont, "请重新点击语音", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached only when a state listener is set and the file is missing or empty.
                downloadFileFileStateListener.onState(-1, "下载文件失败");
            }
        }
    }

    /**
     * HOME is consumed. BACK leaves for the same screen the back button chooses; other keys fall
     * through with false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // HOME键
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(GzglApprovalActivity.this, MessageActivity.class);
                    intent.putExtra("zllx", zllx);
                    intent.putExtra("splx", splx);
                } else if ("wfq".equals(from)) {
                    intent = new Intent(GzglApprovalActivity.this, WfqdListActivity.class);
                } else {
                    intent = new Intent(GzglApprovalActivity.this, DshListActivity.class);
                    if ("dsh".equals(from)) {
                        intent.putExtra("flag", 0);
                    } else if ("ysh".equals(from)) {
                        intent.putExtra("flag", 1);
                    }
                }
                startActivity(intent);
                cont.finish();
                break;
            default:
                break;
        }
        return false;
    }
}
