/*
 * Shows the details of one meeting. startConn sends the meeting number and user id as JSON through
 * HyxqConnection. widgetHandle turns a message whose what is 2 into header text, an HTML body in a
 * WebView, and three tabbed RecyclerViews for agenda, attachments and attendees. When there are
 * more than 30 attendees, the list is split into a first-30 list bound to the grid and a remainder
 * that the arrow icon appends or strips. fujiandownload fetches an attachment, and msg_handler
 * opens the local copy through OpenFile when a what 17 message arrives. Tapping a phone number
 * runs a confirm dialog and a CALL_PHONE permission check, and the permission result replays the
 * stored number.
 */
package com.selmeRa.module.hy.activity;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.bean.Bh_M;
import com.selmeRa.module.gzrz.tools.ExpandableTextView;
import com.selmeRa.module.hy.adapter.FujianListAdapter;
import com.selmeRa.module.hy.adapter.RenyuanAdapter;
import com.selmeRa.module.hy.adapter.RichengFirstAdapter;
import com.selmeRa.module.hy.bean.HyglxqBean;
import com.selmeRa.module.hy.bean.Hyrc_Bean;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.hy.connection.HyxqConnection;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HyXqNewActivity extends BaseActivity {

    /**
     * Static handle to the current instance, set in doBusiness and cleared in onDestroy only while
     * it still points at this instance.
     */
    public static HyXqNewActivity sActivity;
    private Context context;

    private ImageView back;
    private TextView title;

    private TextView tv_name, tv_title, tv_time, tv_place, tv_chry;
    private WebView tv_content;
    private TextView tv_faqiren, tv_fuzeren,tv_faqiren_phone,tv_fuzeren_phone;
    private ImageView iv_expand_textview;
    /**
     * One empty-state view shared by all three tabs; the load step and each tab switch rewrite its
     * visibility for the list in question.
     */
    private TextView nodata; // 没有数据
    private ExpandableTextView expandableTextView;
    private Button btn_richeng, btn_fujian, btn_renyuan;
    private Button btn_sendmessage;
    private LinearLayout richeng_ll, fujian_ll, renyuan_ll;
    private RecyclerView richeng_recycler, fujian_recycler, renyuan_recycler;

    private FujianListAdapter mFujianListAdapter; // 附件
    private RenyuanAdapter mRenyuanAdapter; // 人员
    private RichengFirstAdapter mHyrcAdapter; // 会议日程

    private List<Filename_M> fjlist; // 附件
    /**
     * Value of the hybh extra, sent as the number in the Bh_M request.
     */
    private String bh;
    private String state;
    /**
     * Read from the index extra (default 0) and handed back to HyglListActivity when leaving this
     * screen.
     */
    private int index;
    /**
     * Full attendee list; replaced by the bean's list on load and reset to an empty list on
     * leaving.
     */
    private List<Name_M> rylist = new ArrayList<Name_M>(); // 参会人员
    /**
     * List object bound to the attendee adapter when there are more than 30 attendees; the arrow
     * click edits it in place so notifyDataSetChanged redraws the grid.
     */
    private List<Name_M> shortrylist = new ArrayList<Name_M>(); // 前30人
    /**
     * Attendees from index 30 on, appended to shortrylist when expanding.
     */
    private List<Name_M> morerylist = new ArrayList<Name_M>(); // 多于30人
    private List<Hyrc_Bean> yclist; // 议程
    private HyglxqBean bean;
    private CustomProgressDialog progressDialog = null;
    /**
     * fbr and fzr hold the two phone numbers dialed from the header; isfbr equal to "0" hides the
     * send-message button; yemian equal to "msg" sends back navigation to MessageActivity.
     */
    private String fbr="", fzr="", iskxg, isfbr=null, yemian;

    private Handler msg_handler;
    private FileDownloadConnection download;
    /**
     * Local path of the attachment being fetched; msg_handler opens this path when the download
     * reports what 17.
     */
    public String openfilename;
    /**
     * False while the grid shows the first 30 (or the whole list when it has 30 or fewer); the
     * arrow click flips it.
     */
    private boolean isCollapsed= false; // 多人员标记

    /**
     * Never assigned, so it holds the int default 0; that value is sent with the permission
     * request and matched again in onRequestPermissionsResult.
     */
    private static int CODE_FOR_CALL_PERMISSION;
    /**
     * Mirrors the expand state reported by the ExpandableTextView listener.
     */
    private boolean isTextExpanded = false; // 参会人员文字展开标记
    /**
     * Number waiting for the CALL_PHONE grant; cleared after every permission result.
     */
    private String pendingPhone;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hy_xq_new;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Dismisses any loading dialog first. When msg.what is 2, msg.obj must be a HyglxqBean;
        // any other what shows the "msg" string from the message data as a toast.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (msg.what == 2) {
            bean = (HyglxqBean) msg.obj;
            yclist = bean.getHyyclist();
            fjlist = bean.getFjlist();
            rylist = bean.getChylist();
            tv_name.setText(Validate.isNullTodefault(bean.getHybt(), ""));
            tv_title.setText("主题：" +Validate.isNullTodefault(bean.getTheme(), ""));
            tv_time.setText("时间：" +Validate.isNullTodefault(bean.getTime(), ""));
            tv_place.setText("地点：" +Validate.isNullTodefault(bean.getDd(), ""));
            tv_faqiren.setText("发布人：" +Validate.isNullTodefault(bean.getFqr(), ""));
            tv_fuzeren.setText("负责人：" +Validate.isNullTodefault(bean.getFzr(), ""));
            tv_faqiren_phone.setText("(" +Validate.isNullTodefault(bean.getFbr_phone(), "") + ")");
            tv_fuzeren_phone.setText("(" +Validate.isNullTodefault(bean.getFzr_phone(), "") + ")");
            fbr =bean.getFbr_phone();
            fzr =bean.getFzr_phone();
            isfbr =bean.getIsfbr();
            if("0".equals(isfbr)){
                btn_sendmessage.setVisibility(View.GONE);
            }else{
                btn_sendmessage.setVisibility(View.VISIBLE);
            }
            // The body is rendered as HTML with a null base URL and the label text in front;
            // MyWebViewClient then rescales images once the page finishes.
            tv_content.loadDataWithBaseURL(null,"内容：" + Validate.isNullTodefault(bean.getHynr(), ""), "text/html", "utf-8", null);
            tv_content.getSettings().setJavaScriptEnabled(true);
            tv_content.getSettings().setBlockNetworkImage(false);
            tv_content.setWebViewClient(new MyWebViewClient());

            // nodata is shared, so the agenda check below writes it last: after loading, its
            // visibility follows only whether agenda items exist, whatever the attachment result.
            if (fjlist != null && fjlist.size()>0) {
                nodata.setVisibility(View.GONE);
                mFujianListAdapter = new FujianListAdapter(cont, fjlist, this);
                fujian_recycler.setAdapter(mFujianListAdapter);
            }else{
                nodata.setVisibility(View.VISIBLE);
            }
            if (yclist != null && yclist.size()>0) {
                mHyrcAdapter = new RichengFirstAdapter(context, yclist);
                richeng_recycler.setAdapter(mHyrcAdapter);
                nodata.setVisibility(View.GONE);
            }else{
                nodata.setVisibility(View.VISIBLE);
            }
            if (rylist != null && rylist.size() > 0) {
                tv_chry.setVisibility(View.VISIBLE);
                // Up to 30 attendees bind the full list directly and hide the arrow, since there
                // is nothing to expand.
                if (rylist.size() <= 30) {
                    mRenyuanAdapter = new RenyuanAdapter(context, rylist);
                    renyuan_recycler.setAdapter(mRenyuanAdapter);
                    iv_expand_textview.setVisibility(View.GONE);
                    isCollapsed = false;
                } else {
                    // Example: 45 attendees give shortrylist indexes 0–29 (30 names) and
                    // morerylist indexes 30–44 (15 names); both lists are cleared first so a
                    // repeated load does not double them.
                    if (shortrylist != null) {
                        shortrylist.clear();
                    }
                    if (morerylist != null) {
                        morerylist.clear();
                    }
                    for (int i = 0; i < 30; i++) {
                        shortrylist.add(rylist.get(i));
                    }
                    for (int i = 30; i < rylist.size(); i++) {
                        morerylist.add(rylist.get(i));
                    }
                    // The adapter holds shortrylist itself, which is why the arrow click can grow
                    // or shrink the grid by editing that list.
                    mRenyuanAdapter = new RenyuanAdapter(context, shortrylist);
                    renyuan_recycler.setAdapter(mRenyuanAdapter);
                    iv_expand_textview.setVisibility(View.VISIBLE);
                    isCollapsed = false;
                }
                // Runs after isCollapsed is set to false and passes that flag to the expandable
                // attendee text.
                setChrText();
            } else {
                tv_chry.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the launch extras that startConn (bh) and both back handlers (yemian, index)
        // depend on.
        context = this;
        bh = getIntent().getStringExtra("hybh");
        state = getIntent().getStringExtra("state");
        iskxg = getIntent().getStringExtra("iskxg");
        yemian = getIntent().getStringExtra("yemian");
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Views are built before the request starts so the widgets exist when the result is
        // rendered; msg_handler is also created here, and fujiandownload needs it before any
        // download starts.
        sActivity = this;
        initView();
        msg_handler = new Handler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void handleMessage(Message msg) {
                // Each download message first dismisses the progress dialog opened by
                // fujiandownload.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Logger.d("msg.what==============" + msg.what);
                switch (msg.what) {
                    case 17:
                        // What 17 means the download finished; the file at openfilename is opened
                        // only if it exists, otherwise nothing is shown.
                        File f = new File(openfilename);
                        if (f != null && f.exists()) {
                            // 打开文件代码
                            boolean flag = false;
                            // type stays null if getMIMEType throws a VerifyError, and flag stays
                            // false if openFile does, so either failure ends in the matching
                            // toast.
                            String type = null;
                            try {
                                type = OpenFile.getMIMEType(f);
                            } catch (VerifyError e) {
                                e.printStackTrace();
                            }
                            Logger.d("type=============" + type);
                            // A "wps" type goes through the path-based OpenFile call; every other
                            // type passes the File together with its MIME type.
                            if ("wps".equals(type)) {
                                try {
                                    flag = OpenFile.openFile(openfilename, context);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (flag == false) {
                                    Toast.makeText(context, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                try {
                                    flag = OpenFile.openFile(f, context, type);
                                } catch (VerifyError e) {
                                    e.printStackTrace();
                                }
                                if (flag == false) {
                                    Toast.makeText(context, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        break;
                    default:
                        // Any other what shows the text of msg.obj, so such messages must carry a
                        // non-null obj.
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        startConn();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);

        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_place = findViewById(R.id.tv_place);
        tv_chry = findViewById(R.id.tv_chry);
        tv_content = findViewById(R.id.tv_content);
        tv_faqiren = findViewById(R.id.tv_faqiren);
        tv_fuzeren = findViewById(R.id.tv_fuzeren);
        iv_expand_textview = findViewById(R.id.iv_expand_textview);
        tv_faqiren_phone =findViewById(R.id.tv_faqiren_phone);
        tv_fuzeren_phone =findViewById(R.id.tv_fuzeren_phone);

        nodata = findViewById(R.id.nodata);
        btn_richeng = findViewById(R.id.btn_richeng);
        btn_fujian = findViewById(R.id.btn_fujian);
        btn_renyuan = findViewById(R.id.btn_renyuan);
        btn_sendmessage = findViewById(R.id.btn_sendmessage);
        richeng_ll = findViewById(R.id.richeng_ll);
        fujian_ll = findViewById(R.id.fujian_ll);
        renyuan_ll = findViewById(R.id.renyuan_ll);

        richeng_recycler = findViewById(R.id.richeng_recycler);
        fujian_recycler = findViewById(R.id.fujian_recycler);
        renyuan_recycler = findViewById(R.id.renyuan_recycler);
        expandableTextView = findViewById(R.id.expandable_text);
        // Overwritten with false when the attendee list loads.
        isCollapsed = true;
        expandableTextView.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
                isTextExpanded = isExpanded;
            }
        });

        richeng_recycler.setLayoutManager(new LinearLayoutManager(context));
        fujian_recycler.setLayoutManager(new LinearLayoutManager(context));
        // Attendees appear five per row.
        renyuan_recycler.setLayoutManager(new GridLayoutManager(context, 5));

        // Nested scrolling is turned off so the lists move with the enclosing layout rather than
        // scrolling on their own.
        richeng_recycler.setNestedScrollingEnabled(false);
        fujian_recycler.setNestedScrollingEnabled(false);
        renyuan_recycler.setNestedScrollingEnabled(false);

        title.setText("会议详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as widgetOnKey: yemian "msg" returns to MessageActivity,
                // otherwise the list screen is reopened with the saved index.
                if ("msg".equals(yemian)) {
                    Intent intent = new Intent(context, MessageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HyglListActivity.class);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
                rylist = new ArrayList<Name_M>();
                finish();
            }
        });
        btn_richeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tab click gives its own button the selected background, shows only its
                // section, and sets nodata from that section's list.
                btn_richeng.setBackgroundResource(R.drawable.huiyixq_btn_bg);
                btn_fujian.setBackgroundResource(R.drawable.huiyi_btn_bg_light);
                btn_renyuan.setBackgroundResource(R.drawable.huiyi_btn_bg_light);

                richeng_ll.setVisibility(View.VISIBLE);
                fujian_ll.setVisibility(View.GONE);
                renyuan_ll.setVisibility(View.GONE);

                if (yclist != null && yclist.size() > 0) {
                    nodata.setVisibility(View.GONE);
                }else{
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_fujian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_richeng.setBackgroundResource(R.drawable.huiyi_btn_bg_light);
                btn_fujian.setBackgroundResource(R.drawable.huiyixq_btn_bg);
                btn_renyuan.setBackgroundResource(R.drawable.huiyi_btn_bg_light);

                richeng_ll.setVisibility(View.GONE);
                fujian_ll.setVisibility(View.VISIBLE);
                renyuan_ll.setVisibility(View.GONE);

                if (fjlist != null && fjlist.size() > 0) {
                    nodata.setVisibility(View.GONE);
                }else{
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_renyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_richeng.setBackgroundResource(R.drawable.huiyi_btn_bg_light);
                btn_fujian.setBackgroundResource(R.drawable.huiyi_btn_bg_light);
                btn_renyuan.setBackgroundResource(R.drawable.huiyixq_btn_bg);

                // The attendee tab always hides nodata, even with no attendees; tv_chry is already
                // hidden in that case.
                nodata.setVisibility(View.GONE);
                richeng_ll.setVisibility(View.GONE);
                fujian_ll.setVisibility(View.GONE);
                renyuan_ll.setVisibility(View.VISIBLE);
            }
        });

        btn_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HyXqNewActivity.this, TongxunnrActivity.class);
                // The cast needs the runtime list to be Serializable, as an ArrayList is; the
                // whole attendee list is sent, not only the visible 30.
                intent.putExtra("infoList", (Serializable)rylist);
                startActivity(intent);
            }
        });

        tv_faqiren_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo(fbr);
            }
        });

        tv_fuzeren_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo(fzr);
            }
        });

        // Reachable only with more than 30 attendees, since the icon is hidden otherwise; the
        // rylist.get calls for indexes 0–29 rely on that.
        iv_expand_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开和收缩
                if (isCollapsed) {
                    // Collapsing rebuilds shortrylist from the first 30 entries of rylist,
                    // dropping the appended remainder.
                    shortrylist.clear();
                    for (int i = 0; i < 30; i++) {
                        shortrylist.add(rylist.get(i));
                    }
                    mRenyuanAdapter.notifyDataSetChanged();
                    iv_expand_textview.setImageResource(R.drawable.xiajiantou);
                } else {
                    iv_expand_textview.setImageResource(R.drawable.shangjiantou);
                    // Expanding appends the remainder to the bound list, so the grid shows
                    // everyone.
                    shortrylist.addAll(morerylist);
                    mRenyuanAdapter.notifyDataSetChanged();
                }
                // Trace with 45 attendees: the first click shows 45 and sets the flag true; the
                // second shows 30 and sets it false again.
                isCollapsed = !isCollapsed; // 原来的基础上取反
            }
        });
    }

    private void startConn() {
        // Wraps the meeting number and General.userId into Bh_M, serializes it with Gson, and
        // starts HyxqConnection with handler; the progress dialog stays until a message dismisses
        // it.
        Bh_M bm = new Bh_M();
        bm.setBh(bh);
        bm.setUserid(General.userId);
        startProgress("正在加载，请稍后...");
        HyxqConnection xqconnection = new HyxqConnection(new Gson().toJson(bm), handler, TAG, context);
        xqconnection.start();

    }

    /**
     * Asks for confirmation before dialing. On confirm, a tel: ACTION_CALL intent starts at once
     * if CALL_PHONE is granted; otherwise the number is parked in pendingPhone and the permission
     * is requested.
     */
    public void showInfo(final String phone) {
        // 提示框

        new AlertDialog.Builder(cont)
                .setTitle("提示")
                .setMessage("确定拨打对方电话么？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                System.out.println("拨打的电话号码是：" + phone);
                                intent.setData(Uri.parse("tel:" + phone));

                                // On this branch the intent built above is dropped;
                                // onRequestPermissionsResult builds a new one from pendingPhone.
                                if (ActivityCompat.checkSelfPermission(cont, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    pendingPhone = phone;
                                    ActivityCompat.requestPermissions(HyXqNewActivity.this, new String[]{permission.CALL_PHONE}, CODE_FOR_CALL_PERMISSION);
                                } else {
                                    cont.startActivity(intent);
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {  public void onClick(DialogInterface dialog, int which) {}}).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only when the request code matches, the first result is a grant and a number is
        // pending; pendingPhone is cleared on every path so a later unrelated result cannot dial
        // it.
        if (requestCode == CODE_FOR_CALL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingPhone != null) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + pendingPhone));
            startActivity(intent);
        }
        pendingPhone = null;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points to this instance, so a newer
        // instance set in its own doBusiness is left in place.
        if (sActivity == this) {
            sActivity = null;
        }
        super.onDestroy();
    }

    // 附件下载
    public void fujiandownload(int postion) {
        // postion indexes fjlist; the progress dialog opened here is dismissed by msg_handler.
        startProgress("正在打开附件，请稍后...");
        // Only the last path segment of the server filename is kept, e.g. "docs/a/plan.doc"
        // becomes "plan.doc", so the local path stays directly inside Mydownload.
        String filename = baseName(fjlist.get(postion).getFilename());
        openfilename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mydownload/"
                + filename;
        // msg_handler's case 17 opens openfilename, so the download has to land at that same path
        // for the file to open.
        download = new FileDownloadConnection(fjlist.get(postion).getFileUrl(), filename, msg_handler);
        download.start();
    }

    private static String baseName(String name) {
        // Returns the part after the last separator via File.getName; null stays null.
        return name == null ? null : new File(name).getName();
    }

    private void startProgress(String str) {
        // Any earlier dialog is dismissed first so only one shows; the instance from the
        // constructor is replaced at once by createDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // Outside taps do not cancel it; the key listener dismisses on back and returns true,
        // consuming every key while the dialog is shown.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    public void setChrText() {
        // Joins with commas the names of attendees whose state is "1"; e.g. A(1), B(0), C(1) gives
        // "A,C". The first name gets no leading comma because the string is still empty at that
        // point.
        String chortStr = "";
        for (int i = 0; i < rylist.size(); i++) {
            if ("1".equals(rylist.get(i).getState())) { // 参会人员
                if (Validate.isNull(chortStr)) {
                    chortStr = chortStr + rylist.get(i).getName();
                } else
                    chortStr = chortStr + "," + rylist.get(i).getName();
            }
        }
        // isCollapsed is passed as the starting state of the attendee text.
        expandableTextView.setText(chortStr, isCollapsed, "0");
    }

    // 监听回退键
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // The back key mirrors the back button: it opens MessageActivity or the list screen with
        // index, resets rylist and finishes; false is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if ("msg".equals(yemian)) {
                    Intent intent = new Intent(context, MessageActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HyglListActivity.class);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
                rylist = new ArrayList<Name_M>();
                finish();
                break;
        }
        return false;
    }

    private void imgReset() {
        // Runs a script in the page that sets max-width 100% on every img, so wide images fit the
        // WebView width.
        tv_content
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName('img'); "
                        +

                        "for(var i=0;i<objs.length;i++)  " + "{"
                        + "var img = objs[i];       "
                        + "img.style.maxWidth = '100%'; "
                        + "  }" + "})()");
    }


    /**
     * Rescales images after each page load and keeps clicked links in this WebView.
     */
    private class MyWebViewClient extends WebViewClient { // 重写WebViewClient类
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
