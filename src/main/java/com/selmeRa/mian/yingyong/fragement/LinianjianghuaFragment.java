/*
 * Shows a list of talks in a paged screen, with a link to a separate screen and a more link to the
 * full list. doBusiness builds a Handler, then lazyLoad runs startConn once the fragment is
 * prepared and visible. The connection that startConn starts replies to that Handler with the
 * items. The Handler keeps the full reply in list, puts at most six entries in morelist for the
 * adapter, and lets a tap open the detail screen. An AppEvent with code 1 raises index and loads
 * again.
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
import android.widget.RelativeLayout;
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
import com.selmeRa.mian.yingyong.yifasangang.YfsgActivity;
import com.selmeRa.module.NewsXq.NewsXQActivity;
import com.selmeRa.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：理念讲话fragment
 */

@SuppressLint("ValidFragment")
public class LinianjianghuaFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Tapping this opens YfsgActivity with no extras.
     */
    @BindView(R.id.yfsg_rl)
    RelativeLayout yfsg_rl;
    @BindView(R.id.more_tv)
    TextView more_tv;
    private LnjhListAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<Lnjh_M> list = new ArrayList<Lnjh_M>();
    private Bundle bundle;
    private Handler handler;
    private int index = 0;

    /**
     * 主动触发事件的回调
     *
     * @param bean 发送的类型
     */
    @Override
    @Subscribe
    public void onEventMainThread(AppEvent bean) {

        // Code 1 matches the pager position set in doBusiness. Each such event adds one to index
        // and starts a request, so the first one after setup asks for index 2.
        if (1 == bean.getMsg()) {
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
     * Any reply sets this, even no data or an empty list, so lazyLoad does not fetch again once a
     * reply has come; later loads come only from events.
     */
    private boolean mHasLoadedOnce = false;
    private CustomViewpager vp;
    private Context cont;
    private List<Lnjh_M> morelist = new ArrayList<Lnjh_M>();

    /**
     * The system uses this public no-argument form to recreate a fragment; it leaves vp and cont
     * unset.
     */
    public LinianjianghuaFragment() {

    }

    /**
     * Only this constructor fills vp and cont. Without them doBusiness skips the pager and takes
     * cont from the activity.
     */
    public LinianjianghuaFragment(CustomViewpager vp, Context cont) {
        this.vp = vp;
        this.cont = cont;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_linianjianghua;
    }

    @Override
    public void doBusiness(Context
                                   mContext, View view) {
        registerEventBus(true);
        // Replaces the constructor's context with the activity, which the adapter, the toast and
        // the requests then use.
        cont = getActivity();
        if (vp != null) {
            vp.setObjectForPosition(view, 1);
        }
        // Must exist before lazyLoad below, since startConn gives it to the connection; Handler()
        // binds to the looper of the thread running doBusiness.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                // 已经加载完成
                mHasLoadedOnce = true;
                bundle = msg.getData();
                bundle.getString("msg");
                // what 2 brings the items in obj and what 3 means no data; every other code only
                // marks that a reply came.
                switch (msg.what) {
                    case 2:
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;

                        if (null != result && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // Example: with 9 items, morelist takes list.get(0) to list.get(5) and
                            // the more link appears; with 3 items, all are shown and the link is
                            // hidden.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            // A fresh adapter over morelist replaces the old one on each filled
                            // reply.
                            mAdapter = new LnjhListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new LnjhListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getActivity(), NewsXQActivity
                                            .class);
                                    intent.putExtra("name", "理念讲话");
                                    intent.putExtra("lx", "LNJH");
                                    // Reads list at the row position, which lines up because
                                    // morelist is list's first six items in the same order.
                                    intent.putExtra("ispl", list.get(position).getIspl());
                                    intent.putExtra("bh", list.get(position).getBh());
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
                        // Only a toast; the rows already shown stay as they were.
                        Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(mLinearLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // index becomes 1 before the first load, so setup always requests index 1 whatever earlier
        // events did.
        index = 1;
        isPrepared = true;
        lazyLoad();
        yfsg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YfsgActivity.class);
                startActivity(intent);
            }
        });

        // Opens the shared full-list activity; the from extra carries this category's label.
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "理念讲话");
                startActivity(intent);
            }
        });
    }


    /**
     * Each call uses Gson to serialise a new ListConnBean holding the global user id and the
     * current index. It then starts a new connection and passes it the Handler, so the reply lands
     * in handleMessage.
     */
    public void startConn() {

        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        LnjhListConnection conn = new LnjhListConnection(_json, handler, TAG, cont, "理念讲话",
                index);
        conn.start();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * 控制fragment第一次可见时再进行加载
     */
    @Override
    protected void lazyLoad() {
        // Fetches only while no reply has arrived; unlike the education-policy fragment, it does
        // not retry on an empty list.
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            startConn();
        }
    }

}
