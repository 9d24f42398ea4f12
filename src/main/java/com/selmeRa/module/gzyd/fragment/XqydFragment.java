/*
 * Shows one record chosen by two dependent spinners and lets some users open it for editing.
 * Loading runs as a chain of background connections that each report back to a Handler. startConn
 * fetches the xn list into handler, which picks an entry and requests the xq list. xqhandler picks
 * an xq entry and requests the record, and mhandler renders it in the WebView. The chain shares
 * the selection fields xn, xn_value, xq and xq_value, so each xq request relies on xn_value having
 * been set by the step before it.
 */
package com.selmeRa.module.gzyd.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzyd.GhydActivity;
import com.selmeRa.module.gzyd.GzydEditActivity;
import com.selmeRa.module.gzyd.bean.Ghyd_get;
import com.selmeRa.module.gzyd.bean.SimpleBean;
import com.selmeRa.module.gzyd.bean.Sngh_Get;
import com.selmeRa.module.gzyd.connection.GetXqListConnection;
import com.selmeRa.module.gzyd.connection.SnghConnection;
import com.selmeRa.module.gzyd.connection.XqydWebConnection;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.CustomProgressDialog;

import java.util.List;

public class XqydFragment extends LazyFragment{
    /**
     * Shown only when a record loads; hidden on any failure or empty result.
     */
    private WebView gzydgl_webview;
    public CustomProgressDialog progressDialog = null;
    private XqydWebConnection connection;
    /**
     * Fields of the loaded record, written by mhandler and read by the edit button listener; all
     * four are reset together on a failed load.
     */
    private String bt, xxnr,time,id;
    private Bundle bundle;
    private String[] xnNames, xqNames;
    private ArrayAdapter arrayAdapter2;
    private ArrayAdapter arrayAdapter1;
    private Button gzydcx_btn;
    private Handler mhandler;
    private Handler xqhandler, handler;
    /**
     * Becomes visible once xqhandler gets its first reply, whether that reply succeeds or fails.
     */
    @BindView(R.id.spinner_ll) LinearLayout spinner_ll;
    @BindView(R.id.notext) TextView notext;
    /**
     * xn and xq hold the display names, and xn_value and xq_value hold the ids sent to the server.
     */
    private String xn = null;
    private String xn_value = null;//学年
    private String xq = null;
    private String xq_value = null;//学期
    private Spinner xqyd_spinner1,xqyd_spinner2;//选择学期和学年
    private Context context;
    private View view;

    private StartProgress sp;
    private boolean isPrepared;
    /**
     * Spinner positions index these lists directly, because the name arrays are built from them in
     * the same order.
     */
    private List<SimpleBean> xnlist=null;
    private List<SimpleBean> xqlist=null;

