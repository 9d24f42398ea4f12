/*
 * Shows one leave request for review and leads the reviewer to the approve or reject screen.
 * doBusiness reads the request number bh, splx, czlx, state and related extras, sets the header
 * and status badge, sends an Asset as JSON through a QjApprovalConnection, and gets the result
 * back on mhandler. On success mhandler takes the CheckForm list and builds one view per entry
 * according to its formtype: fields are chained down form_scro_layout and opinion cards stack in
 * spContentRl. Attachment links download through FileDownloadConnection, and msg_handler opens the
 * file at openfilename when message 17 arrives. The static cont is cleared in onDestroy, and
 * mhandler checks it so that a result arriving after the screen has closed is ignored.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.bean.Asset;
import com.selmeRa.mian.yingyong.dbsh.connection.QjApprovalConnection;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.OpenFile;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QjApprovalActivity extends BaseActivity {
	/**
	 * Overwritten for each form entry in the build loop, so it only ever holds the flag of the
	 * last entry.
	 */
	private boolean issubmit = false;
	/**
	 * id, name, lable and source are scratch values refilled from each CheckForm in turn before
	 * that entry's view is built.
	 */
	private String id = null;
	private String name = null;
	private String lable = null;
	private String source = null;
	private String xqjzlj = null;
	/**
	 * Set only for formtypes 4, 7 and 8; for other entries it keeps whatever the last such entry
	 * left in it.
	 */
	private String[] arraysource = null;
	/**
	 * Static and shared by all instances; it is passed back into approval.getlist and replaced by
	 * what that returns.
	 */
	public static List<CheckForm> form;
	/**
	 * Option lists of the spinners, indexed in the order the spinners were created, in step with
	 * spinner_id and spinner_value.
	 */
	String[][] array = null;
	/**
	 * Approver lists from formtype 8 entries, filled in order by array_num.
	 */
	String[][] sprarray = null;
	String[][] array_final = null;
	/**
	 * Static copy of the connection's tjlj, taken each time a form loads.
	 */
	public static String tjlj=null;
	/**
	 * Count of formtype 8 entries stored in sprarray so far.
	 */
	public   int array_num=0;
	/**
	 * Comes from the intent (default 0) and is passed on to the connection, SpyjActivity and the
	 * screen opened on back.
	 */
	public int splx = 0;
	/**
	 * spinner_value[n] and spinner_id[n] hold the current choice and the view id of the n-th
	 * spinner; spinnum counts the spinners and bounds the listener's search.
	 */
	public String[] spinner_value;
	public int[] spinner_id;
	public int spinnum;
	/**
	 * mhandler treats this what value as a loaded form; any other value is an error whose text is
	 * under "msg" in the message data.
	 */
	private static final int msg_val = 0;
	/**
	 * Static handle to the running instance, used as the Context for views and connections and as
	 * a liveness flag by mhandler.
	 */
	public static Activity cont = null;
	private QjApprovalConnection approval = null;
	private ArrayAdapter<String> adapter;
	/**
	 * Container for the generated field views; each one is placed below the previous one by id.
	 */
	@BindView(R.id.qjform_scro_layout)
	RelativeLayout form_scro_layout;
	// 附件链接
	public  int textlinknum;
	/**
	 * textlinknum starts at 0 and counts attachments; textlink_value and textlink_index store each
	 * link's source and slot in that order.
	 */
	public  String[] textlink_value;
	public  int[] textlink_index;
	@BindView(R.id.qjapproval_yes)
	Button approval_yes;
	@BindView(R.id.qjapproval_no)
	Button approval_no;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.title1)
	TextView title1;
	private StartProgress sp;
	Handler mhandler;
	@BindView(R.id.qjapproval_nodata)
	TextView approval_nodata;
	@BindView(R.id.qjapproval_scrollview)
	ScrollView dezfApprovalScrollview;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.back_rl)
	LinearLayout backRl;
	/**
	 * Holds the opinion cards, which stack in their own container apart from form_scro_layout.
	 */
	@BindView(R.id.sp_content_rl)
	RelativeLayout spContentRl;
	/**
	 * Receives download results from FileDownloadConnection; message 17 means the download
	 * finished.
	 */
	private Handler msg_handler = null;
	private String formtype;
	String bh;
	/**
	 * Only read by the spinner listener; it stays false unless set elsewhere, so picking an option
	 * normally writes no phone number.
	 */
	private boolean jzlxr = false;
	String czlx;
	/**
	 * Only "未处理" shows the approve and reject buttons once the form loads.
	 */
	String czlxmc = null;
	/**
	 * Value 11 marks a copy notice: the title changes to "请假抄送" and the buttons stay hidden.
	 */
	private int state = 0;
	private String sqr = null;
	@BindView(R.id.qjstate)
	MyCircle qjState;
	@BindView(R.id.qjsqr)
	TextView dezfSqr;
    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottomBtnLl;

	/**
	 * Picks a random avatar colour for each opinion card.
	 */
	Random random = new Random();
	/**
	 * 1 means the request was already reviewed: buttons hidden and the badge shows "已审核".
	 */
	private  int isshowbtn=0;
	/**
	 * The last single-line field built by case 3; the spinner listener writes a phone number into
	 * it.
	 */
	private  EditText edit;
	/**
	 * Maps each link's displayed text to its download source; the text carries the attachment
	 * number, so two attachments with the same label still get distinct keys.
	 */
	Map<String, String> filepath = new HashMap<String, String>();
	/**
	 * Path of the most recently requested download; a later click replaces it, and msg_handler
	 * opens whatever file it names.
	 */
	private String openfilename = null;
	WebView webview;
	private String from = "";
	private final String TAG = "QjApprovalActivity";

    /**
     * App events are not handled on this screen.
     */
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_qjapproval;
    }

    @Override
    public void widgetHandle(Message message) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    /**
     * Runs the whole screen setup; the intent must carry extras, since ex is read without a null
     * check.
     */
    @Override
    public void doBusiness(Context mContext) {
        // Set before anything else because StartProgress, the click listeners and the connection
        // all use cont as their Context.
        cont = QjApprovalActivity.this;
        title.setText("请假审批");
        sp = new StartProgress(cont);
        Intent intent = getIntent();
        splx = intent.getIntExtra("splx", 0);
        Bundle ex = getIntent().getExtras();
        xqjzlj = ex.getString("xqjzlj");
        czlx = ex.getString("czlx");
        czlxmc = ex.getString("czlxmc");
        from = ex.getString("from");
        bh = ex.getString("bh");
        // Defaults to 0 when absent, which gives the normal approval title.
        state = getIntent().getIntExtra("state", 0);
        sqr = ex.getString("sqr");
        dezfSqr.setText(sqr);
        isshowbtn= getIntent().getIntExtra("isshowbtn", 0);
        // Reviewers arriving from the message list see the record without action buttons.
        if ("message".equals(from)) {
            if (from.equals("message")) {
                approval_yes.setVisibility(View.GONE);
                approval_no.setVisibility(View.GONE);
            }
        }
        if (state == 11) {
            title.setText("请假抄送");
        }

        // This sets the starting badge and buttons; a loaded form can show the buttons again
        // through the czlxmc check in mhandler.
        if  (isshowbtn==1){
            approval_yes.setVisibility(View.GONE);
            approval_no.setVisibility(View.GONE);

            qjState.setRoundColor(Color.parseColor("#45b97c"));
            qjState.setText("已审核");
        }else {
            qjState.setRoundColor(Color.parseColor("#f58220"));
            qjState.setText("审核中");
        }

            // Every message stops the progress indicator and is logged through msg.obj.toString(),
            // so each message sent here must carry an obj.
            msg_handler = new Handler() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.N)
                public void handleMessage(Message msg) {
                    sp.stopProgress();
                    Log.e(TAG, "handleMessage:msg.what====== " + msg.what);
                    Log.e(TAG, "handleMessage:msg.obj====== " + msg.obj.toString());
                    // 下载完成，打开文件
                    if (msg.what == 17) {
                        // openfilename was set by the link click that started this download.
                        File file = new File(openfilename);
                        if (file != null && file.exists()) {
                            String type = null;
                            try {
                                // If getMIMEType throws VerifyError, type stays null and the file
                                // goes down the generic open path.
                                type = OpenFile.getMIMEType(file);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }

                            boolean isOpenSuccess = false;
                            // Files typed "wps" are opened by path; any other type is opened from
                            // the File with its MIME type, and each path shows its own failure
                            // toast.
                            if ("wps".equals(type)) {
                                try {
                                    isOpenSuccess = OpenFile.openFile(openfilename, QjApprovalActivity.this);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (!isOpenSuccess) {
                                    Toast.makeText(QjApprovalActivity.this, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                try {
                                    isOpenSuccess = OpenFile.openFile(file, QjApprovalActivity.this, type);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (!isOpenSuccess) {
                                    Toast.makeText(QjApprovalActivity.this, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        // Any other message is a download failure or notice, and its obj text is
                        // shown as is.
                        Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    }

                }

            };

        // 同意按钮
    approval_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // SpyjActivity gets spyj 1 for approve and 0 for reject, with bh naming the record
                // and splx and from passed through.
                Intent intent2 = new Intent(cont, SpyjActivity.class);
                intent2.putExtra("splx", splx);
                intent2.putExtra("from", from);
                intent2.putExtra("spyj", 1);
                intent2.putExtra("bh", bh);
                startActivity(intent2);
            }
        });
        // 不同意按钮
        approval_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent2 = new Intent(cont, SpyjActivity.class);
                intent2.putExtra("from", from);
                intent2.putExtra("splx", splx);
                intent2.putExtra("spyj", 0);
                intent2.putExtra("bh", bh);
                startActivity(intent2);

            }
        });

        // Goes back to MessageActivity when opened from messages, otherwise to DshListActivity,
        // passing splx and isshowbtn as "flag", and then closes this screen; widgetOnKey repeats
        // the same steps for the hardware back key.
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(QjApprovalActivity.this, MessageActivity.class);

                } else {
                    intent.setClass(QjApprovalActivity.this, DshListActivity.class);
                }

                intent.putExtra("splx", splx);
                intent.putExtra("flag", isshowbtn);
                startActivity(intent);
                finish();
            }
        });
        // Receives the load result from QjApprovalConnection and builds the form views on the main
        // thread.
        mhandler = new Handler() {
            @Override
            @SuppressLint("NewApi")
            public void handleMessage(Message msg) {
                // cont is null once this screen is destroyed, so a late result is dropped instead
                // of touching released views.
                if (cont == null) {
                    return;
                }
                if (msg.what == msg_val) {
                    sp.stopProgress();
                    form = approval.getlist(form);
                    System.out.println("GGGGGGGGGGGGgggggooooo" + form.size());
                    tjlj = approval.tjlj;

                    // The no-data label shows by default and is hidden only when the list has at
                    // least one entry.
                    approval_nodata.setVisibility(View.VISIBLE);
                    if (form != null && form.size() != 0) {
                        System.out.println("GGGGGGGGGGGGgggggooooo666" + form.size());
                        approval_nodata.setVisibility(View.GONE);
                        // Each per-type array is sized to the entry count, which is enough because
                        // each counter moves by at most one per entry.
                        spinner_id = new int[form.size()];
                        array = new String[form.size()][];
                        sprarray = new String[form.size()][];
                        spinner_value = new String[form.size()];
                        textlink_value = new String[form.size()];
                        textlink_index = new int[form.size()];


                        // 流程按钮
                        if ("未处理".equals(czlxmc)) {
                            System.out.println("6666666666666===");

                            // Buttons appear only when czlxmc is "未处理"; the state 11 check after
                            // this hides them again for copy notices.
                            approval_yes.setVisibility(View.VISIBLE);
                            approval_no.setVisibility(View.VISIBLE);

                        } else {
                            approval_yes.setVisibility(View.GONE);
                            approval_no.setVisibility(View.GONE);

                        }
                        if (state == 11) {
                            approval_yes.setVisibility(View.GONE);
                            approval_no.setVisibility(View.GONE);
                        }


                        // Id of the last view placed in form_scro_layout; View.NO_ID means the
                        // next view goes at the top.
                        int prevId = View.NO_ID;
                        for (int i = 0; i < form.size(); i++) {
                            issubmit = form.get(i).isIssubmit();
                            id = form.get(i).getId();
                            // The entry id must be numeric because it becomes the view id that
                            // later BELOW rules point to.
                            int idnum = Integer.parseInt(id);
                            name = form.get(i).getName();
                            source = form.get(i).getSource();
                            lable = form.get(i).getLable();
                            formtype = form.get(i).getFormtype();
                            if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                                arraysource = form.get(i).getArraysource();
                            } else {
                                source = form.get(i).getSource();
                            }
                            // Fresh params for each entry, since each view gets its own anchor
                            // rule.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // n is 10dp converted to pixels for the side margins; the top and
                            // bottom margins of 20 and 5 are raw pixels.
                            int n = DensityUtil.dip2px(cont, 10);

                            if (prevId == View.NO_ID) {
                                params.setMargins(n, 20, n, 5);
                                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                            } else {
                                params.setMargins(n, 20, n, 5);
                                // 通过控件id来定位位置
                                params.addRule(RelativeLayout.BELOW, prevId);
                            }

                            // 根据控件类型添加控件
                            switch (Integer.parseInt(formtype)) {
                                // 1为纯文（标题）
                                case 1:

                                    try {

                                        // Case 1 shows "label:" next to the value in an inflated
                                        // two-text row.
                                        LinearLayout tvll = new LinearLayout(QjApprovalActivity.this);
                                        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        DensityUtil.dip2px(cont, 30);
                                        tvlp.setMargins(n, 20, n, 5);
                                        tvll.setOrientation(LinearLayout.VERTICAL);
                                        tvll.setId(idnum);

                                        View tvview = LayoutInflater.from(cont)
                                                .inflate(R.layout.textview_layout, null);
                                        TextView tvlable = tvview.findViewById(R.id.lable);
                                        TextView tvsource = tvview.findViewById(R.id.source);
                                        tvll.addView(tvview);
                                        tvlable.setText(lable + ":");
                                        tvsource.setText(source);

                                        // The row is added with the RelativeLayout params so it
                                        // joins the vertical chain; tvlp is not used for
                                        // placement.
                                        QjApprovalActivity.this.form_scro_layout.addView(tvll, params);
                                    } catch (Exception e) {

                                    }

                                    break;
                                // 2为审批意见或多行文本

                                case 2:
                                    try {
                                        LinearLayout ll = new LinearLayout(QjApprovalActivity.this);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT);
                                        // m is 30dp in pixels and becomes the card's left margin
                                        // below.
                                        int m = DensityUtil.dip2px(cont, 30);
                                        lp.setMargins(n, 20, n, 5);
                                        ll.setOrientation(LinearLayout.VERTICAL);
                                        ll.setId(idnum);
                                        View view = LayoutInflater.from(cont)
                                                .inflate(R.layout.spyj_item, null);
                                        MyCircle name_img = view.findViewById(R.id.name_img);
                                        TextView sprtextview = view.findViewById(R.id.name);
                                        TextView contentTextView = view.findViewById(R.id.sp_state);
                                        WebView spweb = view.findViewById(R.id.sp_web);
                                        TextView timetextview = view.findViewById(R.id.time);
                                        sprtextview.setSelected(true);
                                        ll.addView(view);
                                        // An entry whose label or name contains "意见" becomes an
                                        // opinion card; any other type 2 entry becomes a read-only
                                        // multi-line box.
                                        if (lable.contains("意见") || name.contains("意见")) {

                                            // 格式：审批人-结果*内容-时间
                                            if (Validate.noNull(source)) {
                                                // The HTML is converted to plain text before
                                                // splitting. Example: "X-yes*ok-2016-12-26 9:20"
                                                // gives spr "X", content "yes*ok", content1 "yes",
                                                // content2 "ok" and time "2016-12-26 9:20".
                                                source = source + " ";

                                                source = String.valueOf(Html.fromHtml(source));
                                                Log.e("source", "handleMessagesource: ==========" + source);
                                                // opinion holds approver, result, content and time
                                                // at indexes 0 to 3.
                                                String[] opinion = SubString.opinion(source);
                                                String spr = opinion[0];
                                                String content1 = opinion[1];
                                                String content2 = opinion[2];
                                                // time starts after the last "-" that is followed
                                                // by a year, so a "-" inside the content text stays
                                                // in the content.
                                                String time = opinion[3];
                                                // A long department name is shortened for the card.
                                                if (spr.contains("行政管理中心")) {
                                                    spr = "行政中心";
                                                }
                                                // Placeholder contents "(null)" and "()" count as
                                                // empty, so no web view is shown for them.
                                                if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                                    content2 = "";
                                                }

                                                // Only the result part is shown as text, coloured
                                                // green through an HTML font tag.
                                                String str = "<font color=\"#7fb80e\">" + content1 + "</font>";

                                                if ("null".equals(time) || time == null) {
                                                    time = "";
                                                }
                                                name_img.setText(spr);
                                                String[] color = {"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                                name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));
                                                timetextview.setText(time);
                                                sprtextview.setText(spr);
                                                spweb.setVisibility(View.VISIBLE);
                                                contentTextView.setText(Html.fromHtml(str));
                                                // The content is rendered as HTML inside the card's
                                                // WebView; an empty content hides the view.
                                                if (Validate.noNull(content2)) {
                                                    spweb.setVisibility(View.VISIBLE);
                                                    WebSettings webSettings = spweb.getSettings();
                                                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                                    spweb.setMinimumHeight(300);
                                                    spweb.loadDataWithBaseURL("", content2, "text/html", "UTF-8", "");
                                                    spweb.setWebViewClient(new HelloWebViewClient());

                                                } else {
                                                    spweb.setVisibility(View.GONE);
                                                }

                                            }
                                        } else {

                                            // This box is disabled and shows lable:source only as
                                            // a hint; the break below leaves the switch, so the
                                            // empty card ll is never added.
                                            EditText edittext = new EditText(QjApprovalActivity.this);
                                            edittext.setId(idnum);

                                            edittext.setTextSize(16);
                                            edittext.setMinHeight(300);
                                            edittext.setHint(lable + ":" + source);
                                            edittext.setBackgroundDrawable(getResources()
                                                    .getDrawable(R.drawable.shape));
                                            edittext.setGravity(Gravity.TOP);
                                            edittext.setTextColor(Color.BLACK);
                                            edittext.setEnabled(false);
                                            QjApprovalActivity.this.form_scro_layout.addView(edittext, params);
                                            break;

                                        }
                                        // 设置和四边间隔
                                        params.setMargins(m, 20, m + n, 5);
                                        // Opinion cards stack in spContentRl, each below the
                                        // card added there before it.
                                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                        // When spContentRl has no cards yet the anchor id is 0,
                                        // which sets no anchor, so the first card sits at the top.
                                        params.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
                                        QjApprovalActivity.this.spContentRl.addView(ll, params);
                                    } catch (Exception e) {
                                    }

                                    break;
                                // 3为文本框

                                case 3:
                                    // Case 3 builds a single-line field and also keeps it in edit
                                    // for the spinner listener.
                                    EditText edittext_single = new EditText(QjApprovalActivity.this);
                                    edittext_single.setId(idnum);
                                    edittext_single.setSingleLine(true);
                                    edittext_single.setTextSize(16);
                                    edittext_single.setTextColor(Color.BLACK);
                                    edittext_single.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                    edit = edittext_single;

                                    if (Validate.noNull(source)) {
                                        edit.setText(lable + ":" + source);
                                        edit.setEnabled(false);
                                    } else {
                                        edit.setHint(lable + ":");
                                        // A field without content stays enabled.
                                        edit.setEnabled(true);
                                    }
                                    QjApprovalActivity.this.form_scro_layout.addView(edit, params);

                                    break;
                                // 4为下拉框
                                case 4:

                                    // spinnum never goes back to zero on this instance, so this
                                    // guard keeps a reload from running past the arrays sized to
                                    // the current form.
                                    if (spinnum < form.size()) {

                                        spinner_id[spinnum] = idnum;
                                        array[spinnum] = arraysource;
                                        // The adapter reads the option list just stored in array
                                        // at this spinner's slot.
                                        adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, array[spinnum]);

                                        // spinnum is raised before the listener is attached, so
                                        // the first automatic selection already finds this
                                        // spinner's slot.
                                        spinnum++;
                                        Spinner spinn = new Spinner(QjApprovalActivity.this);
                                        // 设置id
                                        spinn.setId(idnum);
                                        spinn.setBackgroundResource(R.drawable.chooser_line);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinn.setAdapter(adapter);
                                        spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                        spinn.setVisibility(View.VISIBLE);
                                        form_scro_layout.addView(spinn, params);
                                    }
                                    break;
                                // 5为文本链接
                                case 5:
                                    // Case 5 records the link's source in the next attachment
                                    // slot.
                                    textlink_value[textlinknum] = source;
                                    textlink_index[textlinknum] = textlinknum;
                                    // 创建文本链接
                                    TextView textlink = new TextView(QjApprovalActivity.this);
                                    textlink.setId(idnum);
                                    textlink.setTextSize(16);
                                    textlink.setTextColor(Color.BLUE);
                                    textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                                    // 设置链接内容
                                    String file = "附件" + (textlinknum + 1) + ":" + lable;
                                    // The first attachment reads "附件1:" followed by its label,
                                    // since the displayed number is textlinknum + 1.
                                    textlink.setText(file);
                                    // 保存文件名与文件路径关系
                                    filepath.put(file, source);
                                    // 注册监听
                                    textlink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            // The clicked view's own text is the key for its
                                            // download source in filepath.
                                            TextView text = (TextView) arg0;
                                            // 启动进度条
                                            sp.startProgress();
                                            // 获取文件名
                                            String name = text.getText().toString();
                                            Log.e("download", "onClick: " + name);
                                            // 获取文件路径
                                            String filepath1 = filepath.get(name);

                                            // 设定打开文件名
                                            openfilename = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                    + "/Mydownload/" + name;
                                            // 下载
                                            FileDownloadConnection download = new FileDownloadConnection(filepath1, name,
                                                    msg_handler);
                                            // The download reports to msg_handler, which opens the
                                            // file at openfilename when message 17 comes back.
                                            download.start();
                                        }

                                    });
                                    form_scro_layout.addView(textlink, params);
                                    // Raised after the view is added, so the next link uses the
                                    // next slot and number.
                                    textlinknum++;

                                    break;
                                // 6为网页
                                case 6:
                                    // Case 6 loads the entry's source as a URL in an inline web
                                    // view.
                                    webview = new WebView(QjApprovalActivity.this);
                                    webview.setId(idnum);
                                    WebSettings webSettings = webview.getSettings();
                                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                    // 设置加载url
                                    webview.loadUrl(source);
                                    webview.setWebViewClient(new HelloWebViewClient());
                                    QjApprovalActivity.this.form_scro_layout.addView(webview, params);
                                    break;
                                // 8为审批人列表
                                case 8:
                                    // Case 8 adds no view, so the chain of form_scro_layout views
                                    // passes over it.
                                    sprarray[array_num] = arraysource;
                                    array_num++;
                                    break;

                                default:
                                    break;
                            }
                            // prevId moves only if this entry added the last child of
                            // form_scro_layout; entries that added nothing there leave the chain
                            // alone. Example: ids 3 (text), 5 (opinion card), 7 (text) put 7
                            // directly below 3.
                            View lastChild = form_scro_layout.getChildAt(form_scro_layout.getChildCount() - 1);
                            if (lastChild != null && lastChild.getId() == idnum) {
                                prevId = idnum;
                            }
                        }
                    }
                } else {
                    // On failure the error text comes from the "msg" key of the message data, not
                    // from obj.
                    ToastUtils.show(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT);
                }

            }
        };

        // The request body carries the record number, the logged-in user id, czlx and splx, and is
        // sent to the connection as Gson JSON.
        Asset asset = new Asset();
        asset.setBh(bh);
        asset.setUserid(General.userId);

        asset.setCzlx(czlx);
        asset.setSplx(splx);
        Logger.d("Z偶的那份 烦人GV发vgb");
        // The connection fetches from xqjzlj and posts its result to mhandler; that result is what
        // fills the form.
        approval = new QjApprovalConnection(xqjzlj, mhandler, cont, splx, czlx, new Gson().toJson(asset), "QjApprovalActivity");
        approval.start();

    }

    /**
     * Finds the spinner's slot by matching view ids, stores the chosen option text, and looks up a
     * phone number for it in QjApprovalConnection.map1; the number is written into edit only when
     * jzlxr is set and the lookup returns a value.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            int now_idnum = arg0.getId();
            for (int n = 0; n < spinnum; n++) {

                if (spinner_id[n] == now_idnum) {
                    spinner_value[n] = array[n][arg2];
                    String phone = QjApprovalConnection.map1.get(array[n][arg2]);
                    if (jzlxr) {
                        if (Validate.noNull(phone)) {
                            edit.setText(phone);
                        }
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    }

    /**
     * cont is cleared only while it still points to this instance, so a newer instance keeps its
     * own handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cont == this) {
            cont = null;
        }
    }

    /**
     * The back key navigates exactly like the back button; false is returned for every key.
     */
    @Override
    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(QjApprovalActivity.this, MessageActivity.class);

                } else {
                    intent.setClass(QjApprovalActivity.this, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag", isshowbtn);
                startActivity(intent);
                finish();

                break;
        }
        return false;
    }

    /**
     * Loads each followed link in the same WebView and returns true, so navigation stays inside
     * the form and does not leave for another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
