/*
 * Shows one large-payment approval record and lets the reviewer go on to approve or reject it.
 * initParms fills the fields from the launch extras, and doBusiness binds the views, sets the
 * status badge, builds three handlers and sends the detail request. widgetHandle turns each
 * returned CheckForm into a view chosen by its formtype, stacking views top to bottom in
 * form_scro_layout and opinion cards in spContentRl. Attachment links download through
 * msg_handler, which opens the saved file; the signature-password dialog submits through
 * QztpConnection, and handler1 sets dzqz_value and shows the seal image. Back returns to
 * MessageActivity or DshListActivity depending on the "from" extra.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.InputType;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.util.SubString;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.mian.yingyong.bean.Dezfshxq;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.dezf.bean.QztpUp_M;
import com.selmeRa.module.dezf.connection.QztpConnection;
import com.selmeRa.module.gzhb.connection.DezfApprovalConnection;
import com.selmeRa.module.wyfq.bean.CheckForm;
import com.selmeRa.util.CustomDialog;
import com.selmeRa.util.DensityUtil;
import com.selmeRa.util.OpenFile;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
 * 待审批
 */
public class DezfApprovalActivity extends BaseActivity {
    /**
     * Holds the live instance. doBusiness sets it, and onDestroy clears it only while it still
     * points at that activity, so an older instance being destroyed does not null out a newer one;
     * widgetHandle does nothing while it is null.
     */
    public static Activity cont = null;
    private EditText edit = null;
    private WebView webview = null;
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    /**
     * Detail-request path, passed as the first argument to DezfApprovalConnection.
     */
    private String xqjzlj = null;
    /**
     * Submit path copied from the connection once details load, then forwarded to SpyjActivity by
     * both approve and reject.
     */
    private String tjlj = null;
    private String[] arraysource = null;
    /**
     * Option lists per spinner, indexed by spinner order (spinnum) rather than field position;
     * sized to the field count, so there is room for one per field.
     */
    private String[][] array = null;
    /**
     * Option lists of formtype 8 fields, indexed by array_num; no view is built for them.
     */
    private String[][] sprarray = null;
    private List<CheckForm> form;
    @BindView(R.id.receiv_dae)
    RelativeLayout receivDae;
    @BindView(R.id.dezfsqr)
    TextView dezfSqr;
    @BindView(R.id.dezfstate)
    MyCircle dezfState;
    @BindView(R.id.sp_content_rl)
    RelativeLayout spContentRl;
    private String czlx;
    private String bh;
    private String from;
    @BindView(R.id.form_tpsc)
    Button formTpsc;
    private String czlxmc;
    private int state;
    private String sqr;
    private int isshowbtn;//0表示未审核，1表示已审核
    @BindView(R.id.dezfform_scro_layout)
    RelativeLayout form_scro_layout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.dezfapproval_yes)
    Button approval_yes;
    @BindView(R.id.dezfapproval_no)
    Button approval_no;
    @BindView(R.id.dezfapproval_scrollview)
    ScrollView dezfApprovalScrollview;
    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottomBtnLl;
    @BindView(R.id.dezfapproval_nodata)
    TextView approval_nodata;
    @BindView(R.id.tpsc_image)
    ImageView tpscImage;
    /**
     * Picks one of four avatar colours for each opinion card, so the colours can differ every time
     * the screen is built.
     */
    private Random random = new Random();

    @Override
    public int initLayout() {
        return R.layout.dezfapproval_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // Int extras fall back to 0 when absent, so a missing isshowbtn is treated as unreviewed
        // and a missing state as not 6.
        splx = getIntent().getIntExtra("splx", 0);
        xqjzlj = getIntent().getExtras().getString("xqjzlj");
        czlx = getIntent().getExtras().getString("czlx");
        czlxmc = getIntent().getExtras().getString("czlxmc");
        from = getIntent().getStringExtra("from");
        bh = getIntent().getExtras().getString("bh");
        state = getIntent().getIntExtra("state", 0);
        sqr = getIntent().getExtras().getString("sqr");
        isshowbtn = getIntent().getIntExtra("isshowbtn", 0);
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // cont is set first because inintView, startConn and the dynamic views all use it as their
        // Context; initHandler runs before the request so msg_handler and handler1 exist before
        // any link or dialog can use them.
        cont = DezfApprovalActivity.this;
        ButterKnife.bind(this);
        inintView();
        initHandler();
        startConn();
    }

    /**
     *  请求大额支付审核详详情
     */
    private void startConn() {
        //发送的数据
        Dezfshxq asset = new Dezfshxq();
        // The request body is filled here; czlx is first set to "1" and then overwritten by the
        // czlx extra, so only the extra's value is sent.
        asset.setBh(bh);
        asset.setCzlx("1");
        asset.setUserId(General.userId);
        asset.setCzlx(czlx);
        asset.setSplx(splx);
        // The connection gets the detail path, the handler that receives its reply, splx, czlx and
        // the serialized Dezfshxq body, and starts at once.
        DezfApprovalConnection approval = new DezfApprovalConnection(xqjzlj, handler, cont, splx, czlx, new Gson().toJson(asset), TAG);
        approval.start();
    }

    @Override
    public void widgetHandle(Message msg) {
        // The reply can arrive after the activity is destroyed; with cont cleared, building views
        // would target a dead screen.
        if (cont == null) {
            return;
        }
        // what 0 means the details arrived; any other value shows the "msg" string from the
        // message bundle as a toast (see the else branch).
        if (msg.what == 0) {
            // 解析获取的数据
            form = approval.getlist(form);
            System.out.println("GGGGGGGGGGGGgggggooooo");
            tjlj = approval.tjlj;
            // The no-data label stays visible unless the form has at least one field.
            approval_nodata.setVisibility(View.VISIBLE);
            if (form != null && form.size() != 0) {
                approval_nodata.setVisibility(View.GONE);
                // Every per-field array is sized to the field count; the spinner and attachment
                // counters index them, and each counter advances only for its own field type.
                spinner_id = new int[form.size()];
                array = new String[form.size()][];
                sprarray = new String[form.size()][];
                spinner_value = new String[form.size()];
                textlink_value = new String[form.size()];
                textlink_index = new int[form.size()];
                // Shows both decision buttons only when czlxmc is "未处理"; otherwise hides them,
                // which can override what inintView set.
                if (czlxmc.equals("未处理")) {
                    System.out.println("6666666666666===");
                    approval_yes.setVisibility(View.VISIBLE);
                    approval_no.setVisibility(View.VISIBLE);
                } else {
                    approval_yes.setVisibility(View.GONE);
                    approval_no.setVisibility(View.GONE);
                }
                //循环动态添加组件
                int prevId = View.NO_ID;
                for (int i = 0; i < form.size(); i++) {
                    id = form.get(i).getId();
                    // The field id must parse as an int (otherwise NumberFormatException) because
                    // it becomes the view id that the BELOW rules and the spinner lookup depend
                    // on, so ids need to be distinct across fields.
                    int idnum = Integer.parseInt(id);
                    name = form.get(i).getName();
                    source = form.get(i).getSource();
                    lable = form.get(i).getLable();
                    formtype = form.get(i).getFormtype();

                    // Types 4, 7 and 8 carry their choices in arraysource and the others use
                    // source; arraysource is not reset for other types, so it keeps the last list
                    // read.
                    if ("4".equals(formtype) || "7".equals(formtype) || "8".equals(formtype)) {
                        arraysource = form.get(i).getArraysource();
                    } else {
                        source = form.get(i).getSource();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // n is the side margin from DensityUtil.dip2px(cont, 10); the top margin of 20
                    // and bottom margin of 5 are passed as raw pixels.
                    int n = DensityUtil.dip2px(cont, 10);
                    // 设置组件位置
                    if (prevId == View.NO_ID) {
                        layoutParams.setMargins(n, 20, n, 5);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        layoutParams.setMargins(n, 20, n, 5);
                        layoutParams.addRule(RelativeLayout.BELOW, prevId);
                    }
                    // formtype is parsed and matched against the constants declared below; 7 has
                    // no case and, like any unknown code, reaches default without adding a view.
                    switch (Integer.parseInt(formtype)) {
                        case text:
                            // Label and value go into the inflated textview_layout, wrapped in a
                            // LinearLayout that carries the field id; any exception is swallowed,
                            // so a bad field only loses its own view.
                            try {
                                LinearLayout tvll = new LinearLayout(cont);
                                LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                int m = DensityUtil.dip2px(cont, 30);

                                tvlp.setMargins(n, 20, n, 5);
                                tvll.setOrientation(LinearLayout.VERTICAL);
                                tvll.setId(idnum);
                                View tvview = LayoutInflater.from(cont).inflate(R.layout.textview_layout, null);
                                TextView tvlable = tvview.findViewById(R.id.lable);
                                TextView tvsource = tvview.findViewById(R.id.source);
                                tvll.addView(tvview);
                                tvlable.setText(lable + ":");
                                tvsource.setText(source);
                                form_scro_layout.addView(tvll, layoutParams);
                            } catch (Exception e) {
                            }
                            break;
                        case spyj:
                            // A field whose label or name contains "意见" becomes an opinion card in
                            // spContentRl; any other becomes a disabled multi-line box in the main
                            // form.
                            try {
                                LinearLayout ll = new LinearLayout(cont);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
                                if (lable.contains("意见") || name.contains("意见")) {
                                    if (Validate.noNull(source)) {
                                        // A space is appended and Html.fromHtml strips markup to
                                        // plain text before SubString.opinion splits it; slot 0 is
                                        // shown as the reviewer name, 1 as the decision text, 2 as
                                        // HTML loaded into the web view and 3 as the time.
                                        source = source + " ";
                                        source = String.valueOf(Html.fromHtml(source));
                                        Log.e("source", "handleMessagesource: ==========" + source);
                                        String[] opinion = SubString.opinion(source);
                                        String spr = opinion[0];
                                        String content1 = opinion[1];
                                        String content2 = opinion[2];
                                        String time = opinion[3];
                                        // Long centre names are shortened so they fit inside the
                                        // round avatar.
                                        if (spr.contains("行政管理中心")) {
                                            spr = "行政中心";
                                        }

                                        // "(null)", "()" or null extra content becomes empty,
                                        // which hides the web view below instead of showing the
                                        // placeholder text.
                                        if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                            content2 = "";
                                        }
                                        // The decision text is wrapped in a green font tag and
                                        // rendered through Html.fromHtml on the state view.
                                        String str = "<font color=\"#7fb80e\">" + content1 + "</font>";
                                        if ("null".equals(time) || time == null) {
                                            time = "";
                                        }
                                        name_img.setText(spr);
                                        String colo[] = new String[]{"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                        name_img.setRoundColor(Color.parseColor(colo[random.nextInt(colo.length)]));
                                        timetextview.setText(time);
                                        sprtextview.setText(spr);
                                        contentTextView.setText(Html.fromHtml(str));
                                        // The web view is shown only when extra content exists;
                                        // the content is loaded as inline HTML with an empty base
                                        // URL, and HelloWebViewClient keeps link clicks inside the
                                        // card.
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
                                    // Cards are indented more than form fields: left margin m
                                    // (30dp), right margin m + n (40dp).
                                    layoutParams.setMargins(m, 20, m + n, 5);
                                    // Opinion cards stack in spContentRl, each below the
                                    // card added there before it.
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                                    // The ALIGN_PARENT_TOP rule set for the first field is
                                    // cleared; when spContentRl is still empty the anchor is 0,
                                    // which RelativeLayout treats as no anchor, so the first card
                                    // sits at the top. Cards are not added to form_scro_layout, so
                                    // prevId does not advance for them.
                                    layoutParams.addRule(RelativeLayout.BELOW, spContentRl.getChildCount() > 0 ? spContentRl.getChildAt(spContentRl.getChildCount() - 1).getId() : 0);
                                    spContentRl.addView(ll, layoutParams);
                                } else {
                                    // A disabled box at least 300px high shows the label and
                                    // source only as a hint, so nothing can be typed.
                                    EditText edittext = new EditText(cont);
                                    edittext.setId(idnum);
                                    edittext.setTextSize(16);
                                    edittext.setMinHeight(300);
                                    edittext.setHint(lable + ":" + source);
                                    edittext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape));
                                    edittext.setGravity(Gravity.TOP);
                                    edittext.setTextColor(Color.BLACK);
                                    edittext.setEnabled(false);
                                    form_scro_layout.addView(edittext, layoutParams);
                                }
                            } catch (Exception e) {
                            }

                            break;
                        case single:
                            // The single-line field is kept in edit so SpinnerSelectedListener can
                            // write a phone number into it; with a source it shows "label:source"
                            // disabled, without one it shows a "label:" hint and stays editable.
                            EditText edittext_single = new EditText(cont);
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
                            }

                            // Repeats the enabled rule from the branch above: editable only when
                            // source is empty.
                            edit.setEnabled(!Validate.noNull(source));
                            form_scro_layout.addView(edit, layoutParams);
                            break;
                        case genre:
                            // The spinner's view id and options are stored at slot spinnum, so the
                            // listener can map a spinner back to its options by id; once spinnum
                            // reaches the field count no further spinner is built and prevId stays
                            // unchanged.
                            if (spinnum < form.size()) {
                                spinner_id[spinnum] = idnum;
                                array[spinnum] = arraysource;
                                adapter = new ArrayAdapter<String>(cont, R.layout.spinner_layout, array[spinnum]);
                                spinnum++;
                                Spinner spinn = new Spinner(DezfApprovalActivity.this);
                                spinn.setId(idnum);
                                spinn.setBackgroundResource(R.drawable.chooser_line);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinn.setAdapter(adapter);
                                spinn.setOnItemSelectedListener(new SpinnerSelectedListener());
                                spinn.setVisibility(View.VISIBLE);
                                form_scro_layout.addView(spinn, layoutParams);
                            }
                            break;
                        case files: {
                            // The link text "附件N:label" (for example "附件2:合同" for the second
                            // attachment) is also the key into filepath, so a click recovers the
                            // download URL from the text shown; the running number keeps keys
                            // distinct even when labels repeat.
                            textlink_value[textlinknum] = source;
                            textlink_index[textlinknum] = textlinknum;
                            TextView textlink = new TextView(cont);
                            textlink.setId(idnum);
                            textlink.setTextSize(16);
                            textlink.setTextColor(Color.BLUE);
                            textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            String file1 = "附件" + (textlinknum + 1) + ":" + lable;
                            textlink.setText(file1);
                            filepath.put(file1, source);
                            //点击附件下载并打开
                            textlink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView linkView = (TextView) v;
                                    sp.startProgress();
                                    String fileName = linkView.getText().toString();
                                    Log.e("download", "onClick: " + fileName);
                                    String fileUrl = filepath.get(fileName);
                                    // The expected save path under external storage "/Mydownload/"
                                    // is recorded so msg_handler can open it when the download
                                    // reports what 17.
                                    openfilename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mydownload/" + fileName;
                                    FileDownloadConnection download = new FileDownloadConnection(fileUrl, fileName, msg_handler);
                                    download.start();
                                }
                            });
                            form_scro_layout.addView(textlink, layoutParams);
                            textlinknum++;
                            break;
                        }
                        case plantext: {
                            // source is treated as a URL and loaded directly in a full-width
                            // WebView.
                            webview = new WebView(cont);
                            webview.setId(idnum);
                            WebSettings webSettings = webview.getSettings();
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
                            webview.loadUrl(source);
                            webview.setWebViewClient(new HelloWebViewClient());
                            form_scro_layout.addView(webview, layoutParams);
                            break;
                        }
                        case mll:
                            // Stores the options, adds no view, and falls through to default.
                            sprarray[array_num] = arraysource;
                            array_num++;
                        default:
                            break;
                    }
                    // prevId advances only when the newest child of form_scro_layout carries this
                    // field's id, that is, when a view was really added there; opinion cards,
                    // skipped spinners, type 7/8 fields and failed try blocks leave it, so the
                    // next view goes below the last real one.
                    View lastChild = form_scro_layout.getChildAt(form_scro_layout.getChildCount() - 1);
                    if (lastChild != null && lastChild.getId() == idnum) {
                        prevId = idnum;
                    }
                }
            }
        } else {
            String str = msg.getData().getString("msg");
            ToastUtils.showShort(cont, str);
        }
    }

    /**
     * When true, picking a spinner option found in DezfApprovalConnection.map1 writes the mapped
     * phone into edit; it starts false.
     */
    private boolean jzlxr = false;

    /**
     * 按钮监听
     *
     * @param view
     */
    @OnClick({R.id.back_rl, R.id.form_tpsc, R.id.dezfapproval_yes, R.id.dezfapproval_no})
    public void onClick(View view) {
        // Back goes to the screen named by "from", passing splx and isshowbtn as "flag". Approve
        // and reject both open SpyjActivity with spyj 1 or 0 plus tjlj and bh, but are refused
        // with a toast while dzqz_value is "0".
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_rl:// 返回
            {
                if ("message".equals(from)) {
                    intent.setClass(this, MessageActivity.class);
                } else {
                    intent.setClass(this, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag", isshowbtn);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.form_tpsc://图片上传
                inputTitleDialog();
                break;
            case R.id.dezfapproval_yes:// 同意
                intent.setClass(cont, SpyjActivity.class);
                intent.putExtra("splx", splx);
                intent.putExtra("from", from);
                intent.putExtra("spyj", 1);
                intent.putExtra("tjlj", tjlj);
                intent.putExtra("bh", bh);
                if (dzqz_value.equals("0")) {
                    Toast.makeText(this, "请选择签章", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent);
                }

                break;
            case R.id.dezfapproval_no:// 不同意
                intent.setClass(cont, SpyjActivity.class);
                intent.putExtra("splx", splx);
                intent.putExtra("from", from);
                intent.putExtra("spyj", 0);
                intent.putExtra("tjlj", tjlj);
                intent.putExtra("bh", bh);
                if (dzqz_value.equals("0")) {
                    Toast.makeText(cont, "请选择签章", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent);
                }

                break;

            default:
                break;
        }

    }

    /**
     * 初始化控件和值
     */
    private void inintView() {
        // Sets the badge from the launch extras: isshowbtn 1 or state 6 shows a green "已审核" badge
        // and hides the buttons, the signature upload and receivDae; otherwise the badge is orange
        // "审核中". widgetHandle later shows or hides the buttons again from czlxmc.
        title.setText("大额支付");
        sp = new StartProgress(cont);
        dezfSqr.setText(sqr);
        if (isshowbtn == 1) {
            approval_yes.setVisibility(View.GONE);
            approval_no.setVisibility(View.GONE);
            dezfState.setRoundColor(Color.parseColor("#45b97c"));
            dezfState.setText("已审核");
            formTpsc.setVisibility(View.INVISIBLE);
            receivDae.setVisibility(View.INVISIBLE);
        } else {
            dezfState.setRoundColor(Color.parseColor("#f58220"));
            dezfState.setText("审核中");
        }
        if (state == 6) {
            approval_yes.setVisibility(View.GONE);
            approval_no.setVisibility(View.GONE);
            dezfState.setRoundColor(Color.parseColor("#45b97c"));
            dezfState.setText("已审核");
            formTpsc.setVisibility(View.INVISIBLE);
            receivDae.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取handler返回的消息
     */
    private void initHandler() {
        // Every message first stops the progress shown by the link click. what 17 opens the
        // downloaded file: a "wps" MIME type uses the path-based openFile and anything else the
        // File plus type overload, with a VerifyError counted as failure. Any other what shows
        // msg.obj as a toast.
        msg_handler = new Handler() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void handleMessage(Message msg) {
                sp.stopProgress();
                if (msg.what == 17) {
                    File file = new File(openfilename);
                    if (file != null) {
                        if (file.exists()) {
                            String type = null;
                            try {
                                type = OpenFile.getMIMEType(file);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }

                            boolean open_flag = false;
                            if ("wps".equals(type)) {
                                try {
                                    open_flag = OpenFile.openFile(openfilename, DezfApprovalActivity.this);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                    open_flag = false;
                                }

                                if (!open_flag) {
                                    Toast.makeText(DezfApprovalActivity.this, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                try {
                                    open_flag = OpenFile.openFile(file, DezfApprovalActivity.this, type);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                    open_flag = false;
                                }

                                if (!open_flag) {
                                    Toast.makeText(DezfApprovalActivity.this, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(DezfApprovalActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }

            }
        };
        // what 1 shows the server text and returns to the screen named by "from", then finishes;
        // what 2 to 4 only show the text.
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        System.out.println("lalaaaaaaaaaaaaaaa");
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        if ("message".equals(from)) {
                            intent.setClass(DezfApprovalActivity.this, MessageActivity.class);
                        } else {
                            intent.setClass(DezfApprovalActivity.this, DshListActivity.class);
                        }
                        intent.putExtra("splx", splx);
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    default:
                        break;
                }
            }

        };
        // Receives the signature-password reply: 0 accepts it, sets dzqz_value to "1" and shows
        // the seal image; 1 reports a wrong password; both close the loading dialog.
        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dzqz_value = "1";
                        tpscImage.setVisibility(View.VISIBLE);
                        tpscImage.setImageResource(R.mipmap.ic_launcher);
                        if (progressDialog1 != null) {
                            progressDialog1.dismiss();
                        }
                        break;
                    case 1:
                        if (progressDialog1 != null) {
                            progressDialog1.dismiss();
                        }
                        Toast.makeText(DezfApprovalActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

            }

        };

    }

    private StartProgress sp;


    /**
     * Last password entered in the signature dialog, read by submittp.
     */
    String inputMm;

    /**
     * Asks for the signature password in a masked field. The cursor drawable is set by reflection
     * on the private mCursorDrawableRes field; if that fails, the default cursor stays. An empty
     * entry only shows a toast and nothing is submitted.
     */
    private void inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setFocusable(true);
        inputServer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputServer.setBackground(null);
        try {
            //得到光标属性定义
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(inputServer, R.drawable.editext_cursor);
        } catch (Exception ignored) {
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请输入签章密码").setContentView(inputServer);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputMm = inputServer.getText().toString();
                if (Validate.isNull(inputMm)) {
                    Toast.makeText(cont, "签章密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Any earlier loading dialog is closed before a new one is made, so only one
                    // is shown at a time.
                    if (progressDialog1 != null) {
                        progressDialog1.dismiss();
                    }
                    //加载进度条
                    progressDialog1 = new CustomProgressDialog(cont);
                    progressDialog1 = CustomProgressDialog.createDialog(cont);
                    progressDialog1.setCanceledOnTouchOutside(false);
                    // submittp assigns qzxxtjconn synchronously, so the back-key listener below
                    // can always reach the running connection.
                    submittp();
                    dialog.dismiss();
                    //点击返回键中断加载
                    progressDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back calls Nostop on the connection and closes the dialog; returning
                            // true consumes every key, so other keys do nothing while it is shown.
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

    private QztpConnection qzxxtjconn;

    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    /**
     * Sends userId and the typed password as JSON; QztpConnection replies to handler1.
     */
    private void submittp() {
        //提交
        QztpUp_M qzxx = new QztpUp_M();
        qzxx.setUserId(General.userId);
        qzxx.setQzmm(inputMm);
        qzxxtjconn = new QztpConnection(handler1, new Gson().toJson(qzxx), TAG, cont);
        qzxxtjconn.start();
    }


    /**
     * Count the spinners and attachment links built so far; both index the per-field arrays sized
     * in widgetHandle.
     */
    private int spinnum = 0;
    private int textlinknum = 0;
    private int[] spinner_id;

    /**
     * 下拉列表被选中时的监听
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // The spinner is found by its view id among the first spinnum slots, and the chosen
            // text array[n][arg2] is stored in spinner_value[n]; arg2 is the selected position in
            // that spinner's adapter.
            int now_idnum = arg0.getId();
            for (int n = 0; n < spinnum; n++) {
                if (spinner_id[n] == now_idnum) {
                    spinner_value[n] = array[n][arg2];
                    String phone = DezfApprovalConnection.map1.get(array[n][arg2]);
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

    private ArrayAdapter<String> adapter = null;
    private String[] spinner_value;
    private String[] textlink_value;
    private int array_num = 0;
    /**
     * formtype codes matched in widgetHandle; 7 is read for options but has no case.
     */
    private static final int text = 1;//只读文本
    private static final int spyj = 2;//审批意见
    private static final int single = 3;//单行文本
    private static final int genre = 4;//下拉列表
    private static final int files = 5;//附件
    private static final int plantext = 6;//网页
    private static final int mll = 8;
    private int splx = 0;
    private Handler handler1;
    private int[] textlink_index;
    private String formtype;
    private String openfilename = null;
    private Map<String, String> filepath = new HashMap<String, String>();
    /**
     * "0" blocks approve and reject; it starts as "1" and is set to "1" again when handler1
     * receives an accepted password.
     */
    String dzqz_value = "1";
    private CustomProgressDialog progressDialog1 = null;
    private Handler submit_handler;
    private Handler msg_handler;
    private DezfApprovalConnection approval = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (cont == this) {
            cont = null;
        }
    }

    /**
     * The hardware back key repeats the back_rl navigation; false is returned for every key,
     * including back.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回
            {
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
            }
            break;

            default:
                break;
        }

        return false;
    }

    /**
     * Loads every clicked URL in the same view and returns true, so links stay inside the app
     * instead of opening a browser.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
