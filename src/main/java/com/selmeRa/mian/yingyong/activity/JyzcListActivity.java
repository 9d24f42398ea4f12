/*
 * Shows a paged news list whose title and data source come from the "from" intent extra, with
 * pull-down to reload page 1 and pull-up to append the next page. startConn posts the user id, the
 * page index and, for one source, a school id through JyzcListConnection. Replies reach
 * widgetHandle, which ends the progress indicators and then rebuilds the adapter, appends to list,
 * or undoes the page step on failure. The shared index field ties each request to how its reply is
 * merged: 1 means replace, and a higher value means append.
 */
package com.selmeRa.mian.yingyong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.adapter.GonggongAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.bean.Xxdt_Bean;
import com.selmeRa.mian.yingyong.connection.JyzcListConnection;
import com.selmeRa.mian.yingyong.fragement.NewsFragment;
import com.selmeRa.module.NewsXq.NewsXQActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class JyzcListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    private List<Lnjh_M> list = new ArrayList<>();
    private List<Lnjh_M> morelist = new ArrayList<>();

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.recyclerview)
    RecyclerView recycler;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout refreshLayout;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    private Bundle bundle;
    /**
     * 1-based page number of the latest request; doBusiness sets it to 1 before the first load.
     */
    private int index = 0;
    private String from = null;
    private GonggongAdapter mAdapter;
    /**
     * True until the first successful reply, which always replaces the list whatever index is.
     */
    private boolean isfirst = true;

    private final int TOP_REFRESH = 1; //下拉刷新
    private final int BOTTOM_REFRESH = 2;// 上拉加载更多
    private StartProgress sp;

    @Override
    public int initLayout() {
        return R.layout.activity_jyzc_list;
    }

    @Override
    public void widgetHandle(Message msg) {

        bundle = msg.getData();
        String info = bundle.getString("msg");

        // Every reply, successful or not, stops both the dialog and the swipe spinner.
        sp.stopProgress();
        refreshLayout.setRefreshing(false);

        switch (msg.what) {
            case 1:
                KL.e(info);
                // Undoes the page step from a load-more so it can be retried. Asking for page 3
                // and failing sets index back to 2, and the next pull-up asks for 3 again. Page 1
                // is never lowered.
                if (index > 1) {
                    index--;
                }
                break;
            case 2:
                if (isfirst) {
                    list = (List<Lnjh_M>) msg.obj;
                    initView();
                    isfirst = false;
                } else {
                    // A pull-down reply replaces the data, and initView builds a new adapter on
                    // it.
                    if (index == 1) {
                        list.clear();
                        list = (List<Lnjh_M>) msg.obj;
                        initView();
                        Log.i("aaaa", "" + list.size());
                    } else {
                        // Clearing the previous page object leaves list intact, since addAll
                        // copied its elements into list.
                        morelist.clear();
                        morelist = (List<Lnjh_M>) msg.obj;
                        list.addAll(morelist);
                        // The adapter may be missing if an earlier page came back empty, so
                        // initView builds one on the merged list.
                        if (mAdapter == null) {
                            initView();
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        Log.i("aaaa", "" + list.size());
                    }
                }
                break;
            case 3:
                // Same rollback as case 1, but the message is shown to the user instead of only
                // being logged.
                if (index > 1) {
                    index--;
                }
                Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // from serves as the title, the adapter argument, the detail type and the selector for the
        // school id.
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        sp = new StartProgress(cont);
        title.setText(from);
        refreshLayout.setOnRefreshListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(cont));

        index = 1;
        startConn();
    }

    private void initView() {
        // A null or empty list creates no adapter and drops any old one, so nothing is shown.
        if (list != null && list.size() > 0) {
            Logger.d("走了么？？？？？");
            mAdapter = new GonggongAdapter(cont, list, from);
            recycler.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new GonggongAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(cont, NewsXQActivity.class);
                    intent.putExtra("name", from);
                    intent.putExtra("lx", from);   //标识 哪个的详情
                    intent.putExtra("bh", list.get(position).getBh());
                    intent.putExtra("ispl", list.get(position).getIspl());
                    intent.putExtra("url", list.get(position).getUrl());
                    intent.putExtra("newsTitle", list.get(position).getTitle());
                    intent.putExtra("img", list.get(position).getImg());
                    intent.putExtra("miaoshu", list.get(position).getMiaoshu());
                    startActivity(intent);
                }
            });
        } else {
            mAdapter = null;
            recycler.setAdapter(null);
        }
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    public void startConn() {
        sp.startProgress();
        Logger.d("startConn加载了么===" + from);
        Xxdt_Bean bean = new Xxdt_Bean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        // Only this source sends NewsFragment.school_id.
        if ("学校动态".equals(from)) {
            bean.setSchool_id(NewsFragment.school_id);
        }
        String _json = new Gson().toJson(bean);
        // from and index are also passed to the connection itself, besides being in the JSON.
        JyzcListConnection connection = new JyzcListConnection(_json, handler, TAG, cont, from, index);

        connection.start();
    }

    @Override
    public void onRefresh(int direction) {
        dataOption(TOP_REFRESH);
        // This toast appears as soon as the reload starts, before any reply arrives.
        Toast.makeText(JyzcListActivity.this, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int progress) {
        switch (progress) {
            case TOP_REFRESH:
                index = 1;
                recycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // Advances before the request so the reply is appended; a failure reply moves it
                // back.
                index++;
                startConn();
                break;
            default:
                break;
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        // Back finishes the activity, and the method returns false for every key.
        return false;
    }
}
