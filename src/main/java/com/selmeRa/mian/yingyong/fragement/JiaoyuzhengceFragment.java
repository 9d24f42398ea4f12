/*
 * Shows an education-policy list inside a paged screen and opens a detail screen for a tapped
 * item. doBusiness builds a Handler and then calls lazyLoad, which may run startConn. startConn
 * sends the user id and index as JSON through a connection that replies to that Handler. The
 * Handler keeps the whole reply in list, gives the adapter at most its first six entries through
 * morelist, and shows the more link only when the reply has more than six. An AppEvent with code 0
 * raises index and fetches again.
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
import com.selmeRa.mian.yingyong.adapter.JyzcListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.connection.JyzcListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;
import com.selmeRa.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：教育政策fragment
 */
@SuppressLint("ValidFragment")
public class JiaoyuzhengceFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.more_tv)
    TextView more_tv;

    private JyzcListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Lnjh_M> list = new ArrayList<Lnjh_M>();
    private Bundle bundle;
    private Handler handler;
    private int index = 0;
    private List<Lnjh_M> morelist = new ArrayList<Lnjh_M>();

    /**
     * Only code 0 acts, the same number doBusiness gives the pager for this view. index goes up by
     * one and a new request runs, so the first such event after setup asks for index 2.
     */
    @Override
    @Subscribe
    public void onEventMainThread(AppEvent bean) {
        if (bean.getMsg() == 0) {
            Logger.d("bean.getMsg()==============" + bean.getMsg());
            index++;
            startConn();
        }

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Becomes true at the end of doBusiness, after the recycler and Handler exist; lazyLoad
     * fetches nothing before that.
     */
    private boolean isPrepared;
    private boolean isfirst = true;
    /**
     * Set by any message the Handler receives, including empty replies and the no-data case, so it
     * marks that a reply came, not that the list is filled.
     */
    private boolean mHasLoadedOnce = false;
    private CustomViewpager vp;
    private Context cont;

    public JiaoyuzhengceFragment() {

    }

    /**
     * Only this constructor sets vp and cont. Without them doBusiness skips the pager and takes
     * cont from the activity.
     */
    public JiaoyuzhengceFragment(CustomViewpager vp, Context cont) {
        this.vp = vp;
        this.cont = cont;
    }

    /**
     * The first branch fetches only until a reply arrives. The second uses Fragment's isVisible()
     * method instead of the base field and fetches again while list is still empty. So after an
     * empty or no-data reply, each later lazyLoad call made while visible retries.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            startConn();
        } else {
            Logger.d("list.size()--->" + list.size());
            if (isPrepared && isVisible()) {
                if (list.size() <= 0) {
                    startConn();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_jiaoyuzhengce;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        registerEventBus(true);
        // Replaces any context given to the constructor, so the adapter, the toast and every
        // request use the host activity.
        cont = getActivity();
        if (vp != null) {
            vp.setObjectForPosition(view, 0);
        }
        // Handler() binds to the looper of the thread running doBusiness. It must exist before
        // lazyLoad, because startConn hands it to the connection.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                // 已经加载完成
                mHasLoadedOnce = true;
                bundle = msg.getData();
                bundle.getString("msg");
                // what 2 carries the item list in obj and what 3 means no data; any other value
                // only sets mHasLoadedOnce.
                switch (msg.what) {
                    case 2:
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;

                        // A null or empty result skips the redraw, and list, the adapter and more
                        // link stay as they were.
                        if (null != result && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // Example: 10 items put list.get(0) to list.get(5) into morelist and
                            // show the more link; 4 items all go in and the link is hidden.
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
                                    // position indexes list, which matches the row because
                                    // morelist holds list's first six items in order; tapping row
                                    // 3 opens list.get(3).
                                    Intent intent = new Intent(getActivity(), NewsXQActivity
                                            .class);
                                    intent.putExtra("name", "教育政策");
                                    intent.putExtra("lx", "JYZC");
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
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // Set to 1 on each doBusiness run, so the first request after setup asks for index 1 even
        // if earlier events raised it.
        index = 1;
        isPrepared = true;
        lazyLoad();
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One activity serves the full list for all three categories; the from extra
                // carries this category's label.
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "教育政策");
                startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a fresh ListConnBean and connection from the global user id and the current
     * index, so a call made while another is running starts its own request.
     */
    public void startConn() {
        Logger.d("startConn加载了么");
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        JyzcListConnection conn = new JyzcListConnection(_json, handler, TAG, cont, "教育政策",
                index);
        conn.start();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onDetach() {
        Logger.d("JiaoyuzhengceFragment----onDetach");
        super.onDetach();
    }


}
