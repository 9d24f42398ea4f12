/*
 * Lists entries for the current user in a RecyclerView, loading them page by page. startConn
 * serialises the user id and page index into JSON and builds a ZLXDjsListConnection, passing it
 * the handler. The handler reacts to messages whose what is 1 (error), 2 (success) or 3 (no more
 * data). On success it either builds the list and adapter, replaces them after a pull-down, or
 * appends a further page after a pull-up. The index field and the isfirst flag together decide
 * which of these happens, so both must be set correctly before each startConn call.
 */
package com.selmeRa.module.zlxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.zlxd.adapter.ZlxdjsAdapter;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.module.zlxd.connection.ZLXDjsListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ZlqsActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title1)
    TextView title1;
    public CustomProgressDialog progressDialog = null;
    @BindView(R.id.receive_recycler)
    RecyclerView receiveRecycler;
    @BindView(R.id.refresh_layout_receive)
    SwipyRefreshLayout refreshLayoutReceive;
    @BindView(R.id.noinfo)
    TextView noinfo;

    private Bundle bundle;
    ZlxdjsAdapter adapter;
    private ListConnBean bean = new ListConnBean();
    /**
     * 列表list
     */
    private List<ZlxdBean_M> list;
    private List<ZlxdBean_M> morelist;
    /**
     * 异步通讯
     */
    private ZLXDjsListConnection connection;
    private Handler handler;

    /**
     * Page number sent with each request; 1 is the first page, and after the first load the
     * handler treats any other value as a page to append.
     */
    private int index = 0;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    /**
     * True until the first successful reply, which builds the list and adapter instead of
     * refreshing them.
     */
    private boolean isfirst = true;
    private boolean isfinish = false;

    @Override
    public int initLayout() {
        return R.layout.activity_zlqs;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        title.setText("指令签收");

        /**
         * 标题栏点击事件
         */
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message is expected to carry a "msg" string in its data bundle, which is
                // used for logging and toasts.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    // error
                    case 1:
                        KL.e(info);
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                        // Stops the refresh spinner so that a failed pull can be tried again.
                        refreshLayoutReceive.setRefreshing(false);
                        break;
                    // success
                    case 2:
                        KL.d(info);
                        if (isfirst) {
                            initData();
                            initView();
                            isfirst = false;
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } else {
                            // A pull-down resets index to 1, so the reply replaces the whole list
                            // and a fresh adapter is built.
                            if (index == 1) {
                                list.clear();
                                initData();
                                initView();
                                Log.i("aaaa",list.size() + "");
                                refreshLayoutReceive.setRefreshing(false);
                            } else {
                                // Pull-up case, for example index 2: the rows returned by getlist1
                                // go into morelist, are appended to list, and the existing adapter
                                // redraws while keeping the earlier rows.
                                morelist.clear();
                                morelist = ZLXDjsListConnection.getlist1(morelist);
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                Log.i("aaaa",list.size() + "");
                                refreshLayoutReceive.setRefreshing(false);
                            }
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                        break;
                    // no more data
                    case 3:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        isfinish = true;
                        refreshLayoutReceive.setRefreshing(false);
                        // With rows already shown, "no more data" only toasts the message; with
                        // none, the empty-state text is shown.
                        if (list != null) {
                            if (list.size() > 0) {
                                noinfo.setVisibility(View.GONE);
                                Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                            } else {
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        } else
                            noinfo.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        // Both lists exist before the first request, because initData passes list to getlist1 and
        // the pull-up branch clears morelist.
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutReceive.setOnRefreshListener(this);
        receiveRecycler.setLayoutManager(new LinearLayoutManager(cont));
        index = 1;
        startConn();
    }

    /**
     * 开始通讯
     */
    private void startConn() {
        // Each request reuses the same bean and updates only the user id and page index before
        // serialising it.
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        // The new connection replaces the previous one held in the field.
        connection = new ZLXDjsListConnection(_json, handler, TAG, cont);
    }

    /**
     * 通讯提示
     */
    private void startProgress() {
        // Dismisses any dialog still open from an earlier request before creating a new one, so
        // requests made in quick succession do not stack dialogs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    /**
     * 获取数据
     */
    private void initData() {
        // getlist1 receives the current list, and its return value becomes the list the adapter
        // will show.
        list = ZLXDjsListConnection.getlist1(list);
    }

    /**
     * 布局
     */
    private void initView() {
        if (list.size() > 0)
            noinfo.setVisibility(View.GONE);
        else
            noinfo.setVisibility(View.VISIBLE);
        // Item clicks read positions from the list field, so list must match what this adapter
        // shows.
        adapter = new ZlxdjsAdapter(0,cont, list);
        receiveRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ZlxdjsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                Intent in = new Intent(cont, ZlxdApproalActivity.class);
                in.putExtra("zlbh", list.get(position).getZlbh());
                in.putExtra("state", list.get(position).getState());
                in.putExtra("theme", list.get(position).getTheme());
                // The extras fsorjs, zllx and yemian are fixed values for every item; only zlbh,
                // state and theme come from the clicked row.
                in.putExtra("fsorjs", 0);
                in.putExtra("zllx", 1);
                in.putExtra("yemian", "dsh");
                startActivity(in);
                // This screen finishes when the detail screen opens, so Back from there does not
                // return here.
                finish();
            }
        });
    }

    /**
     * 下拉刷新，上拉加载
     */
    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
        Toast.makeText(cont, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * 刷新 操作
     *
     * @param option
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                // Top refresh restarts from page 1 and clears the recycler's child views before
                // the new request.
                index = 1;
                receiveRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // Bottom refresh asks for the next page: for example, index 2 becomes 3 and page 3
                // is requested.
                index++;
                startConn();
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }

        // Every key yields false; only Back has an effect, closing the screen.
        return false;
    }
}
