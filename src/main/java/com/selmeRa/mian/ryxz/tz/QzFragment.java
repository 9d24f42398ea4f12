/*
 * Fetches the user's groups once the tab is ready and lists them with QzListAdapter, and a tap on
 * the search bar opens QzssActivity with the same lx. The reply handler, built in doBusiness,
 * fills bmlist and shows the empty view when the reply fails or has no items. lazyLoad starts the
 * request only after doBusiness has set isPrepared and isVisible.
 */
package com.selmeRa.mian.ryxz.tz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.QzListAdapter;
import com.selmeRa.mian.ryxz.bean.QzBean;
import com.selmeRa.mian.ryxz.bean.Qz_M;
import com.selmeRa.mian.ryxz.connection.QzConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Group tab. lx comes from the constructor (kept in the arguments) and is passed to the adapter and
 * the search screen.
 * bmlist is static, starts empty, and is replaced on each successful reply.
 */
public class QzFragment extends LazyFragment {

    private QzConnection connection;
    private Handler choosehandler;
    public static List<Qz_M> bmlist = new ArrayList<>();
    private Context cont;
    private QzBean return_m;
    private RecyclerView listview;
    private QzListAdapter adapter;
    private TextView txl_nodate;
    private StartProgress sp;
    private EditText search_et;
    private LinearLayout search_ll;
    private Activity activity;
    private String lx;
    private boolean isPrepared;

    public QzFragment() {
    }

    public QzFragment(String lx) {
        this.lx = lx;
        //系统重建页面时用无参构造，lx从参数中取回
        Bundle bundle = new Bundle();
        bundle.putString("lx", lx);
        setArguments(bundle);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_qzxz;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(final Context mContext, View view) {
        // getArguments() is read without a check, so the instance must carry arguments by the time
        // doBusiness runs.
        lx = getArguments().getString("lx");
        cont = this.getContext();
        activity = this.getActivity();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        search_et = view.findViewById(R.id.ry_search);
        search_ll = view.findViewById(R.id.search_ll);
        choosehandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Stops the progress started in startConn on every reply, success or not.
                sp.stopProgress();
                if (msg.what == 2) {
                    return_m = (QzBean) msg.obj;
                    bmlist = return_m.getItems();
                    // A new adapter per reply replaces the previous list; an empty or failed reply
                    // only shows the empty view and keeps the old adapter.
                    if (bmlist != null && bmlist.size() > 0) {
                        Log.e(TAG, "handleMessage: bmlist==" + bmlist.size());
                        txl_nodate.setVisibility(View.GONE);
                        adapter = new QzListAdapter(cont, bmlist, lx);
                        listview.setAdapter(adapter);
                    } else {
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };

        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens on top; this screen stays open beneath it.
                Intent intent = new Intent(cont, QzssActivity.class);
                intent.putExtra("lx",lx);
                startActivity(intent);
            }
        });


        // Ready only once the handler exists; setting isVisible here lets lazyLoad start the
        // request right away.
        isPrepared = true;
        this.isVisible = true;
        lazyLoad();
    }

    private void startConn() {
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        // Sends only userId as JSON; the progress starts after start() and choosehandler stops it.
        connection = new QzConnection(new Gson().toJson(bean), choosehandler, TAG, cont, "ll");
        connection.start();
        sp.startProgress();
    }

    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        // Both flags must hold; otherwise the call returns without a request.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }
}
