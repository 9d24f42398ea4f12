/*
 * Shows a short list of fetched items inside a lazily loaded fragment. doBusiness creates the
 * Handler and the RecyclerView layout, marks the fragment prepared and calls lazyLoad. lazyLoad
 * starts a request through startConn only when the fragment is both prepared and visible.
 * startConn serializes the user id, school id and index with Gson and passes that JSON and the
 * Handler to XxdtListConnection. handleMessage turns a non-empty result list into an adapter
 * showing at most six items, and more_tv opens the full list.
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
import com.selmeRa.mian.yingyong.activity.JyzcListActivity;
import com.selmeRa.mian.yingyong.adapter.XxdtListAdapter;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.selmeRa.mian.yingyong.bean.Xxdt_Bean;
import com.selmeRa.mian.yingyong.connection.XxdtListConnection;
import com.selmeRa.mian.yingyong.fragement.YingyongFragement;
import com.selmeRa.module.NewsXq.NewsXQActivity;

import java.util.ArrayList;
import java.util.List;

public class XuexiaodongtaiFragment extends LazyFragment



{

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private Context cont;
    private Bundle bundle;
    private Handler handler;
    private LinearLayoutManager mLinearLayoutManager;
    private XxdtListAdapter mAdapter;
    /**
     * list holds the whole last non-empty result, and morelist holds at most its first six
     * entries. Because morelist is a prefix of list, an adapter position maps to the same index in
     * list, which the item click relies on.
     */
    private List<Lnjh_M> list = new ArrayList<>();
    private List<Lnjh_M> morelist = new ArrayList<>();
    /**
     * index is sent with each request, and doBusiness sets it to 1 before the first load.
     */
    private int index = 0;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    /**
     * isPrepared becomes true only at the end of the setup in doBusiness, so a lazyLoad call
     * before that does nothing.
     */
    private boolean isPrepared;
    @BindView(R.id.more_tv)
    TextView more_tv;

    /**
     * Events reaching this fragment are ignored.
     */
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_xuexiaodongtai;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Message msgs = handler.obtainMessage();
                bundle = msg.getData();
                String con = bundle.getString("msg");
                // Only what values 2 and 3 are acted on. Any other message, including TOP_REFRESH,
                // falls through with no effect.
                switch (msg.what) {
                    case BOTTOM_REFRESH:
                        // A non-empty response replaces list, but only its first six entries go to
                        // the adapter.
                        List<Lnjh_M> result = (List<Lnjh_M>) msg.obj;
                        // A null or empty result leaves list, morelist, more_tv and the current
                        // adapter as they were.
                        if (result != null && result.size() > 0) {
                            list = result;
                            morelist.clear();
                            // For example, 10 results give morelist entries 0 to 5 and a visible
                            // more_tv, while 4 results give all four and hide more_tv.
                            if (list.size() <= 6) {
                                morelist.addAll(list);
                                more_tv.setVisibility(View.GONE);
                            } else {
                                more_tv.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 6; i++) {
                                    morelist.add(list.get(i));
                                }
                            }
                            // A new adapter is built on every non-empty response, and the item
                            // listener is attached to that new adapter.
                            mAdapter = new XxdtListAdapter(cont, morelist);
                            recycler.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new XxdtListAdapter.MyItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent=new Intent(getActivity(), NewsXQActivity.class);
                                    intent.putExtra("name","学校动态");
                                    intent.putExtra("lx","XXDT");
                                    intent.putExtra("bh",list.get(position).getBh());
                                    intent.putExtra("ispl",list.get(position).getIspl());
                                    intent.putExtra("url",list.get(position).getUrl());
                                    intent.putExtra("newsTitle",list.get(position).getTitle());
                                    intent.putExtra("img",list.get(position).getImg());
                                    intent.putExtra("miaoshu",list.get(position).getMiaoshu());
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
        // With nested scrolling off, this RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        recycler.setNestedScrollingEnabled(false);
        index = 1;
        // The Handler must exist and isPrepared must be true before this lazyLoad call; otherwise
        // startConn would pass a null Handler, or the load would be skipped.
        isPrepared = true;
        lazyLoad();

        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更多
                Intent intent = new Intent(getActivity(), JyzcListActivity.class);
                intent.putExtra("from", "学校动态");
                startActivity(intent);

            }
        });
    }

    private void startConn() {
        Logger.d("YingyongFragement.school_id==============="+YingyongFragement.school_id);
        Xxdt_Bean bean = new Xxdt_Bean();
        bean.setUserId(General.userId);
        // The school id is read from XinwenFragment's static field at call time, so it must be set
        // before the load starts.
        bean.setSchool_id(XinwenFragment.school_id);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        // The connection gets the JSON, the Handler whose handleMessage expects what 2 with a List
        // in obj or what 3, the fragment's TAG, a label and index.
        XxdtListConnection connection = new XxdtListConnection(_json, handler, TAG, cont, "学校动态", index);
        connection.start();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared========="+isPrepared+",isVisible========="+isVisible);
        // isVisible comes from LazyFragment, and both flags must be true for startConn to run.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            startConn();
        }

    }
}
