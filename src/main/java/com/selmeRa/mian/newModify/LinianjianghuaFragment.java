/*
 * Shows a short list of "理念讲话" items fetched over the network, with a link to the full list.
 * doBusiness builds a Handler, sets up the RecyclerView, then calls lazyLoad, which starts the
 * request only once setup is done and isVisible is true. startConn turns the user id and page
 * index into JSON and passes it, with the Handler, to LnjhListConnection, whose results come back
 * as messages. A what of 2 carries the item list, cut to six entries for display, and a what of 3
 * shows a no-data toast.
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
import com.selmeRa.mian.yingyong.adapter.LnjhListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.connection.LnjhListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述 ：理念讲话fragment
 **/
public class LinianjianghuaFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.more_tv)
    TextView more_tv;
    private Context cont;//上下文
    private Handler handler;// The handler
    private Bundle bundle;
    /**
     * Full result of the last non-empty response; item clicks read their data from here, not from
     * the displayed list.
     */
    private List<Lnjh_M> list = new ArrayList<>();
    /**
     * Displayed subset: the first six entries of list, or all of them when there are six or fewer.
     */
    private List<Lnjh_M> morelist = new ArrayList<>();
    private LnjhListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Stays false until view setup ends, so lazyLoad cannot call startConn before handler and
     * recycler are ready.
     */
    private boolean isPrepared;
    /**
     * Page index sent with each request; set to 1 before the first load.
     */
    private int index = 0;

    @Override
    public int initLayout() {
        return R.layout.fragment_linianjianghua2;
    }

    @Override
    public void doBusiness(Context mContext,View view) {
        cont = getActivity();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                bundle = msg.getData();
                bundle.getString("msg");
                switch (msg.what) {
                    case 2:
                        // A null or empty result skips the whole block, leaving the current
                        // adapter, list and more_tv visibility as they were.
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;
                        if (result != null && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // For example, 10 items fill morelist with items 0 to 5 and show
                            // more_tv, while 4 items are copied whole and more_tv is hidden.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            // Each response with data builds a new adapter, replacing the previous
                            // adapter and its click listener.
                            mAdapter = new LnjhListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new LnjhListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent i = new Intent(getActivity(), NewsXQActivity.class);
                                    i.putExtra("name", "理念讲话");
                                    i.putExtra("lx", "LNJH");
                                    // Positions match because morelist holds the leading entries
                                    // of list in the same order.
                                    i.putExtra("ispl", list.get(position).getIspl());
                                    i.putExtra("bh", list.get(position).getBh());
                                    i.putExtra("url", list.get(position).getUrl());
                                    i.putExtra("newsTitle", list.get(position).getTitle());
                                    i.putExtra("img", list.get(position).getImg());
                                    i.putExtra("miaoshu", list.get(position).getMiaoshu());
                                    startActivity(i);
                                }
                            });
                        }
                        break;
                    case 3:
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);

        index = 1;
        // Set only after the handler and layout manager exist, since lazyLoad checks this flag
        // before starting the request.
        isPrepared = true;
        /**
         * 初始化的时候去加载数据
         */
        lazyLoad();
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full list opens in another activity, tagged with the same category name
                // through "from".
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "理念讲话");
                startActivity(intent);
            }
        });
    }

    public void startConn() {
        /**
         * 包装成请求对象
         */
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        /**
         * 开启网络访问
         */
        LnjhListConnection connection = new LnjhListConnection(_json, handler, TAG, cont, "理念讲话",index);
        connection.start();
    }

    @Override
    public void _onEventMainThread(AppEvent events) {

    }

    @Override
    public boolean $onKey(View v, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared=========" + isPrepared + ",isVisible=========" + isVisible);
        // Returns without loading unless setup has finished and isVisible is true, so an early
        // call does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }
}
