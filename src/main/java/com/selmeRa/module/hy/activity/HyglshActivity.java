/*
 * Shows one record's detail screen and lets the user review, submit, or edit its item list.
 * doBusiness reads the launching Intent's extras and uses iskxg and state to choose which bottom
 * controls appear. It then sends a Bh_M request through HyxqConnection, and mhandler fills the
 * views when the reply arrives. Four Handlers receive the results of the detail load, the
 * attachment download, the submit and the item delete; each first dismisses the progressDialog
 * that startProgress opened before the request. The adapter, showadaperchoice and onActivityResult
 * all work on the same yclist, changing it in place and calling notifyDataSetChanged. The static
 * rylist and expandableTextView let the static setChrText run without an instance.
 */
package com.selmeRa.module.hy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.chooseFile.FileDownloadConnection;
import com.selmeRa.module.communication.bean.Bh_M;
import com.selmeRa.module.gzrz.tools.ExpandableTextView;
import com.selmeRa.module.hy.adapter.HyycshAdapter;
import com.selmeRa.module.hy.bean.HyglxqBean;
import com.selmeRa.module.hy.bean.Hyrc_Bean;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.hy.bean.Ycbh_M;
import com.selmeRa.module.hy.connection.HyxqConnection;
import com.selmeRa.module.hy.connection.HyycdeleteSubmitConnection;
import com.selmeRa.module.hy.connection.SqHyConnection;
import com.selmeRa.module.tzgg.tools.NormalListDialog;
import com.selmeRa.module.tzgg.tools.OnOperItemClickL;
import com.selmeRa.util.OpenFile;
import com.selmeRa.view.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hooks for events, widget messages, parameters and initQtData are left empty; all setup
 * happens in doBusiness, and the layout comes from initLayout.
 */
public class HyglshActivity extends BaseActivity {

