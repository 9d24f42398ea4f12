/*
 * Shows one vehicle-use approval record and lets the user act on it. initParms reads the launch
 * extras, and doBusiness fills the header and starts a CarApprovalConnection thread for the detail
 * path with the user id appended. A message with what 0 makes widgetHandle read the CheckForm rows
 * and approval state that the connection exposes statically, pick the bottom buttons, and build
 * one view per row. Each button opens SpyjActivity with a spyj code of 1, 2 or 3 and the record
 * number, and back returns to MessageActivity or DshListActivity. The static cont is set in
 * doBusiness and cleared in onDestroy, and widgetHandle returns early once it is null.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import butterknife.OnClick;

import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.dbsh.bean.Asset;
import com.selmeRa.mian.yingyong.dbsh.connection.CarApprovalConnection;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.MyCircle;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 待办审核--车辆申请 审批管理
 */

public class CarApprovalActivity extends BaseActivity {

    /**
     * Static reference to the live instance, also used as the Context for every view built here.
     * It is set in doBusiness and cleared in onDestroy, so a message handled after destruction is
     * dropped by the null check in widgetHandle.
     */
    public static Activity cont;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.carapproval_scrollview)
    ScrollView dezfApprovalScrollview;//内容部分
    @BindView(R.id.carapproval_yes)
    Button approval_yes;//同意
    @BindView(R.id.carapproval_no)
    Button approval_no;//否决
    @BindView(R.id.carapproval_paiche)
    Button approval_paiche;//派车

    @BindView(R.id.carapproval_nodata)
    TextView approval_nodata;

    @BindView(R.id.sp_content_rl)
    RelativeLayout spContentRl;

    /**
     * Replaced by CarApprovalConnection.getlist(form) on each what-0 message, then walked in order
     * to build the form.
     */
    private List<CheckForm> form = new ArrayList<CheckForm>();
    /**
     * Per-row scratch values that each loop pass in widgetHandle overwrites; driver and vehicle
     * rows also rewrite source to drop their id prefix.
     */
    private String id = null,
            name = null,
            lable = null,
            source = null,
            xqjzlj = null, spstate = null;
    /**
     * spinner_id[k] is the view id of the k-th spinner built, and array[k] holds that spinner's
     * options; SpinnerSelectedListener matches a spinner to its slot through this pair.
     */
    private int[] spinner_id;
    private String[] arraysource = null, spinner_value, textlink_value;
    /**
     * sprarray collects the option arrays of type-8 rows in order, counted by array_num; such rows
     * add no view.
     */
    private String[][] array = null, sprarray = null;
    private ArrayAdapter<String> adapter;
    private int[] textlink_index;
    /**
     * Copied from CarApprovalConnection.tjlj on each what-0 message so other screens can read it
     * statically.
     */
    public static String tjlj = null;

    /**
     * spinnum, textlinknum and array_num count rows of types 4, 5 and 8 and index the arrays that
     * widgetHandle sizes to the row count.
     */
    private int array_num = 0, spinnum, textlinknum, splx = 0;
    private String formtype;
    private CarApprovalConnection approval = null;
    private Handler msg_handler = null;
    private EditText edit;

    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottomBtnLl;
    @BindView(R.id.fenge)
    View fenge;
    /**
     * Only when this is true does the spinner listener copy the phone mapped to the chosen option
     * into edit; nothing shown here sets it.
     */
    private boolean jzlxr = false;
    /**
     * Launch extra; 6 hides the action buttons in initView.
     */
    private int state = 0;
    @BindView(R.id.carstate)
    MyCircle carState;
    @BindView(R.id.carsqr)
    TextView dezfSqr;
    private String sqr = null;
    @BindView(R.id.carform_scro_layout)
    RelativeLayout form_scro_layout;

    private Random random = new Random();

    /**
     * Launch extra; 1 hides the action buttons and marks the record approved, and it is handed
     * back as "flag" when leaving.
     */
    private int isshowbtn = 0;//是否显示按钮
    /**
     * Taken from the part before '*' in the sources of rows labelled with 司机 and 车辆, and passed to
     * SpyjActivity only by the agree button.
     */
    private String sijiId = null, paihaoId = null;
    /**
     * Shown when an attachment download starts and stopped by msg_handler when the download
     * reports back.
     */
    private StartProgress sp;

    @Override
    public int initLayout() {
        return R.layout.carapproval_activity;
    }

    @Override
    public void initParms(Bundle bundle) {
        // getExtras() returns null for an intent with no extras, so the launching intent must
        // carry a bundle or these reads throw.
        splx = getIntent().getIntExtra("splx", 0);
        xqjzlj = getIntent().getExtras().getString("xqjzlj");
        czlx = getIntent().getExtras().getString("czlx");
        from = getIntent().getStringExtra("from");
        bh = getIntent().getExtras().getString("bh");
        state = getIntent().getIntExtra("state", 0);
        sqr = getIntent().getExtras().getString("sqr");
        isshowbtn = getIntent().getIntExtra("isshowbtn", 0);
    }

    @Override
    public void doBusiness(Context mContext) {
        // cont is assigned first because initView and startConn both pass it on as the Context.
        cont = this;
        initView();
        initHandler();
        startConn();
    }

    //城市的名称,省市区,地点详情
    private String provicename = null, cityname = null, districtname = null, ddxq = null;

    @Override
    public void widgetHandle(Message msg) {
        if (cont == null) {
            return;
        }
        // Any other what value is treated as an error, whose "msg" bundle string is shown as a
        // toast.
        if (msg.what == 0) {
            form = CarApprovalConnection.getlist(form);
            System.out.println("GGGGGGGGGGGGgggggooooo");
            tjlj = CarApprovalConnection.tjlj;
            spstate = CarApprovalConnection.spstate;
            // State "0" shows three buttons (submit upward, return, dispatch directly), "1" shows
            // return and agree, and anything else, null included, leaves a single feedback button.
            if ("0".equals(spstate)) {
                Log.e("CarApprovalActivity", "handleMessage: ====000000000000=======" + spstate);
                approval_yes.setVisibility(View.VISIBLE);
                approval_yes.setText("提交上级审核");
                approval_no.setVisibility(View.VISIBLE);
                approval_no.setText("退回");
                approval_paiche.setVisibility(View.VISIBLE);
                approval_paiche.setText("直接派车");
            } else if ("1".equals(spstate)) {
                Log.e("CarApprovalActivity", "handleMessage: ====111111111=======" + spstate);
                approval_no.setVisibility(View.VISIBLE);
                approval_no.setText("退回");
                approval_yes.setVisibility(View.VISIBLE);
                approval_yes.setText("同意");
                approval_paiche.setVisibility(View.GONE);
            } else {
                Log.e("CarApprovalActivity", "handleMessage: ======222222222222222=====" + spstate);

                approval_yes.setVisibility(View.VISIBLE);
                approval_yes.setText("反馈");
                approval_no.setVisibility(View.GONE);
                approval_paiche.setVisibility(View.GONE);
            }

            // The empty notice is shown first and hidden only when at least one row came back.
            approval_nodata.setVisibility(View.VISIBLE);
            if (form != null && form.size() != 0) {
                approval_nodata.setVisibility(View.GONE);
                int n = 0;
                // Every per-kind array is sized to the full row count, which bounds how many
                // spinners, links or type-8 rows can be stored.
                spinner_id = new int[form.size()];
                array = new String[form.size()][];
                sprarray = new String[form.size()][];
                spinner_value = new String[form.size()];
                textlink_value = new String[form.size()];
                textlink_index = new int[form.size()];
                int prevId = View.NO_ID;
                for (int i = 0; i < form.size(); i++) {
                    id = form.get(i).getId();
                    int idnum = Integer.parseInt(id);
                    name = form.get(i).getName();
                    source = form.get(i).getSource();
                    lable = form.get(i).getLable();
                    formtype = form.get(i).getFormtype();
                    // Types 4, 7 and 8 carry an option array; the else branch reads the same
                    // source already read above.
                    if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                        arraysource = form.get(i).getArraysource();
                    } else {
                        source = form.get(i).getSource();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // 控件之间的间距
                    n = DensityUtil.dip2px(cont, 10);
                    // Each field after the first to add a view is placed below the last view that
                    // an earlier field added to the form. Form ids must therefore parse as
                    // integers, and they double as the view ids set in every case below.
                    if (prevId == View.NO_ID) {
                        layoutParams.setMargins(n, 20, n, 5);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        layoutParams.setMargins(n, 20, n, 5);
                        layoutParams.addRule(RelativeLayout.BELOW, prevId);
                    }
                    switch (Integer.parseInt(formtype)) {
                        // 文本展示
                        case 1:
                            // Plain text row. Labels containing 接收人 get no text from the first
                            // check, but the 地点, 司机 and 车辆 checks below may still fill them. Any
                            // exception skips the row, because the view is only added at the end
                            // of the try.
                            try {
                                LinearLayout tvll = new LinearLayout(cont);
                                LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                int m = DensityUtil.dip2px(cont, 30);
                                tvlp.setMargins(n, 20, n, 5);
                                tvll.setOrientation(LinearLayout.VERTICAL);
                                tvll.setId(idnum);
                                View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout, null);
                                TextView tvlable = tvview.findViewById(R.id.lable);
                                TextView tvsource = tvview.findViewById(R.id.source);
                                tvll.addView(tvview);
                                if (!lable.contains("接收人")) {
                                    tvlable.setText(lable + ":");
                                    tvsource.setText(source);
                                }
                                if (lable.contains("地点")) {
                                    // Source "p*A-c*B-d*C-D" splits on '-' into four parts, each
                                    // trimmed after its first '*', giving "ABCD". A part with no
                                    // '*' is kept whole, since indexOf returns -1. Fewer than four
                                    // parts throws, and the row is skipped.
                                    if (source.contains("-")) {
                                        String provice = source.split("-")[0];
                                        String city = source.split("-")[1];
                                        String district = source.split("-")[2];
                                        ddxq = source.split("-")[3];
                                        provicename = provice.substring(provice.indexOf("*") + 1);
                                        cityname = city.substring(city.indexOf("*") + 1);
                                        districtname = district.substring(district.indexOf("*") + 1);
                                        tvlable.setText(lable + ":");
                                        tvsource.setText(provicename + cityname + districtname + ddxq);
                                    } else {
                                        tvlable.setText(lable + ":");
                                        tvsource.setText(source);
                                    }
                                }
                                if (lable.contains("司机")) {
                                    // Source "12*N" gives driver id "12" and shows "N". A lone "*"
                                    // means no driver, so only the label is shown. A source
                                    // without '*' makes substring(0, -1) throw, and the row is
                                    // skipped.
                                    if (!"*".equals(source)) {
                                        sijiId = source.substring(0, source.indexOf("*"));
                                        source = source.substring(source.indexOf("*") + 1);
                                        tvlable.setText(lable + ":");
                                        tvsource.setText(source);
                                    } else {
                                        tvlable.setText(lable + ":");
                                    }
                                }
                                if (lable.contains("车辆")) {
                                    // Same "id*text" split as the driver row; the id part is kept
                                    // as the plate id for the agree button.
                                    if (!"*".equals(source)) {
                                        paihaoId = source.substring(0, source.indexOf("*"));
                                        source = source.substring(source.indexOf("*") + 1);
                                        tvlable.setText(lable + ":");
                                        tvsource.setText(source);
                                    } else {
                                        tvlable.setText(lable + ":");
                                    }
                                }
                                // Added only after all parsing succeeds, so a failed row adds no
                                // view and leaves prevId unchanged.
                                form_scro_layout.addView(tvll, layoutParams);
                            } catch (Exception e) {

                            }

                            break;
                        // 审批意见
                        case 2:
                            // Opinion row when the label or name contains 意见; otherwise a
                            // read-only text box in the main form.
                            try {
                                Log.e("CarApprovalActivity", "handleMessage: "+source );
                                LinearLayout ll = new LinearLayout(cont);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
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
                                sprtextview.setSelected(true);
                                ll.addView(view);

                                // An opinion source is read as "approver-result*html-time" after
                                // Html.fromHtml. The approver is the text before the first '-'.
                                // The time is everything after the last '-' that is followed by a
                                // year, and the result and html lie between, split at the first
                                // '*'. Example: "A-同意*a-b-2026-01-02 10:00" gives approver "A",
                                // result "同意", html "a-b" and time "2026-01-02 10:00".
                                if (lable.contains("意见") || name.contains("意见")) {
                                    if (Validate.noNull(source)) {
                                        // A trailing space is appended before Html.fromHtml
                                        // converts the markup to plain text for splitting.
                                        source = source + " ";
                                        source = String.valueOf(Html.fromHtml(source));
                                        Log.e("source", "handleMessagesource: ==========" + source);
                                        String[] opinion = SubString.opinion(source);
                                        String spr = opinion[0];
                                        String content1 = opinion[1];
                                        String content2 = opinion[2];
                                        String time = opinion[3];
                                        if (spr.contains("行政管理中心")) {
                                            spr = "行政中心";
                                        }

                                        // Placeholder html values "(null)" and "()" are cleared so
                                        // the WebView below stays hidden.
                                        if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                            content2 = "";
                                        }
                                        // The result text is coloured green through a font tag,
                                        // which Html.fromHtml renders when set on contentTextView.
                                        String str = "<font color=\"#7fb80e\">" + content1 + "</font>";
                                        if ("null".equals(time) || time == null) {
                                            time = "";
                                        }
                                        name_img.setText(spr);
                                        // Each card's avatar circle takes one of four colours at
                                        // random, so colours can change between rebuilds.
                                        String[] color = {"#afb4db", "#bed742", "#ffd400", "#33a3dc"};

                                        name_img.setRoundColor(Color.parseColor(color[random.nextInt(color.length)]));

                                        timetextview.setText(time);
                                        sprtextview.setText(spr);
                                        contentTextView.setText(Html.fromHtml(str));

                                        if (Validate.noNull(content2)) {
                                            spweb.setVisibility(View.VISIBLE);
                                            WebSettings webSettings = spweb.getSettings();
                                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                            spweb.setMinimumHeight(300);
                                            // The html fragment is loaded with an empty base URL,
                                            // and links in it open through HelloWebViewClient.
                                            spweb.loadDataWithBaseURL("", content2, "text/html", "UTF-8", "");
                                            spweb.setWebViewClient(new HelloWebViewClient());
                                        } else {
                                            spweb.setVisibility(View.GONE);
                                        }
                                    }
                                    // Opinion cards use a 30dp left margin and 40dp right margin
                                    // (m + n), wider than the 10dp of form rows.
                                    layoutParams.setMargins(m, 20, m + n, 5);
                                    // Opinion cards stack in spContentRl, each below the
                                    // card added there before it.
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                    // With no card yet the anchor is 0, which RelativeLayout
                                    // ignores, so the first card sits at the top. Because cards go
                                    // into spContentRl, the prevId check below never matches them.
                                    layoutParams.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
                                    spContentRl.addView(ll, layoutParams);
                                } else {
                                    // The label and source appear only as a hint in a disabled box
                                    // at least 300px high.
                                    EditText edittext = new EditText(cont);
                                    edittext.setId(idnum);
                                    edittext.setTextSize(16);
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable + ":" + source);
                                    edittext.setBackgroundDrawable(getResources()
                                            .getDrawable(R.drawable.shape));
                                    edittext.setGravity(Gravity.TOP);
                                    edittext.setTextColor(Color.BLACK);
                                    edittext.setEnabled(false);
                                    form_scro_layout.addView(edittext, layoutParams);
                                }
                            } catch (Exception e) {

                            }

                            break;
                        // 输入
                        case 3:
                            // Single-line input. edit keeps the last one built, which the spinner
                            // listener may fill.
                            EditText edittext_single = new EditText(cont);
                            edittext_single.setId(idnum);
                            edittext_single.setSingleLine(true);
                            edittext_single.setTextSize(16);
                            edittext_single.setTextColor(Color.BLACK);
                            edittext_single.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.shape));
                            edit = edittext_single;
                            // A prefilled value is shown read-only with its label; an empty one
                            // leaves the field editable with the label as hint.
                            if (Validate.noNull(source)) {
                                edit.setText(lable + ":" + source);
                                edit.setEnabled(false);
                            } else {
                                edit.setHint(lable + ":");
                                edit.setEnabled(true);
                            }
                            form_scro_layout.addView(edit, layoutParams);
                            break;
                        // 下拉按钮
                        case 4:
                            // Spinner row. The shared adapter field is overwritten for each
                            // spinner, but each spinner keeps the adapter it was given.
                            if (spinnum < form.size()) {
                                spinner_id[spinnum] = idnum;
                                array[spinnum] = arraysource;
                                adapter= new ArrayAdapter<String>(cont, R.layout.spinner_layout, array[spinnum]);
                                spinnum++;
                                Spinner spinn = new Spinner(this);
                                spinn.setId(idnum);
                                spinn.setBackgroundResource(R.drawable.chooser_line);

                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinn.setAdapter(adapter);
                                spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                spinn.setVisibility(View.VISIBLE);
                                form_scro_layout.addView(spinn, layoutParams);
                            }
                            break;
                        // 附件下载链接
                        case 5:
                            // Attachments are numbered from 1 in the order they appear, as "附件1",
                            // "附件2" and so on.
                            textlink_value[textlinknum] = source;
                            textlink_index[textlinknum] = textlinknum;
                            TextView textlink = new TextView(cont);
                            textlink.setId(idnum);
                            textlink.setTextSize(16);
                            textlink.setTextColor(Color.BLUE);
                            textlink.getPaint().setFlags(
                                    Paint.UNDERLINE_TEXT_FLAG);
                            textlink.setText("附件" + (textlinknum + 1) + ":" + lable);
                            // Final copies are captured so each link downloads its own row, even
                            // though textlinknum and lable change on later passes.
                            final int linkIndex = textlinknum;
                            final String linkLable = lable;
                            textlink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // The download path is this row's source. Progress and result
                                    // messages go to msg_handler.
                                    FileDownloadConnection download = new FileDownloadConnection(
                                            textlink_value[linkIndex], linkLable, msg_handler);
                                    download.start();
                                    sp.startProgress();
                                }
                            });
                            form_scro_layout.addView(textlink, layoutParams);
                            textlinknum++;
                            break;
                        // Web row. source is loaded as a URL, and the webview field ends up
                        // holding the last one built.
                        case 6:
                            webview = new WebView(cont);
                            webview.setId(idnum);
                            WebSettings webSettings = webview.getSettings();
                            webSettings
                                    .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webview.loadUrl(source);
                            webview.setWebViewClient(new HelloWebViewClient());
                            form_scro_layout.addView(webview, layoutParams);
                            break;
                        case 7:
                            break;
                        // Stores the option array only; no view is added, so the next row still
                        // anchors below the previous view.
                        case 8:
                            sprarray[array_num] = arraysource;
                            array_num++;

                            break;

                        default:
                            break;
                    }
                    // prevId moves only when this row's view is the last child of the main form.
                    // Type 7 and 8 rows, opinion cards, rows skipped by the spinner guard and rows
                    // that failed parsing leave the anchor where it was.
                    View lastChild = form_scro_layout.getChildAt(form_scro_layout.getChildCount() - 1);
                    if (lastChild != null && lastChild.getId() == idnum) {
                        prevId = idnum;
                    }
                }
            }
        } else {
            String info = msg.getData().getString("msg");
            ToastUtils.showShort(cont, info);
        }
    }

    @Override
    public void initQtData() {

    }

    /**
     * isshowbtn 1 or state 6 hides the bottom bar and shows a green 已审核 badge; otherwise the badge
     * is an orange 审核中. The state check runs second, so it wins.
     */
    private void initView() {
        title.setText("用车审批");
        sp = new StartProgress(cont);
        dezfSqr.setText(sqr);
        spContentRl.setVisibility(View.VISIBLE);
        if (isshowbtn == 1) {
            bottomBtnLl.setVisibility(View.GONE);
            fenge.setVisibility(View.GONE);
            carState.setRoundColor(Color.parseColor("#45b97c"));
            carState.setText("已审核");
        } else {
            carState.setRoundColor(Color.parseColor("#f58220"));
            carState.setText("审核中");
        }

        if (state == 6) {
            bottomBtnLl.setVisibility(View.GONE);
            fenge.setVisibility(View.GONE);
            carState.setRoundColor(Color.parseColor("#45b97c"));
            carState.setText("已审核");
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread running initHandler. Each download
     * message stops the progress and toasts msg.obj, so it must carry a non-null obj.
     */
    private void initHandler() {
        msg_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                sp.stopProgress();
                Toast.makeText(CarApprovalActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Back returns to the message list when from is "message", otherwise to DshListActivity, and
     * finishes this screen. The three action buttons open SpyjActivity without finishing: 1 for
     * agree or submit, 2 for return, 3 for direct dispatch.
     */
    @OnClick({R.id.back_rl, R.id.carapproval_yes, R.id.carapproval_no, R.id.carapproval_paiche})
    public void onClick(View view) {

        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_rl:
                if ("message".equals(from)) {
                    intent.setClass(this, MessageActivity.class);
                } else {
                    intent.setClass(this, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag", isshowbtn);
                startActivity(intent);
                finish();
                break;
            case R.id.carapproval_yes:
                intent.setClass(cont, SpyjActivity.class);
                intent.putExtra("splx", splx);
                intent.putExtra("from", from);
                intent.putExtra("spyj", 1);
                intent.putExtra("spstate", spstate);
                // Only the agree path forwards the driver and plate ids parsed from the form.
                intent.putExtra("sijiId", sijiId);
                intent.putExtra("paihaoId", paihaoId);
                intent.putExtra("bh", bh);
                startActivity(intent);
                break;
            case R.id.carapproval_no:
                intent.setClass(cont, SpyjActivity.class);
                intent.putExtra("splx", splx);
                intent.putExtra("spyj", 2);
                intent.putExtra("bh", bh);
                intent.putExtra("from", from);
                intent.putExtra("spstate", spstate);
                startActivity(intent);
                break;
            case R.id.carapproval_paiche:
                Log.e("CarApproval=====", "onClick: " + sijiId + "  " + paihaoId);
                intent.setClass(cont, SpyjActivity.class);
                intent.putExtra("from", from);
                intent.putExtra("splx", splx);
                intent.putExtra("spyj", 3);
                intent.putExtra("bh", bh);
                intent.putExtra("spstate", spstate);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * The user id is appended with '&', so xqjzlj is expected to already carry a query string. The
     * base class handler and TAG go to the connection together with the record keys.
     */
    private void startConn() {
        Asset asset = new Asset();
        asset.setBh(bh);
        asset.setUserid(General.userId);
        asset.setCzlx(czlx);
        asset.setSplx(splx);
        approval = new CarApprovalConnection(xqjzlj + "&userId=" + General.userId, handler, cont, splx, czlx, bh, TAG);
        approval.start();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * cont is cleared only if it still points here, so a newer instance's reference survives this
     * one's destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cont == this) {
            cont = null;
        }
    }

    /**
     * The hardware back key repeats the back_rl navigation, passing splx and isshowbtn back to the
     * list screen.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(this, MessageActivity.class);
                } else {
                    intent.setClass(this, DshListActivity.class);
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
     * Finds the slot whose stored id equals the spinner's view id and records the chosen option
     * text. It looks up that text in CarApprovalConnection.map1 for a phone number, which is
     * copied into edit only when jzlxr is set.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            int now_idnum = arg0.getId();
            for (int n = 0; n < spinnum; n++) {
                if (spinner_id[n] == now_idnum) {
                    spinner_value[n] = array[n][arg2];
                    String phone = CarApprovalConnection.map1.get(array[n][arg2]);
                    if (jzlxr && Validate.noNull(phone)) {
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
     * Loads every clicked link inside the same WebView and returns true, so no other app is asked
     * to open it.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Holds the last type-6 WebView built by widgetHandle.
     */
    private WebView webview;
    /**
     * Record number from the launch extras, sent to the connection and to SpyjActivity by every
     * action button.
     */
    private String bh;
    private String czlx;
    /**
     * Defaults to empty; only "message" sends back navigation to MessageActivity.
     */
    private String from = "";
}
