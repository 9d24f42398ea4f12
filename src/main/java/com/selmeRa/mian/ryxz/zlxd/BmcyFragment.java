/*
 * Loads a list of units for the current user through a RyxzyjConnection, tagged "zljsr_bmcy", and
 * shows it in a RecyclerView with the members of each unit loaded on demand. doBusiness binds the
 * views, builds the list handler and triggers lazyLoad, which calls startConn once isPrepared and
 * isVisible are both true. startConn sends only userId as JSON and does not start the progress
 * indicator. The reply handler stores the items in the static getlist, binds a RyxzYjnewAdapter
 * and attaches a click listener. A row's first tap fetches its members by bmid through a
 * RyxzejConnection; later taps flip its iszk flag.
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

public class BmcyFragment extends LazyFragment {

    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private RyxzyjBean return_m;
    /**
     * Static and shared across every BmcyFragment instance. It is reset to an empty list in
     * doBusiness and replaced, possibly by null, on each list reply.
     */
    public static List<Ryxzyj_M> getlist;
    private List<Ryxzyj_M> bmlist = new ArrayList<>();
    private RyxzYjnewAdapter adapter;
    private StartProgress sp;
    private Context cont;
    private Activity activity;
    private RyxzyjConnection connection;
    private boolean isPrepared;
    private Handler handler;
    private Handler choosehandler;
    /**
     * Set to "zljsr_bmcy" and handed to both connections and to the adapter, so requests and rows
     * carry this tag.
     */
    private String lx;

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        lx = "zljsr_bmcy";
        cont = getContext();
        activity = getActivity();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // The search frame of the shared fragment_zxxz layout is hidden, and this class never
        // shows it again.
        lxr_search_fram.setVisibility(View.GONE);
        // Gives getlist a non-null empty value until the first reply replaces it.
        getlist = new ArrayList<>();
        // Created with no Looper argument, so it runs handleMessage on the looper of the thread
        // that called doBusiness, where the views were looked up.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Only a what of 2 is treated as carrying a RyxzyjBean; any other value shows
                // txl_nodate.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist != null ? getlist.size() : 0));
                    // A null list and an empty list are treated alike. Example: a reply with 0
                    // items detaches the adapter and shows txl_nodate.
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        // Each list reply builds a fresh adapter over the new getlist, and the
                        // listener set below belongs to that adapter alone.
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        sp.stopProgress();
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                // A new handler per tap. The tapped item is captured now, so the
                                // reply updates it even if getlist is replaced meanwhile.
                                final Ryxzyj_M item = getlist.get(position);
                                // Stops the progress on every reply. Members are attached only
                                // when what is 2 and cylist has at least one entry. Otherwise the
                                // same toast is shown and isfirst stays true, so the row can be
                                // requested again.
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            if (list != null && list.size() > 0) {
                                                // Storing the members, marking the row expanded and
                                                // clearing isfirst move the row into toggle mode for
                                                // all later taps.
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
                                // First tap loads the unit's members; later taps toggle expansion
                                if (getlist.get(position).isfirst()) {
                                    // Sent only while isfirst is true: userId and the tapped row's
                                    // bmid serialized with Gson. The progress is started after the
                                    // connection starts.
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    sp.startProgress();
                                } else {
                                    // Toggling only flips iszk and redraws. The child items
                                    // already stored on the row are reused, so no request is made.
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
                        sp.stopProgress();
                        // Clearing the adapter drops any rows from an earlier reply before the
                        // no-data text appears.
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    sp.stopProgress();
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Setting both flags right before lazyLoad lets this call pass its check and start the
        // request.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends userId as JSON through a RyxzyjConnection whose reply is delivered to handler. Unlike
     * the member request, no progress is started here.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG,lx);
        connection.start();
    }


    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Always returns false, so no key event is consumed by this fragment.
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when isPrepared and isVisible are both true. Calls before doBusiness has set
        // isPrepared do nothing.
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }

}
