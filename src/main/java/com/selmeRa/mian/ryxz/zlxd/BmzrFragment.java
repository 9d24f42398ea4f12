/*
 * Loads a list of units for the current user through a RyxzyjConnection, tagged "zljsr_bmzr", and
 * shows it in a RecyclerView, fetching a unit's members when its row is first tapped. doBusiness
 * binds the views, builds the list handler and calls lazyLoad, which calls startConn once
 * isPrepared and isVisible are both true. startConn sends only userId as JSON. The list handler
 * stores the items in the static getlist, binds a RyxzYjnewAdapter and attaches a click listener.
 * The per-tap member handler looks up the row by position at reply time, but only if getlist is
 * still the list that was tapped.
 */
package com.selmeRa.mian.ryxz.zlxd;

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

public class BmzrFragment extends LazyFragment {

    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private RyxzyjBean return_m;
    /**
     * Static, so every BmzrFragment instance shares it. It is reset in doBusiness and replaced by
     * each list reply's items, which may be null.
     */
    public static List<Ryxzyj_M> getlist;
    private RyxzYjnewAdapter adapter;
    private StartProgress sp;
    private Context cont;
    private RyxzyjConnection connection;
    private boolean isPrepared;
    private Handler handler;
    /**
     * Set to "zljsr_bmzr" and passed unchanged to both connections and to the adapter.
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
        lx = "zljsr_bmzr";
        cont = getContext();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // The search frame of the shared fragment_zxxz layout is hidden, and nothing here shows it
        // again.
        lxr_search_fram.setVisibility(View.GONE);
        getlist = new ArrayList<>();
        // The no-argument Handler posts to the looper of the thread running doBusiness, so the
        // view updates below happen on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Only a what of 2 is read as a RyxzyjBean result. Any other value just shows
                // txl_nodate.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist != null ? getlist.size() : 0));
                    // Null and empty lists take the else branch. That branch only shows
                    // txl_nodate, so an adapter bound by an earlier reply stays attached.
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        // A fresh adapter per list reply; the click listener is attached to this
                        // instance only.
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                // One handler per tap. The index is looked up in getlist when the
                                // member reply arrives, if the list is still the one tapped.
                                final List<Ryxzyj_M> tappedList = getlist;
                                // Progress is stopped before the staleness check, so it ends even
                                // when the reply is dropped.
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        // Reference comparison: any later list reply assigns a new
                                        // list to getlist. Example: tap row 1, a new list arrives,
                                        // then the member reply returns here without touching any
                                        // row.
                                        if (getlist != tappedList) {
                                            return;
                                        }
                                        // Only a what of 2 with a non-empty cylist expands the
                                        // row. Every other case shows the same toast and leaves
                                        // isfirst true.
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            if(list != null && list.size() > 0){
                                                // Setting the members, iszk and isfirst together
                                                // switches this row from requesting to toggling on
                                                // later taps.
                                                getlist.get(position).setChilditems(list);
                                                getlist.get(position).setIszk(true);
                                                getlist.get(position).setIsfirst(false);
                                                adapter.notifyDataSetChanged();
                                            }else {
                                                Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                // First tap loads the unit's members; later taps toggle expansion
                                if (getlist.get(position).isfirst()) {
                                    // Sent only on a first tap: userId and the row's bmid
                                    // serialized with Gson, with the progress started after the
                                    // connection.
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    sp.startProgress();
                                } else {
                                    // Flips iszk and redraws. The members stored on the row are
                                    // kept, so no request is made.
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
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both flags are set immediately before lazyLoad, so this call passes its check and starts
        // the request.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends userId as JSON through a RyxzyjConnection that replies to handler. No progress
     * indicator is started for this request.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG,lx);
        connection.start();
    }


    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returns false for every key, so no key event is consumed here.
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when isPrepared and isVisible are both true. A call before doBusiness sets
        // isPrepared does nothing.
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }

}
