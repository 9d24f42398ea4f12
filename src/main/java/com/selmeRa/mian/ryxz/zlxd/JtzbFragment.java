/*
 * Loads a list of units, chosen by the current user's role, into a RecyclerView and, on a tap,
 * loads a unit's members into that row. doBusiness picks the request type from role flags, finds
 * the views, builds the unit-list handler and starts the load through lazyLoad and startConn. The
 * RyxzyjConnection reply binds RyxzYjnewAdapter. A first tap on a row sends a RyxzejConnection
 * request while a progress indicator shows, and the reply stores the members on the tapped item.
 * Later taps flip the item's expanded flag. The unit list is kept in the static getlist, which
 * every instance of this class shares.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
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

public class JtzbFragment extends LazyFragment {
    private Activity activity;
    private Context cont;
    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private StartProgress sp;

    private String lx;
    private RyxzyjConnection connection;

    private Handler handler;
    private Handler choosehandler;
    private List<Ryxzyj_M> bmlist = new ArrayList<>();
    /**
     * Static, so all instances share it. Each reply replaces it, and taps index into whatever it
     * holds at that moment.
     */
    public static List<Ryxzyj_M> getlist;
    private boolean isPrepared;
    private RyxzYjnewAdapter adapter;
    private RyxzyjBean return_m;

    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        // The first matching role flag wins, in the order isboss, iszxxz, iszr. If none equals
        // "1", lx keeps its earlier value, which is null on a fresh instance. That value then goes
        // to the adapter and to both connections.
        if ("1".equals(General.isboss)) {
            lx = "zljsr_jtzb";
        } else if ("1".equals(General.iszxxz)) {
            lx = "jzgyj";
        } else if ("1".equals(General.iszr)) {
            lx = "bmcyyjlb";
        }
        cont = getContext();
        activity = getActivity();
        sp=new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        lxr_search_fram.setVisibility(View.GONE);
        // Gives getlist a non-null value before the first reply. A reply with no items may still
        // leave it null.
        getlist = new ArrayList<>();

        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Any what other than 2 shows the no-data text while an adapter from an earlier
                // reply stays bound.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======"+ (getlist != null ? getlist.size() : 0));
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        //新modelList绑定
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                // Built per tap so the reply is tied to the row tapped, read
                                // from getlist at tap time.
                                final Ryxzyj_M item = getlist.get(position);
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // Runs on every reply, so the progress started with the
                                        // request always ends.
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            // A null or empty member list leaves isfirst true, so
                                            // the next tap requests again. A toast says the unit
                                            // has no one to choose.
                                            if (list != null && list.size() > 0) {
                                                item.setChilditems(list);
                                                item.setIszk(true);
                                                item.setIsfirst(false);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                // isfirst true means the members were never loaded, so a request
                                // is sent. Otherwise iszk is flipped and notifyDataSetChanged
                                // redraws the rows from the items' flags.
                                if (getlist.get(position).isfirst()) {
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    // Progress starts after the request is launched. The reply
                                    // handler stops it.
                                    sp.startProgress();
                                } else {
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
                        // Clearing the adapter drops rows from an earlier non-empty reply before
                        // the no-data text appears.
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both flags are forced true so the lazyLoad call below passes its check and loads
        // immediately.
        isPrepared = true;
        //主动加载数据
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends the top-level request to handler, which doBusiness must have built first. The lx
     * chosen from the role flags is passed along.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        // Besides the user id, General.saas is sent as the bmid of this request.
        get.setBmid(General.saas);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns without a request until doBusiness has set isPrepared and isVisible is true, so
     * startConn never runs before the views and handler exist.
     */
    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        //在这里实现Fragment数据的缓加载.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

}
