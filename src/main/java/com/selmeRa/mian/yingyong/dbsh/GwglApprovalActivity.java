/*
 * Shows one document-handling approval item and lets the user act on it. doBusiness reads the
 * item's keys from the launching Intent, wires the buttons, then starts a GwglApprovalConnection
 * whose reply reaches mhandler. On message 0, mhandler reads the state and the form rows from that
 * connection and builds one view per row. Plain rows stack in form_scro_layout and opinion cards
 * stack in spContentRl. The two action buttons send a GwglApprovalSunmitConnection answered
 * through submit_handler, and attachment links start a FileDownloadConnection answered through
 * msg_handler. Public static fields such as cont, ryid and xxid are reachable from other classes.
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
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.bean.GwglTjBean;
import com.selmeRa.mian.yingyong.dbsh.connection.GwglApprovalConnection;
import com.selmeRa.mian.yingyong.dbsh.connection.GwglApprovalSunmitConnection;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.gzhb.bean.Bh_M;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.NewOpenFile;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Of the overridden hooks, only initLayout, doBusiness and widgetOnKey do work here;
 * _onEventMainThread, widgetHandle, initParms and initQtData are empty.
 */
public class GwglApprovalActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    public static TextView cbry;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.gwglform_scro_layout)
    RelativeLayout form_scro_layout;

    @BindView(R.id.gwglapproval_nodata)
    TextView approval_nodata;
    @BindView(R.id.gwglapproval_scrollview)
    ScrollView dezfApprovalScrollview;

    @BindView(R.id.sp_content_rl)
    RelativeLayout spContentRl;
    @BindView(R.id.cbry_btn)
    Button cbryBtn;
    @BindView(R.id.fankui_pf_btn)
    Button fankuiPfBtn;
    @BindView(R.id.fankui_ll)
    LinearLayout fankuiLl;
    @BindView(R.id.cbry_ll)
    LinearLayout cbryLl;
    @BindView(R.id.fankui)
    EditText fankui;
    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottomBtnLl;
    @BindView(R.id.gwglsqr)
    TextView dezfSqr;//申请人
    /**
     * Status badge whose colour and text depend only on the isshowbtn extra.
     */
    @BindView(R.id.gwglstate)
    MyCircle gwglState;

    @BindView(R.id.fenge)
    View fenge;

    /**
     * Copied from GwglApprovalConnection.tjlj each time the form reply arrives.
     */
    public static String tjlj = null;
    /**
     * Row list taken from GwglApprovalConnection.getlist; each entry yields at most one view, and
     * a null or empty list leaves the no-data label showing.
     */
    public static List<CheckForm> form;
    /**
     * ryid and xxid are the assignee values sent by cbryBtn; both are reset to null when the
     * screen opens and right after each assignment submit.
     */
    public static String ryid = null;
    public static String xxid = null;
    public static String bmmc = null;
    /**
     * The live instance, set in doBusiness and cleared in onDestroy only while it still points to
     * that instance; mhandler ignores replies once it is null.
     */
    public static Activity cont;

    private ArrayAdapter<String> adapter;
    /**
     * Last single-line input built for a type 3 row; the spinner listener may write a looked-up
     * value into it.
     */
    private EditText edit;
    /**
     * Number of spinners registered so far; slots 0 to spinnum-1 of spinner_id, array and
     * spinner_value describe the same spinner, in build order.
     */
    public int spinnum;
    /**
     * Counts attachment links only; the main-text link does not advance it, so attachments are
     * numbered from 1 among themselves.
     */
    public int textlinknum;
    public int[] spinner_id;
    public int[] textlink_index;
    public String[] spinner_value;
    public String[] textlink_value;
    WebView webview;
    Spinner splsel = null;
    private boolean issubmit = false;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    private String xqjzlj = null;
    private String[] arraysource = null;
    /**
     * array holds each spinner's option list by spinner index, and sprarray holds type 8 option
     * lists by array_num; both are sized to the row count in mhandler.
     */
    String[][] array = null;
    String[][] sprarray = null;
    String [][] array_final = null;
    public int array_num = 0;
    public int splx = 0;
    /**
     * Map key for the main text's source and also its download name, so a click on the main-text
     * link resolves to key "正文.doc" and an open path ending in /Mydownload/正文.doc.
     */
    private String bt = "正文.doc";
    int spinn_submitnum = 0;
    private GwglApprovalConnection approval = null;
    private GwglApprovalSunmitConnection submit = null;
    private Handler msg_handler = null;
    private boolean assign = false;
    private boolean tjxjld = false;
    private boolean jzlxr = false;
    String czlxmc = null;
    private int state = 0;
    private String sqr = null;
    /**
     * Picks one of four avatar colours for each opinion card, so colours can differ between
     * visits.
     */
    Random random = new Random();
    /**
     * 1 marks the item as already reviewed: the action bar and divider are hidden and the badge
     * turns green; the value is also passed back as "flag" when leaving.
     */
    private int isshowbtn = 0;

    private StartProgress sp;
    private String ddxq = null;
    /**
     * key 保存的是该文件的标题
     */
    Map<String, String> filepath = new HashMap<String, String>();

    /**
     * "message" sends the user back to MessageActivity on leaving; any other value, including
     * null, goes to DshListActivity.
     */
    private String from = "";
    /**
     * One path shared by all links; each click overwrites it, and msg_handler opens whatever it
     * holds when a download reports success.
     */
    private String openfilename = null;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.gwglapproval_acticity;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    /**
     * The loop in mhandler declares a local idnum that shadows this field, so the rows never set
     * it.
     */
    int idnum;
    /**
     * bh identifies the item and goes into the load request and into both kinds of submit.
     */
    String czlx, bh;
    Handler mhandler, submit_handler;


    /**
     * Order matters: the handlers and listeners are created before the load starts, and approval
     * is assigned before approval.start(), because mhandler calls approval.getState when message 0
     * arrives.
     */
    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        cbry = findViewById(R.id.cbry);
        // Clearing the static assignee values drops any choice left from an earlier visit, so the
        // submit check only sees values set during this one.
        ryid = null;
        xxid = null;
        sp = new StartProgress(cont);


        // Missing int extras default to 0, so without "state" the item is treated as state 0 and
        // without "isshowbtn" as not yet reviewed.
        splx = getIntent().getIntExtra("splx", 0);
        xqjzlj = getIntent().getExtras().getString("xqjzlj");
        czlx = getIntent().getExtras().getString("czlx");
        czlxmc = getIntent().getExtras().getString("czlxmc");
        from = getIntent().getStringExtra("from");
        bh = getIntent().getExtras().getString("bh");
        state = getIntent().getIntExtra("state",0);
        sqr = getIntent().getExtras().getString("sqr");
        dezfSqr.setText(sqr);
        isshowbtn = getIntent().getIntExtra("isshowbtn",0);
        spContentRl.setVisibility(View.VISIBLE);

        // Only the value 1 selects the reviewed look; every other value, including the default 0,
        // keeps the action bar and shows the orange in-review badge.
        if(isshowbtn==1){
            title.setText("公文管理");
            bottomBtnLl.setVisibility(View.GONE);
            fenge.setVisibility(View.GONE);/*分格线*/
            gwglState.setRoundColor(Color.parseColor("#45b97c"));
            gwglState.setText("已审核");
        }else{

            gwglState.setRoundColor(Color.parseColor("#f58220"));
            gwglState.setText("审核中");
        }

        // Replies from FileDownloadConnection. Any reply stops the progress started by the link
        // click. What 0x11 opens the file at openfilename if it exists; any other what shows
        // msg.obj as a toast.
        msg_handler = new Handler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void handleMessage(Message msg) {
                sp.stopProgress();
                Log.e(TAG, "handleMessage:msg.what====== " + msg.what);
                Log.e(TAG, "handleMessage:msg.obj====== " + msg.obj.toString());

                if (msg.what == 0x11) {
                    File file = new File(openfilename);
                    if (file != null && file.exists()) {
                        NewOpenFile nof = new NewOpenFile(GwglApprovalActivity.this);
                        nof.open(file);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };


        // Replies from GwglApprovalSunmitConnection. What 1 is success: it toasts the message,
        // returns to the list or message screen with splx and flag, and finishes. Values 2 to 4
        // only toast, leaving this screen open. Other values only stop the progress.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                switch (msg.what) {
                    case 1:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(GwglApprovalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Same navigation as the back button and the back key, so every exit
                        // carries splx and flag the same way.
                        if ("message".equals(from)) {
                            intent.setClass(GwglApprovalActivity.this, MessageActivity.class);
                        } else {
                            intent.setClass(GwglApprovalActivity.this, DshListActivity.class);
                        }
                        intent.putExtra("splx", splx);
                        intent.putExtra("flag",isshowbtn);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        Toast.makeText(GwglApprovalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(GwglApprovalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(GwglApprovalActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The target screen is started anew with splx and flag, and this one is finished,
                // not simply popped.
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(GwglApprovalActivity.this, MessageActivity.class);
                } else {
                    intent.setClass(GwglApprovalActivity.this, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag",isshowbtn);
                startActivity(intent);
                finish();
            }
        });

        /**
         * 承办人
         */
        cbry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the state is passed; the chosen assignees are read back from the static
                // ryid and xxid when cbryBtn is pressed.
                Intent intent = new Intent();
                intent.setClass(cont, GwglCbryActivity.class);
                intent.putExtra("state", state);
                cont.startActivity(intent);
            }
        });

        // Sends the assignment as submit type "0" with bh, the user id and the assignee values.
        cbryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GwglTjBean bean = new GwglTjBean();
                bean.setBh(bh);
                bean.setUserid(General.userId);
                // The request is refused only when both values are empty; one of the two is
                // enough.
                if (Validate.isNull(ryid)&&Validate.isNull(xxid)) {
                    Toast.makeText(cont, "承办人员不能为空", Toast.LENGTH_LONG).show();
                    return;
                }

                bean.setCbry(ryid);
                bean.setCbxx(xxid);
                // Cleared before the reply arrives, so a repeat press after a failed request needs
                // a fresh choice.
                ryid = null;
                xxid=null;
                sp.startProgress();
                submit = new GwglApprovalSunmitConnection("0", new Gson().toJson(bean), submit_handler, TAG, cont);
                submit.start();
            }
        });

        // Sends the feedback as submit type "1"; the text box is not cleared, so a failed submit
        // can be resent as is.
        fankuiPfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GwglTjBean bean = new GwglTjBean();
                bean.setBh(bh);
                bean.setUserid(General.userId);
                String fankui_value = fankui.getText().toString();
                // Empty feedback stops here before any progress or request starts.
                if (Validate.isNull(fankui_value)) {
                    Toast.makeText(cont, "反馈信息不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                bean.setFk(fankui_value);
                sp.startProgress();
                submit = new GwglApprovalSunmitConnection("1", new Gson().toJson(bean), submit_handler, TAG, cont);

                submit.start();

            }
        });

        // Replies from GwglApprovalConnection. What 0 builds the screen from the loaded data; any
        // other what shows msg.obj as an error toast.
        mhandler = new Handler() {
            @Override
            @SuppressLint("NewApi")
            public void handleMessage(Message msg) {
                // A reply that arrives after onDestroy cleared cont is dropped instead of touching
                // dead views.
                if (cont == null) {
                    return;
                }
                switch (msg.what) {
                    case 0:
                        /**
                         * 添加表单动态框架
                         */

                        state = approval.getState(state);
                        // States 0 and 1 show the assignment section under the distribution title,
                        // 2 shows the feedback section, and any other value hides both.
                        if (state == 0) {
                            title.setText("公文分发");
                            cbryLl.setVisibility(View.VISIBLE);
                            fankuiLl.setVisibility(View.GONE);
                        } else if (state == 1) {
                            title.setText("公文分发");
                            cbryLl.setVisibility(View.VISIBLE);
                            fankuiLl.setVisibility(View.GONE);
                        } else if (state == 2) {
                            title.setText("公文反馈");
                            cbryLl.setVisibility(View.GONE);
                            fankuiLl.setVisibility(View.VISIBLE);
                        } else {
                            title.setText("公文管理");
                            cbryLl.setVisibility(View.GONE);
                            fankuiLl.setVisibility(View.GONE);
                        }
                        // The rows and tjlj are read from the connection class, not from msg.
                        form = GwglApprovalConnection.getlist(form);
                        System.out.println("GGGGGGGGGGGGgggggooooo");
                        tjlj = GwglApprovalConnection.tjlj;
                        // The no-data label is shown first and hidden only once rows exist.
                        approval_nodata.setVisibility(View.VISIBLE);
                        if (form == null || form.size() == 0) {
                            /**
                             * 没有内容显示
                             */
                            return;
                        } else {
                            approval_nodata.setVisibility(View.GONE);
                            // Every per-row array is sized to the row count, so the spinner and
                            // type 8 counters can never index past it.
                            spinner_id = new int[form.size()];
                            array = new String[form.size()][];
                            sprarray = new String[form.size()][];
                            spinner_value = new String[form.size()];
                            textlink_value = new String[form.size()];
                            textlink_index = new int[form.size()];
                            RelativeLayout.LayoutParams lp = null;
                            // Id of the last view this loop put in form_scro_layout; it stays
                            // NO_ID until then, which pins the first such row to the top.
                            int prevId = View.NO_ID;
                            for (int z = 0; z < form.size(); z++) {
                                System.out.println("=========================" + z);
                                issubmit = form.get(z).isIssubmit();
                                id = form.get(z).getId();
                                // The row id must parse as a decimal integer; it becomes the view
                                // id used by the layout chain and the spinner lookup.
                                int idnum = Integer.parseInt(id);
                                name = form.get(z).getName();
                                source = form.get(z).getSource();
                                lable = form.get(z).getLable();

                                formtype = form.get(z).getFormtype();
                                // Types 4, 7 and 8 carry an option list in arraysource; every
                                // other type carries a single value in source.
                                if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                                    arraysource = form.get(z).getArraysource();
                                } else {
                                    source = form.get(z).getSource();

                                }

                                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // dp30 holds 10 dp converted to pixels and is the side margin used
                                // by every row.
                                int dp30=DensityUtil.dip2px(cont,10);
                                if (prevId == View.NO_ID) {
                                    lp.setMargins(dp30, 20, dp30, 5);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                } else {
                                    lp.setMargins(dp30, 20, dp30, 5);
                                    // Rows are chained. Each row is placed below the last view that
                                    // an earlier row added to the form, so the on-screen order follows
                                    // the list order.
                                    lp.addRule(RelativeLayout.BELOW, prevId);
                                }


                                // Type 7, and any number without a case, adds no view, so prevId
                                // is not advanced for such rows.
                                switch (Integer.parseInt(formtype)) {

                                    /**
                                     * 如果是普通标签，显示的样式为：  *：type
                                     * 所以这里定义Linelaoutn属性，布局使用类似表格的样式
                                     */

                                    case 1:
                                        // Type 1 is a read-only pair shown as "lable:" over the
                                        // source value; an exception while building it leaves the
                                        // row out and the loop goes on.
                                        try {
                                            /**
                                             * 创建一个LinearLayout
                                             */
                                            LinearLayout tvll = new LinearLayout(cont);
                                            LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            int ll_hpading=DensityUtil.dip2px(cont,30);
                                            tvlp.setMargins(dp30, 20, dp30, 5);
                                            tvll.setOrientation(LinearLayout.VERTICAL);
                                            tvll.setId(idnum);
                                            /**
                                             * 加载LinearLaout里面的布局
                                             */
                                            View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout, null);
                                            TextView tvlable = tvview.findViewById(R.id.lable);
                                            TextView tvsource = tvview.findViewById(R.id.source);
                                            tvll.addView(tvview);
                                            tvlable.setText(lable + ":");
                                            tvsource.setText(source);
                                            form_scro_layout.addView(tvll, lp);
                                        } catch (Exception e) {
                                        }
                                        break;
                                    // Type 2 is either a disabled text box in the main form or an
                                    // opinion card in spContentRl, chosen by the text of lable and
                                    // name.
                                    case 2:
                                        /**
                                         * 如果是审批意见或者意见的话
                                         */
                                        try {
                                            // 总布局
                                            Log.e("GwglApprovalActivity", "handleMessage: "+source );
                                            LinearLayout ll = new LinearLayout(cont);
                                            LinearLayout.LayoutParams ll_linlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            int ll_hpading=DensityUtil.dip2px(cont,30);
                                            ll_linlp.setMargins(dp30, 20, dp30, 5);
                                            ll.setOrientation(LinearLayout.VERTICAL);
                                            ll.setId(idnum);
                                            //加载审批事宜布局
                                            View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item, null);
                                            MyCircle name_img = view.findViewById(R.id.name_img);
                                            TextView sprtextview = view.findViewById(R.id.name);
                                            TextView sprstatetextview = view.findViewById(R.id.sp_state);
                                            WebView spweb = view.findViewById(R.id.sp_web);
                                            TextView timetextview = view.findViewById(R.id.time);
                                            sprtextview.setSelected(true);
                                            ll.addView(view);

                                            // When neither lable nor name contains "意见", the row
                                            // becomes a disabled multi-line box in
                                            // form_scro_layout and the inflated card is never
                                            // added.
                                            if (!lable.contains("意见")
                                                    &&!name.contains("意见") ) {
                                                EditText edittext = new EditText(cont);
                                                edittext.setId(idnum);
                                                edittext.setTextSize(14);
                                                edittext.setMinHeight(300);
                                                edittext.setHint(lable + ":" + source);
                                                edittext.setBackgroundDrawable(getResources()
                                                        .getDrawable(R.drawable.shape));
                                                edittext.setGravity(Gravity.TOP);
                                                edittext.setTextColor(Color.BLACK);
                                                edittext.setEnabled(false);
                                                form_scro_layout.addView(edittext, lp);
                                            } else {

                                                // With an empty source the card is still added
                                                // below, showing the inflated layout's defaults.
                                                if (Validate.noNull(source)) {
                                                    // Html.fromHtml turns any markup into plain text
                                                    // before the split, so tags in the source do not
                                                    // reach SubString.opinion.
                                                    source += " ";
                                                    source = String.valueOf(Html.fromHtml(source));
                                                    Log.e("source", "handleMessagesource: ==========" + source);
                                                    // The source is read as approver, then "-", then
                                                    // status "*" comment, then "-", then the time, which
                                                    // starts with a year. For example, "A-同意*好-坏-2026-01-02 10:30"
                                                    // gives approver "A", status "同意", comment "好-坏" and
                                                    // time "2026-01-02 10:30 ", which keeps the appended space.
                                                    String[] opinion = SubString.opinion(source);
                                                    String spr = opinion[0];
                                                    String content1 = opinion[1];
                                                    String content2 = opinion[2];
                                                    String time = opinion[3];

                                                    // Any approver text containing this centre name is
                                                    // replaced by the shorter form for the avatar and
                                                    // name label.
                                                    if (spr.contains("行政管理中心")) {
                                                        spr = "行政中心";
                                                    }
                                                    // "(null)", "()" and null all count as no comment,
                                                    // which later hides the web view.
                                                    if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                                        content2 = "";
                                                    }
                                                    // The status is wrapped in a green font tag that
                                                    // Html.fromHtml renders a few lines below.
                                                    content1 = "<font color=\"#7fb80e\">" + content1 + "</font>";

                                                    if ("null".equals(time) || time == null) {
                                                        time = "";
                                                    }

                                                    name_img.setText(spr);
                                                    String[] color = {"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                                    name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));

                                                    timetextview.setText(time);
                                                    sprtextview.setText(spr);
                                                    sprstatetextview.setText(Html.fromHtml(content1));

                                                    // The comment body is rendered as HTML in its own
                                                    // web view only when non-empty; otherwise that view
                                                    // is hidden.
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

                                                // Cards get a wider right margin than form rows;
                                                // ll_hpading is 30 dp in pixels.
                                                lp.setMargins(ll_hpading, 20, ll_hpading+dp30, 5);
                                                // Opinion cards stack in spContentRl, each below the
                                                // card added there before it.
                                                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                                // This overwrites the BELOW rule set from prevId,
                                                // which named a view in form_scro_layout. An anchor
                                                // of 0 leaves the first card with no vertical rule,
                                                // so it sits at the top of spContentRl.
                                                lp.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
                                                spContentRl.addView(ll, lp);
                                            }
                                        } catch (Exception e) {

                                        }
                                        break;
                                    case 3:
                                        // Type 3 is a single-line input, also kept in edit for the
                                        // spinner listener.
                                        EditText edittext_single = new EditText(cont);
                                        edittext_single.setId(idnum);
                                        edittext_single.setSingleLine(true);
                                        edittext_single.setTextSize(14);
                                        edittext_single.setTextColor(Color.BLACK);
                                        edittext_single.setBackgroundDrawable(getResources()
                                                .getDrawable(R.drawable.shape));

                                        edit = edittext_single;

                                        // A prefilled value is shown as "lable:source" and locked;
                                        // an empty one shows the label as a hint and stays
                                        // editable.
                                        if (Validate.noNull(source)) {
                                            edit.setText(lable + ":" + source);
                                            edit.setEnabled(false);
                                        } else {
                                            edit.setHint(lable + ":");
                                        }
                                        edit.setEnabled(Validate.isNull(source));
                                        form_scro_layout.addView(edit, lp);
                                        break;
                                    case 4:
                                        /*
                                         * Spinner类里有两个绑定数据到适配器的属性，一个是SetAdapter，一个是SetEntries
                                         * SetAdapter是通过构造适配器绑定，SetEntries是通过默认适配器的绑定。
                                         */
                                        if (spinnum < form.size()) {
                                            // The size guard keeps spinnum inside the arrays sized
                                            // by the row count.
                                            spinner_id[spinnum] = idnum;

                                            // The row's options are kept under the spinner index
                                            // so the listener can turn a selected position back
                                            // into its text.
                                            array[spinnum] = arraysource;

                                            adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout,
                                                    array[spinnum]);
                                            spinnum++;

                                            final Spinner spinn = new Spinner(GwglApprovalActivity.this);
                                            spinn.setId(idnum);
                                            spinn.setBackgroundResource(R.drawable.chooser_line);
                                            adapter
                                                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spinn.setAdapter(adapter);
                                            // 这里注册控件改变时间处理
                                            spinn
                                                    .setOnItemSelectedListener(new SpinnerSelectedListener());
                                            spinn.setVisibility(View.VISIBLE);
                                            form_scro_layout.addView(spinn, lp);
                                        }
                                        break;
                                    case 5:

                                        /**
                                         * 将source以及 lable都添加进去
                                         */
                                        textlink_value[textlinknum] = source;
                                        // Both slots use textlinknum, which only attachments
                                        // advance, so the main text and the next attachment share
                                        // a slot.
                                        textlink_index[textlinknum] = textlinknum;
                                        TextView textlink = new TextView(cont);
                                        textlink.setId(idnum);
                                        textlink.setTextSize(14);
                                        String file;
                                        // The main text gets an inert black "无" line when it has
                                        // no source, or a blue underlined link when it has one.
                                        if ("正文".equals(lable)) {
                                            if (Validate.isNull(source)) {
                                                textlink.setTextColor(Color.BLACK);
                                                file = "正文:无";
                                            } else {
                                                textlink.setTextColor(Color.BLUE);
                                                textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                                file = "正文:内容详情点此查看";
                                            }
                                            textlink.setText(file);
                                            // The main text is stored under bt, not under its
                                            // display text, so the click handler has to map it
                                            // back.
                                            filepath.put(bt, source);// 以标题为键，source为值
                                        } else {
                                            textlink.setTextColor(Color.BLUE);
                                            textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                            // For example, a second attachment labelled "报告" reads
                                            // "附件2:报告", and that same string is its map key.
                                            file = "附件" + (textlinknum + 1) + ":" + lable;
                                            textlinknum++;
                                            textlink.setText(file);
                                            filepath.put(file, source);// 以file为键
                                        }

                                        // Links without a source get no listener, so clicking them
                                        // starts nothing.
                                        if (Validate.noNull(source)) {
                                            textlink.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    TextView text = (TextView) v;
                                                    sp.startProgress();
                                                    String name = text.getText().toString();
                                                    // Any text containing "正文:" is mapped to bt, since
                                                    // that is the main text's key.
                                                    if (name.contains("正文:")) {// 正文--或附件name
                                                        name = bt;
                                                    }
                                                    Log.e("download", "onClick: " + name);
                                                    String filepath1 = filepath.get(name);
                                                    // Only the part after the last "/" is kept as the
                                                    // file name; "附件2:报告" has none, so it is used whole.
                                                    String downloadName = name == null ? null : new File(name).getName();

                                                    // The open path is stored before the download
                                                    // starts, so msg_handler can open it when success is
                                                    // reported.
                                                    openfilename = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                            + "/Mydownload/"+ downloadName;
                                                    FileDownloadConnection download = new FileDownloadConnection(filepath1, downloadName, msg_handler);
                                                    download.start();
                                                }
                                            });
                                        }

                                        form_scro_layout.addView(textlink, lp);
                                        break;
                                    case 6:
                                        // Type 6 loads the source as a URL in an embedded web view
                                        // placed in the chain like other rows.
                                        webview = new WebView(cont);
                                        webview.setId(idnum);
                                        WebSettings webSettings = webview
                                                .getSettings();

                                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                        webview.loadUrl(source);
                                        // 如果不设置WebViewClient，请求会跳转系统浏览器
                                        webview.setWebViewClient(new HelloWebViewClient());

                                        form_scro_layout.addView(webview, lp);
                                        break;

                                    case 8:
                                        // Type 8 only stores its option list in sprarray and adds
                                        // no view.
                                        sprarray[array_num] = arraysource;
                                        array_num++;
                                        break;

                                }
                                // prevId moves only when this row's view ended up last in
                                // form_scro_layout, so opinion cards, type 8 rows and skipped rows
                                // do not break the chain.
                                View lastChild = form_scro_layout.getChildAt(form_scro_layout.getChildCount() - 1);
                                if (lastChild != null && lastChild.getId() == idnum) {
                                    prevId = idnum;
                                }
                            }
                        }

                        break;

                    default:
                        // 出错啦
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }

        };
        // The load request carries only the item key and the current user id, as JSON.
        Bh_M asset = new Bh_M();
        asset.setBh(bh);
        asset.setUserid(General.userId);

        // The reply is delivered to mhandler; xqjzlj is passed through as the connection's first
        // argument.
        approval = new GwglApprovalConnection(xqjzlj, mhandler, new Gson().toJson(asset), TAG, cont);
        approval.start();

    }

    @Override
    protected void onDestroy() {
        // cont is cleared only if it still refers to this instance, so a newer instance's value
        // survives.
        super.onDestroy();
        if (cont == this) {
            cont = null;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key leaves the same way as the back button; the method returns false for every
        // key, including back.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(this, MessageActivity.class);
                } else {
                    intent.setClass(this, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag",isshowbtn);
                startActivity(intent);
                finish();
                break;

        }
        return false;

    }

    private String formtype;

    /**
     * spinner事件监听响应类
     */
    class SpinnerSelectedListener implements
            android.widget.AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view,
                                   int position, long id) {
            // The spinner is found by comparing its view id with the ids recorded when it was
            // built; the loop checks every registered spinner, so rows sharing an id all update.
            int now_idnum = adapterView.getId();
            for (int n = 0; n < spinnum; n++) {
                // 找到触发事件的下拉框
                if (spinner_id[n] == now_idnum) {
                    // Stores the selected option's text under the spinner index.
                    spinner_value[n] = array[n][position];
                    // The selected text is looked up in GwglApprovalConnection.map1, and the
                    // result is written into edit only when jzlxr is set and the value is
                    // non-empty.
                    String phone = GwglApprovalConnection.map1.get(array[n][position]);
                    if (jzlxr
                            && Validate.noNull(phone)) {
                        edit.setText(phone);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * Loads every clicked link inside the same WebView and returns true, so navigation stays in
     * the page instead of opening a browser.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
