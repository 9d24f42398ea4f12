/*
 * Shows a group-news list in a paged screen. doBusiness creates a Handler, then lazyLoad runs
 * startConn, whose connection posts the reply back to that Handler. The Handler stores the whole
 * reply in list, gives the adapter at most six entries through morelist, and shows the more link
 * only when the reply is longer than that. An AppEvent with code 2 raises index and requests
 * again, while lazyLoad itself fetches only until the first reply.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.annotation.SuppressLint;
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
import com.selmeRa.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：集团新闻fragment
 */
@SuppressLint("ValidFragment")
public class JituanxinwenFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.more_tv)
    TextView more_tv;

    private JtxwListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Lnjh_M> list = new ArrayList<Lnjh_M>();
    private Bundle bundle;
    private Handler handler;
    private int index = 0;

    /**
     * This constructor leaves vp and cont unset; doBusiness then skips the pager and takes cont
     * from the activity.
     */
    public JituanxinwenFragment() {

    }

    public JituanxinwenFragment(CustomViewpager vp, Context cont) {
        this.vp = vp;
        this.cont = cont;
    }

    /**
     * Acts only on code 2, matching the pager position this fragment registers. Each such event
     * adds one to index before the request, giving 2, 3 and so on after setup.
     */
    @Override
    @Subscribe
    public void onEventMainThread(AppEvent bean) {
        if (2 == bean.getMsg()) {
            Logger.d("bean.getMsg()==============" + bean.getMsg());
            index++;
            startConn();
        }

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    private boolean isPrepared;
    private boolean isfirst = true;
    /**
     * Any message sets this, even no data or an empty list. After that, lazyLoad never fetches
     * again and only events bring new requests.
     */
    private boolean mHasLoadedOnce = false;
    private CustomViewpager vp;
    private Context cont;
    private List<Lnjh_M> morelist = new ArrayList<Lnjh_M>();

    @Override
    public int initLayout() {
        return R.layout.fragment_jituanxinwen;
    }

    @Override
    public void doBusiness(Context
                                   mContext, View view) {

        // cont is taken from the activity first, replacing the constructor's value, because the
        // adapter and the toast below need it.
        cont = getActivity();
        if (vp != null) {
            vp.setObjectForPosition(view, 2);
        }
        registerEventBus(true);
        // Built before lazyLoad runs, because startConn passes this Handler to the connection;
        // Handler() binds to the current thread's looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                // 已经加载完成
                mHasLoadedOnce = true;
                bundle = msg.getData();
                bundle.getString("msg");
                // what 2 holds the list in obj and what 3 means no data; other codes only mark
                // that a reply came.
                switch (msg.what) {
                    case 2:
                        List<Lnjh_M> reply = (List<Lnjh_M>) msg.obj;

                        if (null != reply && reply.size() > 0) {
                            list = reply;
                            morelist.clear();
                            // Six is the cut. With 7 items the more link shows and only
                            // list.get(0) to list.get(5) go into morelist; with 6 or fewer all are
                            // shown and the link is hidden.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            // A new adapter is set on each filled reply, so the rows always show
                            // the latest reply's first six.
                            mAdapter = new JtxwListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);

                            mAdapter.setOnItemClickListener(new JtxwListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(),
                                            NewsXQActivity.class);
                                    intent.putExtra("name", "集团新闻");
                                    intent.putExtra("lx", "JTXW");
                                    // Looks up list by the row position. Rows 0 to 5 are list's
                                    // first six, so the detail screen gets the tapped item's
                                    // fields.
                                    intent.putExtra("bh", list.get(position).getBh());
                                    intent.putExtra("ispl", list.get(position).getIspl());
                                    intent.putExtra("url", list.get(position).getUrl());
                                    intent.putExtra("newsTitle", list.get
                                            (position).getTitle());
                                    intent.putExtra("img", list.get
                                            (position).getImg());

                                    intent.putExtra("miaoshu", list.get
                                            (position).getMiaoshu());
                                    startActivity(intent);
                                }
                            });

                        }


                        break;
                    case 3:
                        // A no-data reply changes nothing on screen except showing this toast.
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // Resets index before the first load, so setup always requests index 1.
        index = 1;
        isPrepared = true;
        lazyLoad();
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "集团新闻");
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the global user id and the current index as JSON, also passes the index separately,
     * and starts a new connection on every call.
     */
    private void startConn() {
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        JtxwListConnection conn = new JtxwListConnection(_json, handler, TAG, cont, "集团新闻", index);
        conn.start();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Unlike the education-policy fragment, this does not retry when list is empty: once
     * mHasLoadedOnce is set, it does nothing.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            startConn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
