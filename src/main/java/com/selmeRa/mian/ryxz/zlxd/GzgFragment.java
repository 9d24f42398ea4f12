/*
 * Loads units for the current user into a RecyclerView and, on a tap, loads that unit's members
 * into the row. doBusiness finds the views, builds the handler for the unit list and starts the
 * load through lazyLoad and startConn. The RyxzyjConnection reply binds RyxzYjnewAdapter to the
 * list. A first tap on a row sends a RyxzejConnection request while a progress indicator shows,
 * and the reply stores the members on that row's Ryxzyj_M and refreshes the adapter. Later taps
 * flip the row's expanded flag and let the adapter redraw. The unit list lives in the static
 * getlist, which every instance of this class shares.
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

public class GzgFragment extends LazyFragment {
    private Activity activity;
    private Context cont;
    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private StartProgress sp;

    private RyxzyjConnection connection;
    private Handler handler;
    /**
     * Static, so all instances read and replace the same list. Each reply overwrites it, and a tap
     * indexes into whatever it holds at that moment.
     */
    public static List<Ryxzyj_M> getlist;
    private boolean isPrepared;
    private String lx;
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
        // Fixed request type, passed to both connections and to the adapter.
        lx = "zljsr_jzg";
        cont = getContext();
        activity = getActivity();
        sp=new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        lxr_search_fram.setVisibility(View.GONE);
        // Set here so getlist is non-null before the first reply. A later reply may still set it
        // to null when the server sends no items.
        getlist = new ArrayList<>();

        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Any what other than 2 shows the no-data text but leaves an adapter from an
                // earlier reply bound.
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
                                // A new handler is built per tap so each reply knows which
                                // row it belongs to. The row is taken from getlist when tapped.
                                final Ryxzyj_M item = getlist.get(position);
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // Stopped on every reply, success or failure, so the
                                        // progress started after the request always ends.
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            // A null or empty member list leaves isfirst true, so
                                            // the next tap asks the server again. A toast says the
                                            // unit has no one to choose.
                                            if (list != null && list.size() > 0) {
                                                // State goes onto the item captured at tap time, and
                                                // notifyDataSetChanged then redraws the rows from
                                                // each item's flags and children.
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
                                // isfirst true means no members are loaded yet, so a request goes
                                // out. Otherwise iszk is flipped (for example, true becomes false)
                                // and the adapter redraws the row from the new flag.
                                if (getlist.get(position).isfirst()){
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    // Progress starts after the request is launched. The reply
                                    // handler above is what stops it.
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
                        // Clearing the adapter removes rows left over from an earlier non-empty
                        // reply before the no-data text is shown.
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both flags are forced true so the lazyLoad call below passes its check and starts the
        // request at once.
        isPrepared = true;
        //主动加载数据
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends only the user id. The reply goes to handler, so doBusiness must have built it first.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Returns without a request until doBusiness has set isPrepared and isVisible is true, so
     * startConn never runs before the handler exists.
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
