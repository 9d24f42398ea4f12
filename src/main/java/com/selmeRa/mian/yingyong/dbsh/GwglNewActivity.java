/*
 * Shows one document approval record and lets the user act on it. doBusiness reads the intent
 * extras and sets the header and buttons from them. It then posts the bh and user id to the xqjzlj
 * address through GwglApprovalConnection. mhandler receives the reply and builds one view per form
 * entry: text rows, opinion cards or disabled text boxes, and file links. A file link downloads
 * through FileDownloadConnection into msg_handler, which opens the saved file. Feedback and
 * archive actions post through GwglApprovalSunmitConnection into submit_handler, which returns to
 * MessageActivity or DshListActivity on success.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.webkit.WebSettings;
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
 * All setup happens in doBusiness; the other BaseActivity overrides here are left empty.
 */
public class GwglNewActivity extends BaseActivity {
    /**
     * Holds the current instance. It is set in doBusiness and cleared in onDestroy only while it
     * still points at that same instance, so an older instance being destroyed cannot clear a
     * newer one.
     */
    public static Activity activity;
    /**
     * Replaced by approval.getlist(form) when a successful reply arrives; the previous value is
     * passed in to that call.
     */
    public List<CheckForm> form;
    /**
     * Counts attachment links (type 5 entries whose lable lacks "正文"). It is the write index into
     * textlink_value and textlink_index, and numbers the "附件N" labels. As a field it keeps its
     * value for the life of the activity.
     */
    public int textlinknum;
    /**
     * Sized to form.size() on each successful load, although only type 5 entries write into it.
     */
    public String[] textlink_value;
    /**
     * Read from the "splx" extra with default 0 and handed back to the list screen on back
     * navigation.
     */
    public int splx = 0;
    public int[] textlink_index;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fenge)
    View fenge;
    @BindView(R.id.gwglstate_rl)
    RelativeLayout gwglstateRl;
    @BindView(R.id.gwglform_scro_layout)
    RelativeLayout form_scro_layout;
    @BindView(R.id.sp_content_rl)
    LinearLayout spContentRl;
    @BindView(R.id.bottom_btn_ll)
    LinearLayout bottomBtnLl;
    /**
     * Receives submit results. Every message stops the progress dialog first.
     */
    Handler submit_handler;
    @BindView(R.id.choose_people)
    Button choosePeople;
    @BindView(R.id.fktj)
    Button fktj;
    @BindView(R.id.gwglsqr)
    TextView dezfSqr;
    @BindView(R.id.gwglstate)
    MyCircle gwglState;
    @BindView(R.id.gwglapproval_nodata)
    TextView approval_nodata;
    private String sqr;
    private String xqjzlj;

    private String bh;
    private GwglApprovalConnection approval;
    private Handler mhandler;
    /**
     * Set from the "isshowbtn" extra; 1 switches the screen to the reviewed look and hides the
     * bottom buttons. It is also passed back as "flag".
     */
    private int isshowbtn = 0;//是否已审核
    /**
     * Taken from the approval connection after loading. "1" hides the fktj button unless state is
     * 0, which hides it anyway.
     */
    private String sffk;//是否显示反馈按钮的依据
    /**
     * Receives download results. what == 17 means the file at openfilename can be opened; any
     * other value shows msg.obj as text.
     */
    private Handler msg_handler = null;
    /**
     * Set on each link click before the download starts and read when msg_handler gets 17, so it
     * always names the file from the most recent click.
     */
    private String openfilename = null;
    private StartProgress sp;
    /**
     * "message" selects MessageActivity as the screen to return to; any other value, including
     * null, selects DshListActivity.
     */
    private String from;
    /**
     * id, name, lable, source and formtype are scratch values overwritten for each form entry
     * inside the loop in mhandler.
     */
    private String id = null;
    private String name = null;
    private String lable = null;
    private String source = null;
    private String formtype;
    /**
     * From the "state" extra. 0 hides the fktj button, 4 turns it into "归档" with a direct submit
     * of action "4", and 11 hides choosePeople and retitles the screen.
     */
    private int state;
    private Random random = new Random();
    /**
     * Maps a link's displayed text to its download source, with "正文.doc" as the key for the main
     * text. The click handler looks up by the TextView's text, so the key must match the text
     * exactly; for example, the second attachment labelled X is stored and looked up as "附件2:X".
     */
    private Map<String, String> filepath = new HashMap<String, String>();
    private String bt = null;
    private GwglApprovalSunmitConnection submit;

    @Override
    public int initLayout() {
        return R.layout.activity_gwgl_new;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Created before any handler because every handler stops this progress indicator.
        sp = new StartProgress(cont);
        activity = GwglNewActivity.this;
        splx = getIntent().getIntExtra("splx", 0);
        from = getIntent().getStringExtra("from");
        xqjzlj = getIntent().getExtras().getString("xqjzlj");
        bh = getIntent().getExtras().getString("bh");
        state = getIntent().getIntExtra("state", 0);
        Log.e(TAG, "doBusiness: ====公务详情里面的state" + state);
        sqr = getIntent().getExtras().getString("sqr");
        dezfSqr.setText(sqr);
        isshowbtn = getIntent().getIntExtra("isshowbtn", 0);
        spContentRl.setVisibility(View.VISIBLE);
        // Sets title and status badge. The state checks below run afterwards, so state 11
        // overrides the title chosen here.
        if (isshowbtn == 1) {
            title.setText("公文管理");
            bottomBtnLl.setVisibility(View.GONE);
            fenge.setVisibility(View.GONE);
            gwglState.setRoundColor(Color.parseColor("#45b97c"));
            gwglState.setText("已审核");
        } else {
            title.setText("公文审核详情");
            gwglState.setRoundColor(Color.parseColor("#f58220"));
            gwglState.setText("审核中");
        }
        if (state == 11) {
            choosePeople.setVisibility(View.GONE);
            title.setText("公文抄送");
        }
        if (state == 4) {
            choosePeople.setVisibility(View.GONE);
            fktj.setText("归档");
        }
        // Does the same as the back key in widgetOnKey. It passes splx and flag so the target
        // screen gets its list type and reviewed flag back.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                if ("message".equals(from)) {
                    intent.setClass(cont, MessageActivity.class);
                } else {
                    intent.setClass(cont, DshListActivity.class);
                }
                intent.putExtra("splx", splx);
                intent.putExtra("flag", isshowbtn);
                startActivity(intent);
                finish();
            }
        });

        // ChooseActivity receives state, bh and from; what it does with them is outside this
        // class.
        choosePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, ChooseActivity.class);
                intent.putExtra("state", state);
                Log.e(TAG, "onClick: ===" + state);
                intent.putExtra("bh", bh);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        });
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                switch (msg.what) {
                    // Success returns to the origin screen but, unlike the back button, sends no
                    // splx or flag extras.
                    case 1:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        if ("message".equals(from)) {
                            intent.setClass(cont, MessageActivity.class);
                        } else {
                            intent.setClass(cont, DshListActivity.class);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    // Cases 2 to 4 only show the "msg" string from the bundle and keep the screen
                    // open.
                    case 2:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };

        fktj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In state 4 the submit sends only bh and userid with action "4" and no dialog.
                // Every other state first asks for feedback text in dolag.
                if (state == 4) {
                    GwglTjBean bean = new GwglTjBean();
                    bean.setBh(bh);
                    bean.setUserid(General.userId);
                    sp.startProgress();
                    submit = new GwglApprovalSunmitConnection("4", new Gson().toJson(bean), submit_handler, TAG, cont);
                    submit.start();
                } else {
                    dolag();
                }
            }
        });
        msg_handler = new Handler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void handleMessage(android.os.Message msg) {
                sp.stopProgress();
                if (msg.what == 17) {
                    // The file is opened only if the download left a file at the path that was
                    // built when the link was clicked.
                    File file = new File(openfilename);
                    if (file != null && file.exists()) {
                        NewOpenFile nof = new NewOpenFile(cont);
                        nof.open(file);
                    }
                } else {
                    // A non-17 message must carry a non-null obj, or toString() throws here.
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };
        //创建mhandler
        mhandler = new Handler() {
            @Override
            @SuppressLint("NewApi")
            public void handleMessage(android.os.Message msg) {

                int what = msg.what;
                // what == 0 is a successful load; any other value shows msg.obj as a long toast
                // and builds no views.
                if (what == 0) {
                    form = approval.getlist(form);
                    sffk = approval.sffk;
                    // fktj visibility: state 0 always hides it. Otherwise it is hidden when sffk
                    // is "1" and shown for any other value, including null.
                    if (state == 0) {
                        fktj.setVisibility(View.GONE);
                    } else {
                        if ("1".equals(sffk)) {
                            fktj.setVisibility(View.GONE);
                        } else {
                            fktj.setVisibility(View.VISIBLE);
                        }
                    }
                    // The no-data label is shown first and hidden only when the list has at least
                    // one entry.
                    approval_nodata.setVisibility(View.VISIBLE);
                    if (form != null && form.size() != 0) {
                        approval_nodata.setVisibility(View.GONE);
                        textlink_value = new String[form.size()];
                        textlink_index = new int[form.size()];
                        // Id of the last view placed in form_scro_layout, used as the anchor for
                        // the next one. It stays put when a case throws, when an opinion card goes
                        // to spContentRl, or when formtype is unhandled, so the next view anchors
                        // to the last one actually placed.
                        int lastFormId = View.NO_ID;
                        for (int i = 0; i < form.size(); i++) {
                            id = form.get(i).getId();
                            // id and formtype must be numeric strings. These parseInt calls sit
                            // outside the per-case try blocks, so a NumberFormatException here
                            // leaves the handler and stops building the remaining entries.
                            int idnum = Integer.parseInt(id);
                            name = form.get(i).getName();
                            source = form.get(i).getSource();
                            lable = form.get(i).getLable();
                            formtype = form.get(i).getFormtype();
                            source = form.get(i).getSource();
                            //设置控件位置
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Side margins are 10dp converted to pixels, while the top margin of
                            // 20 and bottom margin of 5 are raw pixels.
                            int n = DensityUtil.dip2px(cont, 10);
                            if (lastFormId == View.NO_ID) {
                                // 第一个位于父容器的上部
                                layoutParams.setMargins(n, 20, n, 5);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                            } else {
                                // 其他的控件位于其前一个控件之下
                                layoutParams.setMargins(n, 20, n, 5);
                                // This places the view below the last view added to the form
                                // layout. It works because every created view gets its entry's
                                // numeric id, so ids must be unique integers.
                                layoutParams.addRule(RelativeLayout.BELOW, lastFormId);
                            }
                            // Only formtype 1, 2 and 5 produce a view; any other value adds
                            // nothing and leaves lastFormId unchanged.
                            switch (Integer.parseInt(formtype)) {

                                // Text row: inflates textview_layout, wraps it in a vertical
                                // LinearLayout carrying the entry id so later views can anchor
                                // below it, and shows "lable:" over source.
                                case 1:
                                    try {
                                        LinearLayout tvll = new LinearLayout(cont);
                                        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        DensityUtil.dip2px(cont, 30);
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
                                        lastFormId = idnum;
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 2:
                                    try {
                                        LinearLayout ll = new LinearLayout(cont);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        int m = DensityUtil.dip2px(cont, 30);
                                        lp.setMargins(n, 20, n, 5);
                                        ll.setOrientation(LinearLayout.VERTICAL);
                                        ll.setId(idnum);
                                        View view = LayoutInflater.from(cont).inflate(R.layout.spyj_item, null);
                                        MyCircle name_img = view.findViewById(R.id.name_img);
                                        TextView sprtextview = (TextView) view
                                                .findViewById(R.id.name);
                                        TextView contentTextView = view.findViewById(R.id.sp_state);
                                        WebView spweb = view.findViewById(R.id.sp_web);
                                        TextView timetextview = (TextView) view
                                                .findViewById(R.id.time);
                                        sprtextview.setSelected(true);
                                        ll.addView(view);
                                        if (!(lable.contains("意见") || name.contains("意见"))) {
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
                                            lastFormId = idnum;
                                            break;
                                        } else if (Validate.noNull(source)) {
                                            source += (" ");
                                            source = String.valueOf(Html.fromHtml(source));
                                            Log.e("source", "handleMessagesource: =========="+source );
                                            // The source is read as "spr-content1*content2-time".
                                            // For "A-ok*a-b-2026-01-02 10:00", spr is "A", content1 is
                                            // "ok", content2 is "a-b" and time is everything after
                                            // the last "-" that is followed by a year.
                                            String[] opinion = SubString.opinion(source);
                                            // The split result must have at least four elements,
                                            // or the index access throws and the catch below drops
                                            // the entry.
                                            String spr = opinion[0];
                                            String content1 = opinion[1];
                                            String content2 = opinion[2];
                                            String time = opinion[3];
                                            String color = "<font color=\"#7fb80e\">" + content1 + "</font>";

                                            if (spr.contains("行政管理中心")) {
                                                spr = "行政中心";
                                            }
                                            if ("(null)".equals(content2) || "()".equals(content2) || content2 == null) {
                                                content2 = "";
                                            }
                                            if ("null".equals(time) || time == null) {
                                                time = "";
                                            }
                                            name_img.setText(spr);
                                            // Each card's avatar gets one of four colours at
                                            // random, so the colours can change every time the
                                            // screen loads.
                                            String[] color_list = new String[]{"#afb4db", "#bed742", "#ffd400", "#33a3dc"};
                                            name_img.setRoundColor(Color.parseColor(color_list[random.nextInt(color_list.length)]));

                                            timetextview.setText(time);
                                            sprtextview.setText(spr);
                                            spweb.setVisibility(View.VISIBLE);
                                            contentTextView.setText(Html.fromHtml(color));
                                            if (Validate.noNull(content2)) {
                                                spweb.setVisibility(View.VISIBLE);
                                                WebSettings webSettings = spweb.getSettings();
                                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                                spweb.setMinimumHeight(300);

                                                // content2 is rendered as HTML with an empty base
                                                // URL and UTF-8 text.
                                                spweb.loadDataWithBaseURL("", content2, "text/html", "UTF-8", "");
                                                // Links tapped inside this view load in the same
                                                // WebView; see HelloWebViewClient.
                                                spweb.setWebViewClient(new HelloWebViewClient());
                                            } else {
                                                spweb.setVisibility(View.GONE);
                                            }
                                        }
                                        // Cards go into spContentRl, a LinearLayout, so they stack
                                        // in form order apart from the lastFormId chain. An entry
                                        // whose source is empty still adds an empty card here.
                                        layoutParams.setMargins(m, 20, m + n, 5);
                                        spContentRl.addView(ll, layoutParams);
                                    } catch (Exception e) {
                                    }
                                    break;
                                // Link entry, with no try block around it. The value is written at
                                // textlinknum before any increment, and a "正文" entry does not
                                // increment it. For entries 正文, A, B: 正文 writes index 0, A
                                // overwrites index 0 as "附件1", and B writes index 1 as "附件2".
                                case 5:
                                    textlink_value[textlinknum] = source;
                                    textlink_index[textlinknum] = textlinknum;
                                    TextView textlink = new TextView(cont);
                                    textlink.setId(idnum);
                                    textlink.setTextSize(16);
                                    // The main text link is black "正文:无" when source is empty,
                                    // otherwise a blue underlined link. Both are stored under the
                                    // fixed key "正文.doc".
                                    if (lable.contains("正文")) {
                                        if (Validate.isNull(source)) {
                                            textlink.setTextColor(Color.BLACK);
                                            textlink.setText("正文:无");
                                        } else {
                                            textlink.setTextColor(Color.BLUE);
                                            textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                            textlink.setText("正文:" + "内容详情点此查看");
                                        }
                                        filepath.put("正文.doc", source);
                                    } else {
                                        textlink.setTextColor(Color.BLUE);
                                        textlink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        // Numbering starts at 1 because it uses textlinknum before
                                        // the increment; the first attachment reads "附件1:"
                                        // followed by its lable.
                                        String file = "附件" + (textlinknum + 1) + ":" + lable;
                                        textlinknum++;
                                        textlink.setText(file);
                                        filepath.put(file, source);
                                    }
                                    // Only entries with a non-empty source get a click handler, so
                                    // "正文:无" and attachments without a source do nothing when
                                    // tapped.
                                    if (Validate.noNull(source)) {
                                        textlink.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                TextView text = (TextView) arg0;
                                                sp.startProgress();
                                                String name = text.getText().toString();
                                                // Any link text containing "正文" maps to the "正文.doc"
                                                // key. Only the main text entry can match, because
                                                // an attachment's lable never contains it in that
                                                // branch.
                                                if (name.contains("正文")) {
                                                    name = "正文.doc";
                                                }
                                                Log.e("download", "onClick: " + name);
                                                String filepath1 = filepath.get(name);
                                                Log.e("download", "filepath: " + filepath1);
                                                // getName keeps only the part after the last path
                                                // separator, so "附件1:a/b.pdf" is saved as "b.pdf".
                                                name = new File(name).getName();
                                                // openfilename is set before the download starts so
                                                // msg_handler opens this exact path under Mydownload
                                                // on external storage.
                                                openfilename = Environment.getExternalStorageDirectory()
                                                        .getAbsolutePath() + "/Mydownload/" + name;
                                                FileDownloadConnection download = new FileDownloadConnection(filepath1,
                                                        name, msg_handler);

                                                download.start();
                                            }
                                        });
                                    }
                                    form_scro_layout.addView(textlink, layoutParams);
                                    lastFormId = idnum;

                                    break;
                                default:
                                    break;
                            }
                        }

                    }

                } else {
                    Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG)
                            .show();
                }

            }

        };
        // Request body is Bh_M as JSON with bh and the logged-in user id. The connection starts
        // last, after every handler it or the built views rely on already exists.
        Bh_M asset = new Bh_M();
        asset.setBh(bh);
        asset.setUserid(General.userId);
        approval = new GwglApprovalConnection(xqjzlj, mhandler, new Gson().toJson(asset), TAG, cont);
        approval.start();
    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public boolean widgetOnKey(int code, KeyEvent event) {
        // Mirrors the back button: return to the origin screen with splx and flag, then finish. It
        // returns false for every key, including back.
        if (code == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if ("message".equals(from)) {
                intent.setClass(cont, MessageActivity.class);
            } else {
                intent.setClass(cont, DshListActivity.class);
            }
            intent.putExtra("splx", splx);
            intent.putExtra("flag", isshowbtn);
            startActivity(intent);
            finish();
        }
        return false;
    }


    /**
     * Shows a cancellable dialog with a feedback box. Cancelling it sends nothing. Pressing qtn
     * dismisses it and submits action "1" with bh, userid, the typed feedback, and empty cbry,
     * cbxx and csry.
     */
    private void dolag() {
        View view = LayoutInflater.from(cont).inflate(R.layout.fkyj_item, null);
        EditText fkyj = view.findViewById(R.id.fkyj);
        Button qtn = view.findViewById(R.id.qtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(cont);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        qtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                GwglTjBean bean = new GwglTjBean();
                bean.setBh(bh);
                bean.setUserid(General.userId);
                bean.setCbry("");
                bean.setCbxx("");
                bean.setCsry("");
                bean.setFk(fkyj.getText().toString());
                sp.startProgress();
                submit = new GwglApprovalSunmitConnection("1", new Gson().toJson(bean), submit_handler, TAG, cont);
                submit.start();
            }
        });

    }

    /**
     * Returning true after loading the URL into the same view keeps tapped links inside the
     * opinion WebView instead of passing them to another app.
     */
    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
}
