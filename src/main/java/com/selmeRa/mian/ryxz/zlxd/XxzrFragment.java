/*
 * Shows a selectable list loaded from the server, picking a request type string `lx` from the
 * global `General` flags. `startConn` posts the JSON request through `RyxzyjConnection`, and the
 * top-level list comes back to `handler`. `handler` shows it in the RecyclerView through
 * `RyxzYjnewAdapter`. The first tap on a row fetches that row's child entries with
 * `RyxzejConnection`, and later taps only expand or collapse the row. The loaded list sits in the
 * public static `getlist00`, which `ZlJsr3Activity` reads when the user confirms, so the data and
 * the selection flags on each item are shared with that activity. `doBusiness` must create
 * `handler` before `lazyLoad` runs, because `startConn` hands that handler to the connection.
 */
package com.selmeRa.mian.ryxz.zlxd;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 页面描述：
 * 学校主任列表
 */
public class XxzrFragment extends LazyFragment {
    /**
     * Replaced outright by the response list in `handler`, not filled in place, so other classes
     * must read the field again after a load rather than keep an old reference.
     */
    public static List<Ryxzyj_M> getlist00 = new ArrayList<>();
    private StartProgress sp;
    private RecyclerView listview;
    private RyxzyjConnection connection;
    private Context cont;
    private Activity activity;
    private List<Ryxzyj_M> bmlist = new ArrayList<>();
    private FrameLayout lxr_search_fram;
    private LinearLayout search_ll;
    private TextView txl_nodate;
    private String lx;
    private RyxzYjnewAdapter adapter;
    private boolean isPrepared;
    @Override
    public int initLayout() {
        return R.layout.fragment_zxxz;
    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public void doBusiness(Context mContext,View view) {
        // The first flag equal to "1" wins, checked in the order isboss, iszxxz, iszr; if none
        // matches, `lx` stays null and null is passed on to the search intent, the adapter and
        // both connections.
        if ("1".equals(General.isboss)) {
            lx = "zljsr_xxzr";
        } else if ("1".equals(General.iszxxz)){
            lx = "bmcyyjlb";
        } else if ("1".equals(General.iszr)){
            if ("10".equals(General.saas)) {
                lx = "gltdyjaction";
            } else {
                lx = "gltdyjaction";
            }
        }

        cont = getContext();
        activity = getActivity();
        sp = new StartProgress(mContext);
        listview = (RecyclerView) view
                .findViewById(R.id.listview_);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        txl_nodate = (TextView) view
                .findViewById(R.id.txl_nodate);
        lxr_search_fram = (FrameLayout) view
                .findViewById(R.id.lxr_search_fram);
        // The search bar is shown only when the isboss branch set `lx`; both it and `search_ll`
        // open `RyssActivity` with the same `lx` extra.
        if("zljsr_xxzr".equals(lx)){
            lxr_search_fram.setVisibility(View.VISIBLE);
        }else {
            lxr_search_fram.setVisibility(View.GONE);
        }
        search_ll = (LinearLayout) view
                .findViewById(R.id.search_ll);
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, RyssActivity.class);
                intent.putExtra("lx",lx);
                startActivity(intent);
            }
        });
        lxr_search_fram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, RyssActivity.class);
                intent.putExtra("lx",lx);
                startActivity(intent);
            }
        });



        // Empties the shared list before loading, so a failed or empty response leaves no entries
        // from an earlier visit for `ZlJsr3Activity` to pick up.
        if (getlist00 != null) {
            getlist00.clear();
        }
        //初始化handel
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.e(TAG, "handleMessage: msg.what======" + msg.what);
                // Only what == 2 with a non-empty item list fills the RecyclerView; a what of 2
                // with zero items, or any other what, shows the no-data text instead.
                if(msg.what == 2){
                    return_m = (RyxzyjBean) msg.obj;
                    getlist00 = return_m.getItems();
                    Log.e(TAG, "handleMessage: getlist======" + (getlist00 == null ? 0 : getlist00.size()));
                    if(getlist00 != null && getlist00.size()>0){
                        txl_nodate.setVisibility(View.GONE);
                        // A new adapter is built on each response and wraps `getlist00` itself, so
                        // flag changes made on its items appear after `notifyDataSetChanged`.
                        adapter = new RyxzYjnewAdapter(cont, getlist00, lx);
                        listview.setAdapter(adapter);
                        adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                // Captured as final because `mHandler` uses it later, when the
                                // child request answers.
                                final Ryxzyj_M item = getlist00.get(position);
                                Handler mHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // Stops the progress shown by the click before any branch,
                                        // so the spinner ends on success, on an empty result and
                                        // on failure alike.
                                        sp.stopProgress();
                                        if(msg.what == 2){
                                            RyxzejBean getbean = (RyxzejBean) msg.obj;
                                            List<Ryxzej_M> list = getbean.getCylist();
                                            // On a non-empty child list the row gets its children,
                                            // is marked expanded and no longer first. On an empty
                                            // list or a failure `isfirst` stays true, so the next
                                            // tap sends the request again.
                                            if (null != list && list.size() > 0) {
                                                item.setChilditems(list);
                                                item.setIszk(true);
                                                item.setIsfirst(false);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                // The row's `isfirst` flag decides between a fetch and a toggle.
                                // Example: tap 1 fetches and expands, tap 2 sets `iszk` false, tap
                                // 3 sets it true again, with no further requests.
                                if (getlist00.get(position).isfirst()) {
                                    GetejlistBean bean = new GetejlistBean();
                                    bean.setUserId(General.userId);
                                    bean.setBmid(getlist00.get(position).getBmid());
                                    // The request body is the JSON of the user id and the tapped
                                    // row's bmid; `lx` goes along so the connection can tell the
                                    // request type.
                                    RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG,lx);
                                    connection.start();
                                    sp.startProgress();
                                } else {
                                    if (getlist00.get(position).iszk()) {
                                        getlist00.get(position).setIszk(false);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        getlist00.get(position).setIszk(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }else {
                        txl_nodate.setVisibility(View.VISIBLE);
                    }
                }else {
                    txl_nodate.setVisibility(View.VISIBLE);
                }
            }
        };


        // Setting both flags here, including the inherited `isVisible`, makes the check in
        // `lazyLoad` pass at once, so the first load starts at the end of `doBusiness`.
        isPrepared = true;
        isVisible = true;
        lazyLoad();
    }
    private Handler handler;
    private RyxzyjBean return_m;
    /**
     * Sends the user id and `General.saas` in the bmid slot; the response reaches `handler`, which
     * must already exist.
     */
    private void startConn() {
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        get.setBmid(General.saas);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG,lx);
        connection.start();
    }
    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    private Handler choosehandler;
    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared===========" + isPrepared + "isVisible============" + isVisible);
        if (isPrepared && isVisible) {
            startConn();
        }
    }
}
