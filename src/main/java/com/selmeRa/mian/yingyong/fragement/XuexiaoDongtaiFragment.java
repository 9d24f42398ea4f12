/*
 * Shows a list of school news items in a lazily loaded fragment and opens a detail screen when an
 * item is tapped. doBusiness sets up the list, a Handler that receives request results, and a
 * more_tv click that opens the full list screen. It then calls lazyLoad, which requests page 1
 * once the fragment is prepared and visible. startConn sends the page in index with the user and
 * school ids, and the handler shows at most six of the returned items. An AppEvent with message 3
 * advances index and requests the next page.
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
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.XxdtListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.bean.Xxdt_Bean;
import com.selmeRa.mian.yingyong.connection.XxdtListConnection;
import com.selmeRa.module.NewsXq.NewsXQActivity;
import com.selmeRa.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Only the two-argument constructor sets vp. A fragment created through the empty constructor has
 * no pager, and doBusiness then skips registering its view with it.
 */
@SuppressLint("ValidFragment")
public class XuexiaoDongtaiFragment extends LazyFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.more_tv)
    TextView more_tv;

    private LinearLayoutManager mLinearLayoutManager;
    private XxdtListAdapter mAdapter;
    /**
     * The last non-empty result in full. Item clicks read their details from here by position.
     */
    private List<Lnjh_M> list = new ArrayList<>();
    /**
     * The prefix of list that is actually shown, at most six items. Because it is a prefix, an
     * adapter position indexes list correctly.
     */
    private List<Lnjh_M> morelist = new ArrayList<>();
    private Handler handler;
    private Bundle bundle;
    /**
     * Page number sent with each request. doBusiness and lazyLoad reset it to 1, and each AppEvent
     * with message 3 raises it by one.
     */
    private int index = 0;
    private final int TOP_REFRESH = 1; // 顶部刷新
    private final int BOTTOM_REFRESH = 2; // 底部刷新
    private boolean isfirst = true;
    /**
     * Set only at the end of view setup in doBusiness. lazyLoad does nothing until it is true, so
     * a load cannot start before recycler, its layout manager and the handler exist.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce = false;
    private CustomViewpager vp;
    /**
     * Context for the adapter, the toast and the connection. doBusiness overwrites any value
     * passed to the constructor with the host activity.
     */
    private Context cont;

    public XuexiaoDongtaiFragment() {
    }

    public XuexiaoDongtaiFragment(CustomViewpager _vp, Context context) {
        vp = _vp;
        cont = context;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_xuexiao_dongtai;
    }

    /**
     * Receives events through registerEventBus(true) in doBusiness. Only message 3 acts: it loads
     * the next page, for example moving index from 1 to 2.
     */
    @Override
    @Subscribe
    public void onEventMainThread(AppEvent bean) {
        if (bean.getMsg() == 3) {
            Logger.d("bean.getMsg()==============" + bean.getMsg());
            index++;
            startConn();
        }
    }

    @Override
    public void _onEventMainThread(AppEvent bean) {
    }


    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        if (vp != null) {
            vp.setObjectForPosition(view, 3);
        }
        registerEventBus(true);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handler.obtainMessage();
                mHasLoadedOnce = true;
                bundle = msg.getData();
                bundle.getString("msg");
                // what 2 carries the item list in obj, and what 3 means there is no data. Any
                // other code is ignored.
                switch (msg.what) {
                    case 2:
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;

                        // A null or empty list leaves the previous list and adapter in place.
                        // Otherwise the new result replaces list rather than being appended to it.
                        if (result != null && result.size() > 0) {
                            list = result;

                            morelist.clear();
                            // Example: with 4 items, all 4 are shown and more_tv is hidden. With
                            // 10 items, the first 6 are shown and more_tv appears so the rest can
                            // be reached in the list screen.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }

                            // A new adapter is built for each result instead of updating the old
                            // one, so its item click listener has to be set again every time.
                            mAdapter = new XxdtListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);

                            //  点击列表跳到详情页
                            mAdapter.setOnItemClickListener(new XxdtListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The detail screen gets the section name and type code plus
                                    // the item's id, comment flag, url, title, image and
                                    // description.
                                    Intent intent = new Intent(getActivity(), NewsXQActivity.class);
                                    intent.putExtra("name", "学校动态");
                                    intent.putExtra("lx", "XXDT");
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
        isPrepared = true;
        // Called here so that a fragment which is already visible when its view is ready loads
        // page 1 at once.
        lazyLoad();

        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "学校动态");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request from the logged-in user id, the school id held statically on NewsFragment
     * and the current index. It serialises the request with Gson and starts an XxdtListConnection
     * that is given handler, so handler must already exist. The lazyLoad path runs only after
     * doBusiness has created it.
     */
    private void startConn() {

        Logger.d("NewsFragment.school_id===============" + NewsFragment.school_id);
        Xxdt_Bean bean = new Xxdt_Bean();
        bean.setUserId(General.userId);
        bean.setSchool_id(NewsFragment.school_id);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        XxdtListConnection connection = new XxdtListConnection(_json, handler, TAG, cont, "学校动态", index);
        connection.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        //  第一次可见，并且Create，则获取数据
        if (!isPrepared || !isVisible) {
            return;
        } else {
            index = 1;
            startConn();
        }
    }
}
