/*
 * Shows a paged list of notices fetched over the network: pull-down reloads from the first page
 * and pull-up appends the next page. doBusiness wires the add button, the refresh listener and the
 * list layout, then calls startConn. startConn serialises the user id and current page index to
 * JSON and gives it to TzggListConnection together with the activity's handler, and replies come
 * back through widgetHandle. The shared index field records the page last requested and decides
 * whether a successful reply replaces the list or appends to it. The first successful reply stores
 * sclj and builds the adapter, so initView has run before any load-more reply touches adapter.
 */
package com.selmeRa.module.tzgg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.xiaoxi.tzgg.TzggActivity;
import com.selmeRa.module.tzgg.adapter.TzggRecyclerAdapter;
import com.selmeRa.module.tzgg.bean.TzggItem_M;
import com.selmeRa.module.tzgg.connection.TzggListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:通知公告Activity
 */
public class TzggListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ttgg_fab)
    FloatingActionButton cFab;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.tzgg_recyclerview)
    RecyclerView tzggRecyclerview;
    @BindView(R.id.tzgg_refresh_layout)
    SwipyRefreshLayout refreshLayout;

    /**
     * Set in doBusiness and handed to every TzggListConnection.
     */
    private Context context;
    private Bundle bundle;
    public CustomProgressDialog progressDialog = null;
    private TzggListConnection connection;
    /**
     * One bean is reused for every request; only userId and index are overwritten before each
     * serialisation.
     */
    private ListConnBean bean = new ListConnBean();;
    /**
     * list backs the adapter; morelist only carries one extra page before it is appended to list.
     */
    private List<TzggItem_M> list,morelist;
    /**
     * Page number sent with each request: set to 1 in doBusiness, reset to 1 by pull-down, raised
     * by one on each pull-up.
     */
    private int index = 0;
    /**
     * TOP_REFRESH also serves as the first page number. For example, the first load sends 1 and
     * two pull-ups send 3; if the third request fails, widgetHandle steps index back to 2, so the
     * next pull-up asks for page 3 again.
     */
    private final int TOP_REFRESH = 1, BOTTOM_REFRESH = 2;
    /**
     * Stays true until the first successful reply, which builds the adapter.
     */
    private boolean isfirst = true;
    private TzggRecyclerAdapter adapter;
    /**
     * Read only from the first successful reply and forwarded to the add and detail screens; it is
     * null until then.
     */
    private String sclj ;
    /**
     * Holds the value from the item tapped most recently.
     */
    public String xqjzlj = "";
    @Override
    public int initLayout() {
        return R.layout.activity_tzgg_list;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * msg.what 1 logs, 2 is a successful list response and 3 shows the error text. A failed
     * bottom load (1 or 3) steps index back. On every path the refresh spinner is stopped at the end.
     */
    @Override
    public void widgetHandle(Message msg) {
        bundle = msg.getData();
        String info = bundle.getString("msg");

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1:
                KL.e(info);
                if (index > TOP_REFRESH) {
                    index--;
                }
                break;
            case 2:
                // Only the first success reads sclj, so later replies never change it.
                if (isfirst) {
                    sclj = bundle.getString("sclj");
                    initData();
                    initView();
                    isfirst = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } else {
                    // On a pull-down reply the old rows are cleared, and initData plus initView
                    // rebuild the adapter around the returned list instead of notifying the old
                    // one.
                    if (index == TOP_REFRESH) {
                        list.clear();
                        initData();
                        initView();
                        Log.i("aaaa", "" + list.size());
                        refreshLayout.setRefreshing(false);
                    } else {
                        // morelist is emptied and refilled by getlist, then appended, so list
                        // grows by one page per successful pull-up.
                        morelist.clear();
                        morelist = TzggListConnection.getlist(morelist);
                        list.addAll(morelist);
                        adapter.notifyDataSetChanged();
                        Log.i("aaaa", "" + list.size());
                        refreshLayout.setRefreshing(false);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
            case 3:
                KL.d(info);
                if (index > TOP_REFRESH) {
                    index--;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                refreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
        // This also stops the spinner for case 1 and unknown codes, which do not stop it
        // themselves.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        title.setText("公告");
        // Only the exact value "0" hides the add button; any other value, null included, leaves it
        // visible.
        if("0".equals(General.ggqx)){
            cFab.setVisibility(View.GONE);
        }
        cFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(TzggListActivity.this, TzggAddActivity.class);
                // sclj is still null here if no load has succeeded yet; the list activity finishes
                // right after launching the add screen.
                intent.putExtra("sclj", sclj);
                Log.d(TAG, "onClick: ssss"+sclj);
                startActivity(intent);
                finish();
            }
        });
        //设置刷新事件
        refreshLayout.setOnRefreshListener(this);
        //设置RecyclerView的排列方式
        tzggRecyclerview.setLayoutManager(new LinearLayoutManager((cont)));

        // Set before the first startConn so the initial request asks for page 1.
        index = TOP_REFRESH;
        //定义一个集合，存放TzggItem_M
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        startConn();
    }


    private void initData() {
        //获取接口返回数据
        list = TzggListConnection.getlist(list);
    }

    private void initView() {
        //recyclerView适配器
        adapter = new TzggRecyclerAdapter(cont, list);
        tzggRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new TzggRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                TzggItem_M docBean = new TzggItem_M();
                //把用户点击的item对象的TzggItem_M传递
                docBean = list.get(position);
                xqjzlj = docBean.getXqjzlj();
                Intent intent = new Intent();
                intent.setClass(cont, GgtzActivity.class);
                intent.putExtra("userId", General.userId)
                        .putExtra("bh", docBean.getBh())
                        .putExtra("xqjzlj", docBean.getXqjzlj())
                        .putExtra("sclj",sclj);
                // The detail screen gets the user id, the item's bh and xqjzlj and the shared
                // sclj, and this list then finishes.
                cont.startActivity(intent);
                cont.finish();  //结束activity
            }
        });
    }
    @OnClick(R.id.back_rl)
    public void onClick() {
        // Closes any detail screen still held in GgtzActivity.cont before returning to
        // TzggActivity, the same target the back key uses.
        if (GgtzActivity.cont != null){
            GgtzActivity.cont.finish();
        }

        Intent intent = new Intent(this, TzggActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRefresh(int i) {
        dataOption(TOP_REFRESH);
        // This toast appears as soon as the refresh starts, before any reply arrives.
        Toast.makeText(this, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int i) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * TOP_REFRESH resets to page 1 and drops the current child views; BOTTOM_REFRESH moves to the
     * next page; any other value does nothing.
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = TOP_REFRESH;
                tzggRecyclerview.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                index++;
                startConn();
                break;
        }
    }

    @Override
    public void initQtData() {

    }
    private void startConn() {
        startProgress();
        //设置通知列表请求时的user
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        String lx = "tzgg";
        // The handler passed here is the route by which the connection's results reach
        // widgetHandle; lx tells it which list to fetch.
        connection = new TzggListConnection(_json,handler, lx,TAG, context);
    }

    //显示进度对话框
    private void startProgress() {
        // Any earlier dialog is dismissed first, so only one progress dialog is shown per request.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        // The listener returns true for every key, so back only dismisses the dialog and no key
        // reaches the activity while it is showing.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
     }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back always reopens TzggActivity and finishes this screen; false is returned for every
        // key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, TzggActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

}
