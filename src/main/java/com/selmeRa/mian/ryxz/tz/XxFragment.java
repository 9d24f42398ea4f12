/*
 * Loads a list of units for the current user through a RyxzyjConnection and shows it in a
 * RecyclerView, loading a unit's members when its row is tapped. doBusiness binds the views,
 * builds the list handler and calls lazyLoad, which calls startConn once both isPrepared and
 * isVisible are true. startConn sends userId and General.saas as JSON and shows the progress
 * indicator. The reply reaches handler, which stores the items in the static getlist, binds a
 * RyxzYjnewAdapter tagged with lx and attaches the click listener. A row's first tap sends its
 * bmid through a RyxzejConnection, and the reply stores the members on that row; later taps only
 * flip its iszk flag.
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

public class XxFragment extends LazyFragment {

    private FrameLayout lxr_search_fram;
    private RecyclerView listview;
    private TextView txl_nodate;
    private RyxzyjBean return_m;
    /**
     * Static, so every XxFragment instance shares it. doBusiness resets it to an empty list, and
     * each list reply replaces it with the reply's items, which may be null.
     */
    public static List<Ryxzyj_M> getlist;
    private RyxzYjnewAdapter adapter;
    private StartProgress sp;
    private Context cont;
    private RyxzyjConnection connection;
    private boolean isPrepared;
    private Handler handler;
    /**
     * Set to "tzjsr_xx" in doBusiness and passed unchanged to both connection types and to the
     * adapter.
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
        lx = "tzjsr_xx";
        cont = getContext();
        sp = new StartProgress(mContext);
        listview = view.findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = view.findViewById(R.id.txl_nodate);
        lxr_search_fram = view.findViewById(R.id.lxr_search_fram);
        // The search frame of the shared fragment_zxxz layout is hidden, and nothing in this class
        // shows it again.
        lxr_search_fram.setVisibility(View.GONE);
        // Starts empty so getlist is non-null before the first reply, but the reply can still set
        // it to null.
        getlist = new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread that runs doBusiness, so
        // handleMessage runs on that thread and can update the views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Only a what of 2 is read as carrying a RyxzyjBean in msg.obj. Any other value
                // stops the progress and shows txl_nodate.
                if (msg.what == 2) {
                    return_m = (RyxzyjBean) msg.obj;
                    getlist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist != null ? getlist.size() : 0));
                    // Null and empty item lists both take the else branch. Example: a reply with 3
                    // items hides txl_nodate and binds a new adapter over those 3 rows.
                    if (getlist != null && getlist.size() > 0) {
                        txl_nodate.setVisibility(View.GONE);
                        // A new adapter is built for every list reply, and the click listener
                        // below is attached only to this adapter instance.
                        adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                        listview.setAdapter(adapter);
                        sp.stopProgress();
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                // One handler per tap. The tapped row is captured here, so the
                                // reply updates it even if getlist is replaced meanwhile.
                                final Ryxzyj_M item = getlist.get(position);
                                // This handler stops the progress on every reply. Only a what of 2
                                // with a non-empty cylist expands the row. Every other case shows
                                // the same toast and leaves isfirst true, so the next tap requests
                                // the members again.
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        sp.stopProgress();
                                        if (msg.what == 2) {
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            if (list != null && list.size() > 0) {
                                                // Storing the members, setting iszk and clearing
                                                // isfirst together make later taps on this row
                                                // toggle it instead of sending another request.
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
                                    // The request body is userId plus the tapped row's bmid,
                                    // serialized with Gson. Because isfirst stays true until a
                                    // reply with members arrives, each tap before then sends
                                    // another request.
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist.get(position).getBmid());
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                                    connection.start();
                                    sp.startProgress();
                                } else {
                                    // Flips the row's iszk flag and redraws. The stored child
                                    // items are kept, so a collapsed row reopens without a network
                                    // call.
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
                        // Detaching the adapter removes the rows of any earlier reply before the
                        // no-data text is shown.
                        listview.setAdapter(null);
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                } else {
                    sp.stopProgress();
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };
        // Both flags are set just before lazyLoad, so this call passes its check and starts the
        // request.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }

    /**
     * Sends userId and General.saas as JSON through a RyxzyjConnection that replies to handler.
     * The progress shown here is stopped in that handler's branches.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        get.setSchoolid(General.saas);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG,lx);
        connection.start();
        sp.startProgress();
    }


    @Override
    public boolean $onKey(View v, int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment consumes no key events.
        return false;
    }

    /**
     * Loads only when isPrepared and isVisible are both true. A call made before doBusiness sets
     * isPrepared does nothing.
     */
    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }

}
