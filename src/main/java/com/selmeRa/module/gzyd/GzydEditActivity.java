/*
 * Shows an edit screen for a titled rich-text entry, fills it from Intent extras, and saves it
 * through a background connection. doBusiness copies the extras into fields, fills the header
 * views and the RichEditor, and picks a mode from ym. When ym is 1, it locks the title and starts
 * a GzydglWebConnection, whose reply reaches mhandler and loads the stored title and HTML. In any
 * other mode a save button is shown: onClick asks the user to confirm, then statcon1 posts the
 * form through XqydXgConnection. That reply reaches Tjhandler, which on success opens a fresh
 * TencentWebViewActivity and closes this screen.
 */
package com.selmeRa.module.gzyd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.module.gzyd.bean.GzydSearchBean;
import com.selmeRa.module.gzyd.bean.GzydxgBean;
import com.selmeRa.module.gzyd.connection.GzydglWebConnection;
import com.selmeRa.module.gzyd.connection.XqydXgConnection;

public class GzydEditActivity extends BaseActivity {


    /**
     * Initial HTML from the "xxnr" extra. It seeds webTxt and the editor.
     */
    private String xxnr = null;
    private String bt = null;
    private String xn = null;
    private String xn_id = null;
    private String xq = null;
    private String xq_id = null;
    private String xnname = null;
    private String xqname = null;
    private String bmname = null;
    private String bmid = null;
    private String zc = null;
    private String zc_value = null;
    private String time = null;
    private String zrr = null;
    private Context cont;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.gzyd_xn)
    TextView gzydXn;
    @BindView(R.id.gzyd_xq)
    TextView gzydXq;
    @BindView(R.id.gzyd_zc)
    TextView gzydZc;
    @BindView(R.id.gzyd_time)
    TextView gzydTime;
    @BindView(R.id.gzyd_bt)
    EditText gzydBt;
    @BindView(R.id.web_edit_scrollview)
    HorizontalScrollView webEditScrollview;
    @BindView(R.id.time_type)
    TextView timeType;
    /**
     * Picks the title suffix: "gzyd" gives one suffix, and any other value, null included, gives
     * the other. It is also passed to XqydXgConnection when saving.
     */
    private String lx = null;
    private String gzydid;
    private Toolbar mToolBar;
    private RichEditor mEditor;
    /**
     * Receives the load result of GzydglWebConnection. It is only used in mode 1.
     */
    private Handler mhandler;
    /**
     * Receives the save result of XqydXgConnection started by statcon1.
     */
    private Handler Tjhandler;
    /**
     * Mode from the "ym" extra, 0 when the extra is absent. 1 loads the record with the title
     * locked; 2 also reads "zrr"; every value other than 1 shows the save button.
     */
    private int ym = 0;
    /**
     * Latest editor HTML, seeded from xxnr and updated by the text-change listener. The save
     * button only opens the dialog when Validate.noNull accepts this value.
     */
    private String webTxt;
    /**
     * Record id from the "id" extra. It is sent as Bh in the search and as Id in the save payload.
     */
    private String bh = null;
    /**
     * Assigned only in mode 1, before start(). mhandler reads the loaded title and content back
     * from this object.
     */
    GzydglWebConnection connection;
    private String btname;
    private LinearLayout edt_zc;

    @Override
    public void widgetHandle(android.os.Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_gzydgl_edit;
    }

    @Override
    public void initParms(Bundle parms) {
    }


    @Override
    public void initQtData() {
    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        mToolBar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolBar);
        edt_zc = findViewById(R.id.edt_zc);


        // The edt_zc row is hidden only when the "yc" extra equals "yc".
        if ("yc".equals(getIntent().getStringExtra("yc"))) {
            edt_zc.setVisibility(View.GONE);
        }

        xxnr = getIntent().getStringExtra("xxnr");
        lx = getIntent().getStringExtra("lx");
        // An empty default lets the check below tell when a title must be composed.
        bt = Validate.isNullTodefault(getIntent().getStringExtra("bt"), "");
        bh = getIntent().getStringExtra("id");
        xn = getIntent().getStringExtra("xn");
        xn_id = getIntent().getStringExtra("xnid");
        xq = getIntent().getStringExtra("xq");
        xq_id = getIntent().getStringExtra("xqid");
        xnname = getIntent().getStringExtra("xnname");
        xqname = getIntent().getStringExtra("xqname");
        bmname = getIntent().getStringExtra("buname");
        Log.e(TAG, "onClick:111 ======部门名称  " + bmname);
        zc = getIntent().getStringExtra("zc");
        zc_value = getIntent().getStringExtra("zcid");
        time = getIntent().getStringExtra("time");
        bmid = getIntent().getStringExtra("bm_id");
        String sj = getIntent().getStringExtra("sj");
        // time falls back to the "sj" extra when Validate.isNull judges it missing.
        if (Validate.isNull(time)) {
            time = sj;
        }
        ym = getIntent().getIntExtra("ym", 0);
        if (ym == 2) {
            zrr = getIntent().getStringExtra("zrr");
        }
        gzydid = getIntent().getStringExtra("gzydid");
        if ("gzyd".equals(lx)) {
            btname = "工作要点";
        } else {
            btname = "学期要点";
        }

        // With no title supplied, one is built from bmname, zc and the suffix. For example, bmname
        // "A", zc "3" and lx "gzyd" give "A3工作要点".
        if ("".equals(bt)) {
            bt = bmname + zc + btname;
        }
        gzydBt.setText(bt);
        gzydXn.setText(xnname);
        gzydXq.setText(xqname);
        gzydZc.setText(zc);
        gzydTime.setText(time);
        webTxt = xxnr;
        title.setText("编辑");

        mEditor = findViewById(R.id.editor);
        mEditor.setEditorFontSize(16);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        // Created on the main thread during doBusiness, so its replies update views safely. what 0
        // loads the returned title, with null turned into empty, and the returned HTML. Any other
        // value toasts msg.obj, so failure messages must carry a non-null obj.
        mhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    bt = connection.getBt();
                    if (Validate.isNull(bt)) {
                        bt = "";
                    }
                    gzydBt.setText(bt);
                    String nr = connection.getXxnr();
                    mEditor.setBackgroundColor(Color.WHITE);
                    mEditor.loadDataWithBaseURL("", nr, "text/html", "utf-8", "");
                } else {
                    Toast.makeText(cont, msg.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // what 0 means the save succeeded. Any TencentWebViewActivity reached through its static
        // field is finished, then a new one is started with ym as "from" and the user flags from
        // General, and this screen closes. Other values toast the "msg" string from the message
        // Bundle.
        Tjhandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Toast.makeText(cont, "保存成功", Toast.LENGTH_SHORT).show();
                    if (TencentWebViewActivity.tencentWebViewActivity != null) {
                        TencentWebViewActivity.tencentWebViewActivity.finish();
                    }

                    Intent intent = new Intent(GzydEditActivity.this,TencentWebViewActivity.class);
                    intent.putExtra("from", ym);
                    intent.putExtra("url","http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                    Log.e("xiaoming规划要点: ","http://app.school.example//ghyd/treeinfoone?userId=" + General.userId + "&isboss=" + General.isboss + "&iszxxz=" + General.iszxxz + "&iszr=" + General.iszr);
                    startActivity(intent);
                    GzydEditActivity.this.finish();
                } else {
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
        // Mode 1 disables the title, relabels the time row, hides webEditScrollview and fetches
        // the record. The search JSON carries xn, xq, zc, bh, the user id and bmid.
        if (ym == 1) {
            gzydBt.setEnabled(false);
            timeType.setText("类型：");
            webEditScrollview.setVisibility(View.GONE);
            GzydSearchBean bean = new GzydSearchBean();
            bean.setXn(xn);
            bean.setXq(xq);
            bean.setZc(zc);
            bean.setBh(bh);
            bean.setUserId(General.userId);
            bean.setBm(bmid);

            String json = new Gson().toJson(bean);
            connection = new GzydglWebConnection(json, mhandler, TAG, cont);
            connection.start();
        } else {
            // Every other mode gets the save button instead of a remote load.
            btn.setVisibility(View.VISIBLE);
            btn.setText("保 存");
        }
        Log.e(TAG, "doBusiness: " + webTxt);
        // In mode 1 the passed HTML is rendered as a page, and mhandler may replace it later with
        // the loaded content. Other modes put it into the editor with setHtml. Without xxnr a
        // placeholder is shown.
        if (webTxt != null) {
            if (ym == 1) {
                mEditor.loadDataWithBaseURL("", webTxt, "text/html", "utf-8", "");
            } else {
                Log.e(TAG, "doBusiness: ==========================="
                );
                if ("gzyd".equals(lx)) {
                }
                mEditor.setHtml(webTxt);
            }
        } else {
            mEditor.setPlaceholder("Insert text here...");
        }
        // Keeps webTxt in step with the editor so the save check sees current content. statcon1
        // itself reads getHtml directly.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {

            @Override
            public void onTextChange(String text) {
                webTxt = text;
                Log.e("GzydglEditActivity", "onTextChange: " + webTxt);
            }
        });

        // Each toolbar button forwards one formatting command to the editor.
        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });

        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });

        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(1);
            }
        });

        findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);
            }
        });

        findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);
            }
        });

        findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });

        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });

        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });

    }

    /**
     * back_rl finishes the screen in every mode. btn opens a confirm dialog only when webTxt is
     * non-empty; confirming runs statcon1, and cancelling just closes the dialog.
     */
    @OnClick({R.id.back_rl, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (ym == 1) {
                    finish();
                } else if (ym == 2) {
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn:
                if (Validate.noNull(webTxt)) {
                    AlertDialog1 builder = new AlertDialog1(cont).builder();
                    builder.setMsg("确定提交吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statcon1();
                        }

                    });
                    builder.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(cont, "请输入要点内容", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Builds the save payload from the title field's current text, the editor HTML, bh, time and
     * the ids taken from the extras. It serialises the payload with Gson and starts
     * XqydXgConnection with lx; the result arrives on Tjhandler.
     */
    public void statcon1() {
        GzydxgBean bean1 = new GzydxgBean();
        bean1.setUserId(General.userId);
        bean1.setBt(gzydBt.getText().toString());
        bean1.setId(bh);
        bean1.setXxnr(mEditor.getHtml().toString());
        bean1.setSj(time);
        bean1.setBmid(bmid);
        bean1.setXnid(xn_id);
        bean1.setXqid(xq_id);
        bean1.setZcid(zc_value);
        String json = new Gson().toJson(bean1);
        XqydXgConnection conn = new XqydXgConnection(json, Tjhandler, TAG, cont, lx);
        conn.start();
    }

    //    监听手机自带按钮
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes the screen in every mode and reports the key as handled. Home is consumed
        // with no action. Every other key goes to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ym == 1) {
                    finish();
                } else if (ym == 2) {
                    finish();
                } else {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_HOME:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
