/*
 * Loads a first-level list for its tab and lets the user open each row into its people, using the
 * same fetch-on-first-tap, toggle-afterwards pattern with RyxzYjnewAdapter. It owns its Handler,
 * sends only the user id, reads children from getCylist, and keeps the rows in a static getlist so
 * code outside the fragment can read the selection. Loading is gated by lazyLoad: doBusiness
 * builds the views and handler, marks the fragment ready and visible, then calls lazyLoad, which
 * starts the request.
 */
package com.selmeRa.mian.ryxz.tz;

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

public class BmFragment extends LazyFragment {
    private RyxzyjConnection connection;
    private String lx;
    private Handler handler;
    private Context cont;
    /**
     * Static, so it outlives this instance and is shared by every instance; each reply replaces
     * it, possibly with null.
     */
    public static List<Ryxzyj_M> getlist;
    private RyxzyjBean return_m;
    private RecyclerView listview;
    private TextView txl_nodate;
    private FrameLayout lxr_search_fram;
    private StartProgress sp;
    private RyxzYjnewAdapter adapter;
    /**
     * Becomes true only at the end of doBusiness, after the handler and views exist, so an earlier
     * lazyLoad call does nothing.
     */
    private boolean isPrepared;


    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext, View view) {
        lx = "tzjsr_bm";
        // cont comes from the fragment itself, while the progress dialog uses the passed mContext.
        cont = this.getContext();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // The search bar is hidden on this tab.
        lxr_search_fram.setVisibility(View.GONE);
        getlist = new ArrayList<>();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // No progress is started for the first-level request, so this handler stops none.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist == null ? 0 : getlist.size()));
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {
                                // The row object is captured now, so the reply updates that object
                                // even if getlist is replaced meanwhile; the branch below still
                                // reads getlist at click time.
                                final Ryxzyj_M item = getlist.get(position);
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            // Children come from getCylist here, not getItems.
                                            List<Ryxzej_M> list = getbean.getCylist();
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
                                // Fetch once, then toggle: a failed or empty reply leaves isfirst
                                // true, so the next tap retries, while a loaded row only flips
                                // iszk and redraws.
                                if (getlist.get(position).isfirst()) {
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    sp.startProgress();

                                } else if (getlist.get(position).iszk()) {
                                    getlist.get(position).setIszk(false);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    getlist.get(position).setIszk(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        // Clearing the adapter removes rows left from an earlier reply.
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed reply keeps the current adapter and only shows the empty view.
                    txl_nodate.setVisibility(View.VISIBLE);
                }

            }
        };
        isPrepared = true;
        // Marks the tab visible itself, so loading starts at once instead of waiting for a
        // visibility change.
        this.isVisible = true;
        lazyLoad();
    }

    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        // Sends only userId as JSON; the reply goes to the handler built in doBusiness.
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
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
