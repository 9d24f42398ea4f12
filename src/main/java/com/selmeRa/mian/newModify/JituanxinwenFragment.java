/*
 * Shows the first page of the group-news list once the fragment is both prepared and visible.
 * doBusiness builds the result handler and the vertical list, sets the page to 1, sets isPrepared
 * and calls lazyLoad. That call starts a JtxwListConnection thread, whose reply returns to the
 * handler as what 2 with the items or what 3 for a no-data toast. Up to six items are displayed.
 * The more link reuses JyzcListActivity, telling it the category through "from".
 */
package com.selmeRa.mian.newModify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.JtxwListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.connection.JtxwListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;

import java.util.ArrayList;
import java.util.List;

public class JituanxinwenFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.more_tv)
    TextView more_tv;
    private Context cont;
    private Handler handler;
    private Bundle bundle;
    /**
     * The full reply stays in list so clicks can read it; morelist, at most six entries, is the
     * adapter's data.
     */
    private List<Lnjh_M> list = new ArrayList<>();
    private List<Lnjh_M> morelist = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private JtxwListAdapter mAdapter;
    private int index = 0;//当前页
    /**
     * Guards lazyLoad so nothing is requested until doBusiness has the handler and recycler ready.
     */
    private boolean isPrepared;


    @Override
    public int initLayout() {
        return R.layout.fragment_jituanxinwen2;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        // Bound to the looper of the thread calling doBusiness; results from the connection thread
        // land here, so adapter and visibility changes happen on that thread.
        handler = new Handler() {
            public void handleMessage(final Message msg) {
                handler.obtainMessage();
                bundle = msg.getData();
                bundle.getString("msg");
                switch (msg.what) {
                    case 2: {
                        // Assumes what 2 always carries a List of Lnjh_M; if it is null or empty,
                        // the list on screen stays as it was.
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;
                        if (result != null && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // Example: a reply of 8 items shows more_tv and copies items 0 to 5; a
                            // reply of exactly 6 copies all six and hides more_tv.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            mAdapter = new JtxwListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new JtxwListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), NewsXQActivity.class);
                                    intent.putExtra("name", "集团新闻");
                                    intent.putExtra("lx", "JTXW");
                                    // Reading from list by position is correct because the
                                    // adapter's morelist holds the same first entries in the same
                                    // order.
                                    intent.putExtra("bh", list.get(position).getBh());
                                    intent.putExtra("ispl", list.get(position).getIspl());
                                    intent.putExtra("url", list.get(position).getUrl());
                                    intent.putExtra("newsTitle", list.get(position).getTitle());
                                    intent.putExtra("img", list.get(position).getImg());
                                    intent.putExtra("miaoshu", list.get(position).getMiaoshu());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    break;
                    // Messages with other what values, including failure code 1, are dropped.
                    case 3:
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // Page 1 must be set before lazyLoad, since startConn sends this index.
        index = 1;
        isPrepared = true;
        lazyLoad();
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link reuses JyzcListActivity and tells it the category through the
                // "from" extra.
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "集团新闻");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a ListConnBean from General.userId and index, turns it into JSON with Gson, and
     * starts one new connection thread per call with the category text.
     */
    private void startConn() {
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        JtxwListConnection connection = new JtxwListConnection(_json, handler, TAG, cont,
                "集团新闻", index);
        connection.start();
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared=========" + isPrepared + ",isVisible=========" + isVisible);
        // isVisible is maintained by LazyFragment; a request is sent only when both flags are
        // true.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            startConn();
        }
    }
}
