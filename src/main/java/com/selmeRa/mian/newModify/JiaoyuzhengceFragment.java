/*
 * Shows the first page of the education-policy list, loading it only once the fragment is both set
 * up and visible. doBusiness builds the result handler and the list layout, sets the page index to
 * 1, marks the fragment prepared and calls lazyLoad. lazyLoad starts a JyzcListConnection thread
 * that reports back to the handler: what 2 carries the item list and what 3 shows a no-data toast.
 * At most six items are shown, and more_tv opens the full list screen.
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
import com.selmeRa.mian.yingyong.adapter.JyzcListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.connection.JyzcListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;

import java.util.ArrayList;
import java.util.List;

public class JiaoyuzhengceFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.more_tv)
    TextView more_tv;
    private Context cont;
    private Handler handler;
    private Bundle bundle;
    /**
     * list keeps the whole reply for item clicks; morelist holds at most its first six entries and
     * is what the adapter shows.
     */
    private List<Lnjh_M> list = new ArrayList<>();
    private List<Lnjh_M> morelist = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private JyzcListAdapter mAdapter;
    private int index = 0;//当前页
    /**
     * lazyLoad checks this so no request starts before doBusiness has created the handler and set
     * up recycler.
     */
    private boolean isPrepared;

    @Override
    public int initLayout() {
        return R.layout.fragment_jiaoyuzhengce2;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        // Created inside doBusiness, so it binds to the looper of the thread running doBusiness;
        // the connection thread posts to it, and the view updates below run on that thread.
        handler = new Handler() {
            public void handleMessage(final Message msg) {
                handler.obtainMessage();
                bundle = msg.getData();
                bundle.getString("msg");
                switch (msg.what) {
                    case 2: {
                        // Relies on the connection putting a List of Lnjh_M in obj for what 2; a
                        // null or empty result leaves the previous list and adapter untouched.
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;
                        if (result != null && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // Example: 10 items make more_tv visible and morelist gets items 0 to
                            // 5; 4 items all go into morelist and more_tv is hidden.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            mAdapter = new JyzcListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new JyzcListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), NewsXQActivity.class);
                                    intent.putExtra("name", "教育政策");
                                    intent.putExtra("lx", "JYZC");
                                    // position indexes list, which matches the shown rows because
                                    // morelist is always a prefix of list.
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
                    // Any other what value, such as 1, is ignored here.
                    case 3:
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // The index is set before lazyLoad so the first request asks for page 1.
        index = 1;
        isPrepared = true;
        lazyLoad();
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list screen is told the category through the "from" extra.
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "教育政策");
                startActivity(intent);
            }
        });
    }

    /**
     * Each call serializes the user id and current index with Gson and starts a new
     * JyzcListConnection thread that replies to handler.
     */
    public void startConn() {
        Logger.d("startConn加载了么");
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        JyzcListConnection connection = new JyzcListConnection(_json, handler, TAG, cont,
                "教育政策", index);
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
        // isVisible comes from LazyFragment; both flags must be true before a request is sent.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            startConn();
        }
    }
}