    @Override
    public int initLayout() {
        return R.layout.fragment_xqyd;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        Logger.d("GhydActivity.bm_id==XqydFragment========="+ GhydActivity.bm_id);
        context = getActivity();
        sp = new StartProgress(context);
        //初始化控件
        xqyd_spinner1 = view.findViewById(R.id.xqyd_spinner1);
        xqyd_spinner2 = view.findViewById(R.id.xqyd_spinner2);
        gzydgl_webview = view.findViewById(R.id.gzydgl_webview);
        gzydcx_btn = view.findViewById(R.id.gzydcx_btn);
        // Receives the XqydWebConnection reply; every outcome first stops the progress indicator
        // and dismisses progressDialog if one exists.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                bundle = msg.getData();
                String msgdata = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Code 2 means a record arrived; any other code takes the branch that clears and
                // hides the display.
                if (msg.what == 2) {

                    bt = bundle.getString("bt");
                    xxnr = bundle.getString("xxnr");
                    time = bundle.getString("time");
                    id = bundle.getString("id");
                    // For bt "A" and xxnr "<p>x</p>", data becomes a centered h3 holding A
                    // followed by <p>x</p>, so xxnr is inserted as raw HTML.
                    String data = "<h3 style=\"text-align: center;\">" + bt + "</h3>" + xxnr;
                    gzydgl_webview.setBackgroundColor(Color.WHITE);
                    gzydgl_webview.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
                    gzydgl_webview.setVisibility(View.VISIBLE);
                    // The button shows when any of the three General flags is exactly "1"; calling
                    // equals on the literal also handles null flags.
                    if ("1".equals(General.isboss)||"1".equals(General.iszxxz)||"1".equals(General.iszr)) {
                        gzydcx_btn.setVisibility(View.VISIBLE);
                    }else{
                        gzydcx_btn.setVisibility(View.GONE);
                    }
                } else {
                    bt = "";
                    xxnr = "";
                    time = "";
                    id = "";
                    // An empty page is loaded so that the previous record's content does not stay
                    // in the WebView.
                    String data = "<h3 style=\"text-align: center;\">" + bt + "</h3>" + xxnr;
                    gzydgl_webview.setBackgroundColor(Color.WHITE);
                    gzydgl_webview.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
                    gzydcx_btn.setVisibility(View.GONE);
                    gzydgl_webview.setVisibility(View.GONE);
                    Toast.makeText(context, "暂无相关数据", Toast.LENGTH_SHORT).show();
                }
            }
        };
        gzydcx_btn.setOnClickListener(new View.OnClickListener() {    //编辑按钮监听
            @Override
            public void onClick(View v) {
                // The extras pass the current record and the current xn and xq selections, names
                // and ids, to the edit screen.
                Intent intent = new Intent(context, GzydEditActivity.class);
                intent.putExtra("xxnr", xxnr).putExtra("lx", "xqyd").putExtra("bt", bt).putExtra("id", id)
                        .putExtra("ym", 2).putExtra("yc", "yc").putExtra("xnname", xn).putExtra("xnid", xn_value).putExtra("bm_id", GhydActivity.bm_id)
                        .putExtra("xqname", xq).putExtra("xqid", xq_value);
                intent.putExtra("time", time);
                startActivity(intent);
            }
        });

        xqhandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                spinner_ll.setVisibility(View.VISIBLE);
                // Code 0 carries a List<SimpleBean> in obj; any other code shows the server's msg
                // string instead.
                if (msg.what == 0) {
                    xqlist = (List<SimpleBean>)msg.obj;
                    if (xqlist !=null && xqlist.size() > 0) {
                        notext.setVisibility(View.GONE);
                        xqNames = new String[xqlist.size()];
                        int num =0;
                        // The preselected index is the last entry whose id equals dqxqid. With ids
                        // a, b, c and dqxqid b, num is 1; with no match, num stays 0.
                        String dqxqid = msg.getData().getString("dqxqid");
                        for (int i =0; i <xqlist.size(); i++) {
                            xqNames[i] = xqlist.get(i).getName();
                            if(xqlist.get(i).getId().equals(dqxqid)){
                                num =i;
                            }
                        }
                        arrayAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_layout, xqNames);
                        arrayAdapter2.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                        xqyd_spinner2.setAdapter(arrayAdapter2);
                        xqyd_spinner2.setSelection(num);

                        // The selection fields are set directly here rather than through the
                        // listener, because the listener is attached only after setSelection.
                        xq_value = xqlist.get(num).getId();
                        xq = xqlist.get(num).getName();
                        Logger.d("xq_value============="+xq_value);
                        Sngh_Get sngh_get_xnyz=new Sngh_Get();
                        sngh_get_xnyz.setBm_id(GhydActivity.bm_id);
                        sngh_get_xnyz.setUserId(General.userId);
                        sngh_get_xnyz.setXn(xn_value);
                        sngh_get_xnyz.setXq(xq_value);
                        String mGson=new Gson().toJson(sngh_get_xnyz);
                        // Uses xn_value, which handler stored before starting the request that
                        // produced this reply, so both ids match the spinner selections.
                        connection = new XqydWebConnection(mGson, mhandler, getActivity());
                        connection.start();
                        //选择学期
                        xqyd_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // position indexes xqlist directly, which lines up because xqNames
                                // was built in xqlist order.
                                xq = xqlist.get(position).getName();
                                xq_value = xqlist.get(position).getId();

                                sp.startProgress();
                                Sngh_Get sngh_get_xqyd=new Sngh_Get();
                                sngh_get_xqyd.setBm_id(GhydActivity.bm_id);
                                sngh_get_xqyd.setUserId(General.userId);
                                sngh_get_xqyd.setXn(xn_value);
                                sngh_get_xqyd.setXq(xq_value);
                                String mGson=new Gson().toJson(sngh_get_xqyd);
                                connection = new XqydWebConnection(mGson, mhandler, getActivity());
                                connection.start();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else {
                        // A single placeholder entry keeps the spinner from being empty; no
                        // listener is attached to it in this branch.
                        String[] noXq = {"暂无学期信息"};
                        arrayAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_layout, noXq);
                        arrayAdapter2.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                        xqyd_spinner2.setAdapter(arrayAdapter2);
                        notext.setVisibility(View.VISIBLE);
                        gzydgl_webview.setVisibility(View.GONE);
                        gzydcx_btn.setVisibility(View.GONE);
                        Toast.makeText(context,"暂无相关数据",Toast.LENGTH_LONG).show();
                    }
                }else {
                    notext.setVisibility(View.VISIBLE);
                    gzydcx_btn.setVisibility(View.GONE);
                    gzydgl_webview.setVisibility(View.GONE);
                    Toast.makeText(context,msg.getData().getString("msg"),Toast.LENGTH_LONG).show();
                }
            }
        };
        // Receives the reply to startConn; on success it fills the first spinner and starts the xq
        // list request.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 0) {
                    xnlist = (List<SimpleBean>)msg.obj;
                    if (xnlist !=null && xnlist.size() > 0) {
                        notext.setVisibility(View.GONE);
                        xnNames = new String[xnlist.size()];
                        int num = 0;
                        // Same rule as in xqhandler: the last id equal to dqxnid wins, otherwise
                        // index 0.
                        String dqxnid = msg.getData().getString("dqxnid");
                        for (int i =0; i <xnlist.size(); i++) {

                            if(xnlist.get(i).getId().equals(dqxnid)){
                                num =i;
                            }
                            xnNames[i] = xnlist.get(i).getName();
                        }
                        arrayAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_layout, xnNames);
                        arrayAdapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                        xqyd_spinner1.setAdapter(arrayAdapter1);
                        // The chosen xn must be stored before the xq request starts, because
                        // xqhandler and the record request read xn_value.
                        xn = xnlist.get(num).getName();
                        xn_value = xnlist.get(num).getId();
                        xqyd_spinner1.setSelection(num);
                        Sngh_Get sngh_get_xnyz=new Sngh_Get();
                        sngh_get_xnyz.setBm_id(GhydActivity.bm_id);
                        sngh_get_xnyz.setUserId(General.userId);
                        sngh_get_xnyz.setXn(xn_value);
                        String mGson=new Gson().toJson(sngh_get_xnyz);
                        // The request carries only bm_id, userId and xn, and its reply goes to
                        // xqhandler, which rebuilds the second spinner.
                        GetXqListConnection mSnghConnection=new GetXqListConnection(mGson,xqhandler,TAG,context,"xqyd");
                        mSnghConnection.start();
                        // Changing xn re-requests the xq list; xqhandler then replaces the second
                        // spinner's adapter and loads a record for its preselected entry.
                        xqyd_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                sp.startProgress();
                                xn = xnlist.get(position).getName();
                                xn_value = xnlist.get(position).getId();
                                Sngh_Get sngh_get_xnyz=new Sngh_Get();
                                sngh_get_xnyz.setBm_id(GhydActivity.bm_id);
                                sngh_get_xnyz.setUserId(General.userId);
                                sngh_get_xnyz.setXn(xn_value);
                                String mGson=new Gson().toJson(sngh_get_xnyz);
                                GetXqListConnection mSnghConnection=new GetXqListConnection(mGson,xqhandler,TAG,context,"xqyd");
                                mSnghConnection.start();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }else {
                        // With no xn entries, both spinners get placeholders, because no xq list
                        // can be requested.
                        String[] noXn = {"暂无学年信息"};
                        arrayAdapter1 = new ArrayAdapter<String>(context, R.layout.spinner_layout, noXn);
                        arrayAdapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        xqyd_spinner1.setAdapter(arrayAdapter1);
                        String[] noXq= {"暂无学期信息"};
                        arrayAdapter2 = new ArrayAdapter<String>(context, R.layout.spinner_layout, noXq);
                        arrayAdapter2.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        xqyd_spinner2.setAdapter(arrayAdapter2);
                        notext.setVisibility(View.VISIBLE);
                        gzydcx_btn.setVisibility(View.GONE);
                        gzydgl_webview.setVisibility(View.GONE);
                        Toast.makeText(context,"暂无相关数据",Toast.LENGTH_LONG).show();
                    }
                }else {
                    // In this failure branch the WebView and edit button keep whatever visibility
                    // they already had.
                    notext.setVisibility(View.VISIBLE);
                    Toast.makeText(context,"暂无相关数据",Toast.LENGTH_LONG).show();
                }
            }
        };

        // Set before lazyLoad, because lazyLoad returns early while isPrepared is false.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 获取学年id
     */
    public void startConn() {
        // The first request of the chain sends only bm_id and userId, and its reply goes to
        // handler.
        Ghyd_get ghyd_get = new Ghyd_get();
        ghyd_get.setBm_id(GhydActivity.bm_id);
        ghyd_get.setUserId(General.userId);
        String mGson = new Gson().toJson(ghyd_get);
        SnghConnection mSnghConnection = new SnghConnection(mGson, handler, TAG, context, "xqyd");
        mSnghConnection.start();
    }


    @Override
    protected void lazyLoad() {
        // Loading starts only after doBusiness has created the views and handlers and while
        // isVisible from the base class is true.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Creates a Handler on the calling thread and delays startConn by 1000 ms. Each call that
        // passes the guard schedules another full load chain.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startConn();
            }
        }, 1000);

    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }


}