    private Context context;
    private ImageView back;
    private TextView title;
    /**
     * Key taken from the "hybh" extra; it is sent with the detail load, the submit and the delete,
     * and passed on to HyycEditActivity, RypxActivity and HyryshActivity.
     */
    private String bh;
    private TextView hyglsh_time, hyglsh_dd, hyglsh_theme, hyglsh_fqr, hyglsh_fzr;
    private String iskxg;
    private WebView hyglsh_nr;
    private Button hygl_apply, hygl_yrpx;
    private HyglxqBean bean;
    private HyxqConnection xqconnection;
    /**
     * Each Handler receives one connection's result. mhandler, tjhandler and ycdeletehandler treat
     * what == 2 as success, and msg_handler uses 17.
     */
    private Handler mhandler, msg_handler, tjhandler, ycdeletehandler;
    private RecyclerView hyglsh_hyyclist;
    private HyycshAdapter hyycshAdapter;
    /**
     * Item list of the first rclist entry; the adapter displays this same list object, so edits
     * made to it show after notifyDataSetChanged.
     */
    private List<HyycBean> yclist;
    private List<Filename_M> fjlist;
    private List<Hyrc_Bean> rclist;
    private TextView fujian;
    private LinearLayout fujian_ll, bottom_btn_ll;
    private RelativeLayout add_item;
    private String state;
    private SqHyConnection sqHyConnection;
    private boolean issh;
    private HyycdeleteSubmitConnection hyycdeleteSubmitConnection;
    /**
     * ycdeleteposition is set each time the choice dialog opens, but yceditposition only when Edit
     * is pressed; both are indexes into yclist.
     */
    private int ycdeleteposition, yceditposition;
    /**
     * These request codes tell the two HyycEditActivity results apart in onActivityResult.
     */
    private final int REQUEST_HYYC_EDIT = 100;
    private final int REQUEST_HYYC_ADD = 200;
    /**
     * Passed back unchanged to HyglListActivity when this screen returns there.
     */
    private int index;
    /**
     * When this is "msg", leaving returns to MessageActivity; any other value, including null,
     * returns to HyglListActivity.
     */
    private String yemian;
    /**
     * Local path that msg_handler opens once the download reports 17; it is set just before each
     * download starts.
     */
    public String openfilename;
    private FileDownloadConnection download;
    /**
     * Parallel arrays: entry i of mStringItems and of path both come from fjlist entry i, so the
     * dialog position indexes both.
     */
    private String[] mStringItems = null;
    private String[] path;
    /**
     * Static, so setChrText can read it and it outlives each instance; mhandler fills it and
     * HyryshActivity receives it.
     */
    public static List<Name_M> rylist = new ArrayList<>();
    /**
     * Static so the static setChrText can reach the view; onDestroy clears it only if it belongs
     * to the instance being destroyed.
     */
    private static ExpandableTextView expandableTextView;
    private static boolean isCollapsed = false; //展开控件的状态
    /**
     * Only one progress dialog is tracked; startProgress replaces it and every handler dismisses
     * it.
     */
    private CustomProgressDialog progressDialog = null;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hyglsh;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Handlers, dialogs and adapters below use this field as their Context.
        context = this;
        bh = getIntent().getStringExtra("hybh");
        state = getIntent().getStringExtra("state");
        iskxg = getIntent().getStringExtra("iskxg");
        yemian = getIntent().getStringExtra("yemian");
        index = getIntent().getIntExtra("index", 0);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("会议详情");
        hyglsh_time = findViewById(R.id.hyglsh_time);
        hyglsh_dd = findViewById(R.id.hyglsh_dd);
        hyglsh_theme = findViewById(R.id.hyglsh_theme);
        expandableTextView = findViewById(R.id.expandable_text);
        // The static flag outlives earlier instances, so it is reset here before the listener
        // starts updating it.
        isCollapsed = true;
        expandableTextView.setListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(boolean isExpanded) {
                // Stores the reported flag as it is; setChrText passes it back to setText on the
                // next redraw.
                isCollapsed = isExpanded;
            }
        });
        hyglsh_fqr = findViewById(R.id.hyglsh_fqr);
        hyglsh_fzr = findViewById(R.id.hyglsh_fzr);
        hyglsh_nr = findViewById(R.id.hyglsh_nr);
        fujian_ll = findViewById(R.id.fujian_ll);
        fujian = findViewById(R.id.fujian);
        hyglsh_hyyclist = findViewById(R.id.hyglsh_hyyclist);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        hyglsh_hyyclist.setLayoutManager(manager);
        hygl_apply = findViewById(R.id.hygl_apply);
        hygl_yrpx = findViewById(R.id.hygl_yrpx);
        bottom_btn_ll = findViewById(R.id.bottom_btn_ll);
        add_item = findViewById(R.id.add_item);
        // Cases: iskxg "1" with state "2" or "3" enables review mode (issh true, plus the add and
        // RypxActivity controls); iskxg "1" with state "1" hides the bottom bar; another iskxg
        // with state "2" keeps the bar, so hygl_apply acts as submit; any other state hides it.
        if ("1".equals(iskxg)) {
            if ("2".equals(state) || "3".equals(state)) {
                hygl_apply.setOnClickListener(ocl);
                hygl_apply.setText("审 核 人 员");
                hygl_yrpx.setVisibility(View.VISIBLE);
                hygl_yrpx.setOnClickListener(ocl);
                add_item.setVisibility(View.VISIBLE);
                issh = true;
            } else {
                bottom_btn_ll.setVisibility(View.GONE);
            }
        } else {
            // The empty branch leaves the bottom bar visible, with issh still false.
            if ("2".equals(state)) {
            } else {
                bottom_btn_ll.setVisibility(View.GONE);
            }
        }
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) progressDialog.dismiss();
                if (msg.what == 2) {
                    // On success, msg.obj carries the parsed HyglxqBean.
                    bean = (HyglxqBean) msg.obj;
                    hyglsh_time.setText(bean.getTime());
                    hyglsh_dd.setText(bean.getDd());
                    hyglsh_theme.setText(bean.getTheme());
                    // Null content is replaced with an empty string so the WebView always receives
                    // a string to load.
                    if (Validate.isNull(bean.getHynr())) bean.setHynr("");
                    hyglsh_nr.loadDataWithBaseURL(null, bean.getHynr(), "text/html", "utf-8", null);
                    // JavaScript is enabled so that the imgReset script, run from
                    // MyWebViewClient.onPageFinished, can take effect.
                    hyglsh_nr.getSettings().setJavaScriptEnabled(true);
                    hyglsh_nr.getSettings().setBlockNetworkImage(false);
                    hyglsh_nr.setWebViewClient(new MyWebViewClient());
                    // The static list is replaced by the loaded participants before setChrText
                    // builds the display text from it.
                    rylist = bean.getChylist();
                    Log.e(TAG, "handleMessage: @@@@@@@@@@@@" + rylist.size());
                    setChrText();
                    hyglsh_fqr.setText(Validate.isNullTodefault(bean.getFqr(), ""));
                    hyglsh_fzr.setText(Validate.isNullTodefault(bean.getFzr(), ""));
                    fjlist = bean.getFjlist();
                    // For example, two attachments build arrays of length 2, and tapping fujian
                    // lists their names; with none, the whole attachment row is hidden and fujian
                    // gets no listener.
                    if (fjlist != null && fjlist.size() > 0) {
                        fujian_ll.setVisibility(View.VISIBLE);
                        mStringItems = new String[fjlist.size()];
                        path = new String[fjlist.size()];
                        for (int i = 0; i < fjlist.size(); i++) {
                            mStringItems[i] = fjlist.get(i).getFilename();
                            path[i] = fjlist.get(i).getFileUrl();
                        }
                        fujian.setOnClickListener(listener);
                    } else {
                        fujian_ll.setVisibility(View.GONE);
                    }
                    rclist = bean.getHyyclist();
                    // Only the first rclist entry's items are shown. Without entries, an empty
                    // list is used so the adapter and later additions still have a list to work
                    // on.
                    yclist = (rclist != null && rclist.size() > 0) ? rclist.get(0).getItemlist() : new ArrayList<HyycBean>();
                    hyycshAdapter = new HyycshAdapter(context, yclist, HyglshActivity.this, iskxg, state);
                    hyglsh_hyyclist.setAdapter(hyycshAdapter);
                } else {
                    // On failure, the error text is read from the "msg" key of the message's data
                    // Bundle.
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        msg_handler = new Handler() {
            @Override
            @RequiresApi(api = 24)
            public void handleMessage(Message message) {
                if (progressDialog != null) progressDialog.dismiss();
                // 17 marks a finished download; the file at openfilename is then opened if it
                // exists.
                if (message.what == 17) {
                    File file = new File(openfilename);
                    if (file != null && file.exists()) {
                        String type = null;
                        try {
                            // If getMIMEType throws VerifyError, type stays null and the non-"wps"
                            // branch is taken with a null type.
                            type = OpenFile.getMIMEType(file);
                        } catch (VerifyError error) {
                            error.printStackTrace();
                        }
                        // A "wps" type is opened by path alone; any other type passes the File and
                        // the MIME type, and each branch shows its own toast when opening returns
                        // false.
                        if ("wps".equals(type)) {
                            boolean ok = false;
                            try {
                                ok = OpenFile.openFile(openfilename, context);
                            } catch (VerifyError error) {
                                error.printStackTrace();
                            }
                            if (!ok) {
                                Toast.makeText(context, " 文件打开失败，请检查手机是否安装WPS", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            boolean ok = false;
                            try {
                                ok = OpenFile.openFile(file, context, type);
                            } catch (VerifyError error) {
                                error.printStackTrace();
                            }
                            if (!ok) {
                                Toast.makeText(context, " 文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }else{
                    // For any other code, the text of message.obj is shown.
                    Toast.makeText(context, message.obj.toString(), Toast.LENGTH_LONG).show();
                }
            }
        };
        tjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) progressDialog.dismiss();
                // After a successful submit, the screen returns to its source, resets the static
                // rylist and finishes.
                if (msg.what == 2) {
                    Toast.makeText(context, "申请成功！", Toast.LENGTH_LONG).show();
                    if ("msg".equals(yemian)) {
                        Intent intent = new Intent(context, MessageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HyglListActivity.class);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                    rylist = new ArrayList<>();
                    finish();
                } else {
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
        ycdeletehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) progressDialog.dismiss();
                // Removes the entry recorded when the choice dialog opened; for example, deleting
                // index 1 of four items leaves three, and the rows after it shift up.
                if (msg.what == 2) {
                    Log.e(TAG, "handleMessage: " + ycdeleteposition);
                    yclist.remove(ycdeleteposition);
                    hyycshAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        };
        back.setOnClickListener(ocl);
        // This registers hygl_apply in every mode, since doBusiness registers it only in review
        // mode; ocl picks the action from issh at click time.
        hygl_apply.setOnClickListener(ocl);
        add_item.setOnClickListener(ocl);
        // Request body: Bh_M with bh and General.userId, serialized to JSON by Gson.
        Bh_M bh_m = new Bh_M();
        bh_m.setBh(bh);
        bh_m.setUserid(General.userId);
        // The progress dialog opens before the request starts, and mhandler closes it on either
        // outcome.
        startProgress("正在加载，请稍后...");
        xqconnection = new HyxqConnection(new Gson().toJson(bh_m), mhandler, TAG, context);
        xqconnection.start();
    }

    //将参会人员中state=1的姓名拼成字符串
    public static void setChrText() {
        String chr = "";
        for (int i = 0; i < rylist.size(); i++) {
            if ("1".equals(rylist.get(i).getState())) {
                // The first matching name goes in without a leading comma. Example: A (state "1"),
                // B ("0"), C ("1") gives "A,C".
                if(Validate.isNull(chr)) {
                    chr += rylist.get(i).getName();
                }else{
                    chr += ","+rylist.get(i).getName();
                }
            }
        }
        // The view may be null after onDestroy cleared it, in which case only the text update is
        // skipped.
        if (expandableTextView != null) {
            expandableTextView.setText(chr,isCollapsed,"0");
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Lists the attachment names collected by mhandler; picking one starts a download of
            // the matching URL.
            final NormalListDialog dialog = new NormalListDialog(context, mStringItems);
            dialog.title("附件下载")
                    .titleBgColor(Color.parseColor("#535353"))
                    .itemPressColor(Color.parseColor("#85D3EF"))
                    .itemTextColor(Color.parseColor("#303030"))
                    .layoutAnimation(null)
                    .show(R.style.myDialogAnim);
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    startProgress("正在打开附件，请稍后...");
                    // Only the last path segment of the listed name is kept; for example,
                    // "docs/a.pdf" becomes "a.pdf", saved under Mydownload on external storage.
                    String filename = new File(mStringItems[position]).getName();
                    openfilename = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Mydownload/" + filename;
                    // The download reports to msg_handler, which opens openfilename, so that path
                    // has to be set before start.
                    download=new FileDownloadConnection(path[position],filename,msg_handler);
                    download.start();
                    dialog.dismiss();
                }
            });
        }
    };

    public void showadaperchoice(final int position) {
        // Recorded before any choice is made, so ycdeletehandler removes the row that opened this
        // dialog.
        ycdeleteposition = position;
        AlertDialog1 builder = new AlertDialog1(context).builder();
        builder.setMsg("请选择操作方式！");
        builder.setTitle("提示");
        builder.setPositiveButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HyycEditActivity.class);
                intent.putExtra("hybh", bh);
                intent.putExtra("lx", "edit");
                yceditposition = position;
                // The item goes to the edit screen as a Serializable; the result comes back
                // through onActivityResult under REQUEST_HYYC_EDIT.
                intent.putExtra("ycitem", (Serializable) yclist.get(position));
                startActivityForResult(intent, REQUEST_HYYC_EDIT);
            }
        });
        builder.setNegativeButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item key is read when Delete is pressed, before the confirmation dialog, and
                // is the key sent in the request.
                final String ycbh = yclist.get(position).getBh();
                AlertDialog1 builder = new AlertDialog1(context).builder();
                builder.setMsg("是否确定删除此议程！");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request body: Ycbh_M with the record key bh, the item key ycbh and the
                        // user id.
                        Ycbh_M bh_m = new Ycbh_M();
                        bh_m.setHybh(bh);
                        bh_m.setYcbh(ycbh);
                        bh_m.setUserId(General.userId);
                        startProgress("正在删除，请稍后...");
                        Log.e(TAG, "onClick: " + new Gson().toJson(bh_m));
                        hyycdeleteSubmitConnection = new HyycdeleteSubmitConnection(new Gson().toJson(bh_m), ycdeletehandler, TAG, context);
                        hyycdeleteSubmitConnection.start();
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                builder.show();
            }
        });
        builder.show();
    }

    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    if ("msg".equals(yemian)) {
                        Intent intent = new Intent(context, MessageActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HyglListActivity.class);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                    // rylist is static and outlives this activity, so it is replaced with an empty
                    // list before leaving.
                    rylist = new ArrayList<>();
                    finish();
                    break;
                // Only registered as a click target in review mode.
                case R.id.hygl_yrpx:
                    Intent intent2 = new Intent(context, RypxActivity.class);
                    intent2.putExtra("hybh", bh);
                    startActivity(intent2);
                    break;
                case R.id.add_item:
                    Intent intent1 = new Intent(context, HyycEditActivity.class);
                    // lx "adddd" marks an add launch, as opposed to the "edit" launch in
                    // showadaperchoice; the result arrives under REQUEST_HYYC_ADD.
                    intent1.putExtra("lx", "adddd");
                    intent1.putExtra("hybh", bh);
                    startActivityForResult(intent1, REQUEST_HYYC_ADD);
                    break;
                case R.id.hygl_apply:
                    // In review mode this opens HyryshActivity with the current participant list;
                    // otherwise it asks for confirmation and submits through SqHyConnection, with
                    // tjhandler receiving the reply.
                    if (issh) {
                        Intent intent = new Intent(context, HyryshActivity.class);
                        intent.putExtra("hybh", bh);
                        intent.putExtra("yemian", "hysh");
                        intent.putExtra("rylist", (Serializable) rylist);
                        startActivity(intent);
                    } else {
                        AlertDialog1 builder = new AlertDialog1(context).builder();
                        builder.setMsg("确定提交申请单吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bh_M bh_m = new Bh_M();
                                bh_m.setUserid(General.userId);
                                bh_m.setBh(bh);
                                startProgress("正在提交，请稍后...");
                                sqHyConnection = new SqHyConnection(new Gson().toJson(bh_m), tjhandler, TAG, context);
                                sqHyConnection.start();
                            }
                        });
                        builder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        builder.show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and a cancelled edit or add leaves yclist unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_HYYC_EDIT:
                        Log.e(TAG, "onActivityResult: " + data.getSerializableExtra("ycitem"));
                        HyycBean ycbean = (HyycBean) data.getSerializableExtra("ycitem");
                        // Seven fields are copied into the existing object instead of swapping in
                        // the returned one, so the adapter's list keeps the same entry at
                        // yceditposition.
                        yclist.get(yceditposition).setJssj(ycbean.getJssj());
                        yclist.get(yceditposition).setYcnr(ycbean.getYcnr());
                        yclist.get(yceditposition).setBh(ycbean.getBh());
                        yclist.get(yceditposition).setKssj(ycbean.getKssj());
                        yclist.get(yceditposition).setTheme(ycbean.getTheme());
                        yclist.get(yceditposition).setState(ycbean.getState());
                        yclist.get(yceditposition).setYcdd(ycbean.getYcdd());
                        hyycshAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_HYYC_ADD:
                        Log.e(TAG, "onActivityResult: " + data.getSerializableExtra("ycitem"));
                        HyycBean ycbean1 = (HyycBean) data.getSerializableExtra("ycitem");
                        // The returned item is appended at the end of the list.
                        yclist.add(ycbean1);
                        hyycshAdapter.notifyDataSetChanged();
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles pages loaded into hyglsh_nr after setWebViewClient is called in mhandler.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();//重置webview中img标签的图片大小
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Tapped links load inside the same WebView.
            view.loadUrl(url);
            //如果不需要其他对点击链接事件的处理返回true，否则返回false
            return true;
        }
    }

    //缩放重置图片
    private void imgReset() {
        // Injects a script that sets max-width 100% on every img element, so wide images shrink to
        // the view's width.
        hyglsh_nr.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "   img.style.maxWidth = '100%'; " +
                "}" +
                "})()");
    }

    private void startProgress(String str) {
        // Closes any dialog still showing, so only one progress dialog is on screen at a time.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        // Touches outside the dialog do not dismiss it; the back key dismisses it, and the key
        // listener returns true, so the key is consumed by the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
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

    @Override
    protected void onDestroy() {
        // The view is cleared only if it belongs to this instance, so a newer instance's view is
        // left in place.
        if (expandableTextView != null && expandableTextView.getContext() == this) {
            expandableTextView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean widgetOnKey(int i, KeyEvent event) {
        // The back key does the same as the back button: it goes to the source screen, resets
        // rylist and finishes. The method returns false for every key.
        if (event.KEYCODE_BACK == i) {
            if ("msg".equals(yemian)) {
                Intent intent = new Intent(context, MessageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, HyglListActivity.class);
                intent.putExtra("index", index);
                startActivity(intent);
            }
            rylist = new ArrayList<>();
            finish();
        }
        return false;
    }
}
