/*
 * Shows a two-level list fetched from the server under the tag "hygl_jt". doBusiness sets up the
 * views and a Handler, then calls lazyLoad, which sends the user id through RyxzyjConnection. That
 * Handler takes the reply: a what of 2 builds an adapter from the returned items, and anything
 * else shows the empty-data text. A row's first tap loads its children through RyxzejConnection
 * and expands it; later taps toggle its expanded flag locally. Rows live in the static getlist,
 * which the click handler reads by position.
 */
package com.selmeRa.mian.ryxz.hygl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.RyssActivity;
import com.selmeRa.mian.ryxz.adapter.RyxzYjnewAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

public class Jtragment extends LazyFragment {

    private boolean isPrepared;
    private RecyclerView listview;
    private TextView txl_nodate;
    private Handler handler, choosehandler;
    private Context cont;
    private Activity activity;
    private List<Ryxzyj_M> bmlist = new ArrayList<>();
    /**
     * One static list per class, shared by every instance and replaced by each response. Clicks
     * read it at the moment of the tap.
     */
    public static List<Ryxzyj_M> getlist;

    private RyxzYjnewAdapter adapter;
    private RyxzyjConnection connection;
    private RyxzyjBean return_m;
    private String lx;
    private StartProgress sp;
    private FrameLayout lxr_search_fram;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void doBusiness(final Context mContext, View view) {

        lx = "hygl_jt";
        cont = this.getContext();
        activity = getActivity();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // Hidden from the start, so the search click handler below is unreachable while the view
        // stays GONE.
        lxr_search_fram.setVisibility(View.GONE);
        lxr_search_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, RyssActivity.class);
                intent.putExtra("lx", lx);
                startActivity(intent);
            }
        });
        // Gives getlist an empty list before the first reply, so it is never null at that point.
        getlist = new ArrayList<>();
        // Bound to the Looper of the thread running doBusiness; touching views inside
        // handleMessage requires that thread to be the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // msg.obj is cast only when what is 2. An empty or null item list removes the
                // adapter. Other what values just reveal the empty-data text.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist != null ? getlist.size() : null));
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        // Each reply creates a fresh adapter, and the listener is set on it again.
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                // Holding the row object lets the later child reply update this
                                // row, even if getlist changes before it arrives.
                                final Ryxzyj_M item = getlist.get(position);
                                // Each tap gets its own Handler. The progress dialog is stopped on
                                // every reply, but the row changes only when what is 2 and
                                // children came back.
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            if (list != null && list.size() > 0) {
                                                item.setChilditems(list);
                                                item.setIszk(true);
                                                // Once isfirst is false, taps stop fetching. A
                                                // failed or empty fetch leaves it true, so the next
                                                // tap retries.
                                                item.setIsfirst(false);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                };
                                // Unloaded row: build the child request from the user id and this
                                // row's bmid.
                                if (getlist.get(position).isfirst()) {
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    // This call follows start(), but the reply is queued on this
                                    // same thread, so stopProgress runs only after this call.
                                    sp.startProgress();
                                } else {
                                    // Loaded row: invert iszk, for example collapsing an expanded
                                    // row, then refresh the list.
                                    if (getlist.get(position).iszk()) {
                                        getlist.get(position).setIszk(false);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        getlist.get(position).setIszk(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    } else {
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Setting both flags here guarantees that the following lazyLoad call sends the request.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    /**
     * 发送获取人员
     */
    private void startConn() {
        // Serializes a GetinfoBean holding just the user id; the response is sent to handler.
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // No key is consumed; false is returned for every key.
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // The guard stops a request before doBusiness has assigned handler and cont, which
        // startConn would otherwise pass as null.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }
}
