/*
 * Shows the user's report list one page at a time and lets each row open a detail screen chosen by
 * its state. doBusiness builds a main-thread Handler, the two lists and the layout manager, then
 * sets the page index to 1 and calls lazyLoad. startConn sends the user id and the current index
 * as JSON through WdhbConnection, and the replies come back to the Handler. A first-page reply
 * rebuilds the list and the adapter, and a later-page reply appends to the list. Pull-down resets
 * the index to 1 and pull-up advances it, so index is state shared by the refresh callbacks, the
 * request and the Handler.
 */
package com.selmeRa.module.gzhb.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.gzhb.activity.GzhbWtjActivity;
import com.selmeRa.module.gzhb.adapter.GZHBRecyclerAdaper;
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.module.gzhb.connection.WdhbConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WdhbFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    @BindView(R.id.noinfo)
    TextView noinfo;
    /**
     * Set only at the end of doBusiness, so lazyLoad sends nothing until the handler, the lists
     * and the views exist.
     */
    private boolean isPrepared;
    private Handler handler;
    private Bundle bundle;
    public CustomProgressDialog progressDialog = null;
    private List<GZHBItemBean> list;
    private List<GZHBItemBean> morelist;
    private ListConnBean bean = new ListConnBean();
    /**
     * Page number sent with each request; 1 means the first page and decides whether a reply
     * replaces the list or appends to it.
     */
    private int index = 0;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    WdhbConnection conn;
    GZHBRecyclerAdaper adapter;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.wdhb_fragment_layout;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        //绑定控件
        ButterKnife.bind(getActivity());
        // Created with no Looper argument, so it runs on the thread that calls doBusiness; every
        // reply's message is handled here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // getData never returns null, but info is null when the reply put no "msg" string
                // in its bundle.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        refreshLayoutSend.setRefreshing(false);
                        // A failed page request undoes the pull-up's increment, so the same page
                        // is asked for next time; for example, a failure at index 3 sets it back
                        // to 2, and the next pull-up asks for 3 again. Page 1 is never stepped
                        // below 1.
                        if (index > 1) {
                            index--;
                        }
                        KL.e(info);
                        break;
                    case 2:
                        KL.d(info);
                        // Page 1 comes from the first load or a pull-down, so the whole list and
                        // the adapter are rebuilt rather than appended to.
                        if (index == 1) {
                            initData();
                            initView();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        } else {
                            // Later pages are gathered in morelist and appended to the same list
                            // object that was handed to the adapter in initView, and then the
                            // adapter is notified.
                            morelist.clear();
                            //先把全部清0
                            morelist = WdhbConnection.getlist(morelist);
                            list.addAll(morelist);
                            adapter.notifyDataSetChanged();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    // An empty page undoes the increment the same way as a failure. If rows are
                    // already shown, the empty text stays hidden and a toast says everything is
                    // loaded; otherwise the empty text is shown.
                    case 3:
                        KL.d(info);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        if (index > 1) {
                            index--;
                        }
                        if (list != null) {
                            if (list.size() > 0) {
                                noinfo.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "已全部加载", Toast.LENGTH_SHORT).show();
                            } else {
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noinfo.setVisibility(View.VISIBLE);
                        }

                        break;
                }
            }
        };
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutSend.setOnRefreshListener(this);
        sendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The first request must ask for page 1, which also takes the rebuild branch in the
        // handler.
        index = 1;
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until doBusiness has finished and isVisible is true; a later call is needed
        // to start the load.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            startConn();
        }
    }

    /**
     * Reads index when it is called, so callers set the page first. The connection is given
     * handler, so its result arrives as the messages handled in doBusiness.
     */
    private void startConn() {
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        conn = new WdhbConnection(_json, handler, TAG, getActivity());
        startProgress();
    }

    /**
     * Closes any earlier dialog so that only one is on screen. The dialog can't be closed by an
     * outside touch, and its key listener returns true, so it consumes every key and only Back
     * closes it.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        return false;
    }

    public void initParms(Bundle parms) {

    }

    private void initData() {
        // The result of getlist replaces list, so initView must run after this to build an adapter
        // over the new object.
        list = WdhbConnection.getlist(list);
        Log.e("", list.toString());
        Log.e("", list.toString());
    }

    /**
     * Toggles the empty text and builds a new adapter on each first-page reply. A row with state 0
     * opens GzhbWtjActivity; any other state opens GzglApprovalActivity with the fixed extras splx
     * 15, zllx 0, yemain 0 and iswfq 1. Both paths finish the host activity.
     */
    private void initView() {
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
        }
        adapter = new GZHBRecyclerAdaper(getActivity(), list);
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GZHBRecyclerAdaper.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Log.d("position=========", postion + "");
                // Reads list at click time, so positions include rows appended by later pages.
                GZHBItemBean bean = list.get(postion);
                if (bean.getState() == 0) {
                    Intent mIntent = new Intent(getActivity(), GzhbWtjActivity.class);
                    mIntent.putExtra("xqjzlj", bean.getXqjzlj()).putExtra("bh", bean.getBh());
                    startActivity(mIntent);
                    getActivity().finish();
                } else {
                    Intent mIntent = new Intent(getActivity(), GzglApprovalActivity.class);
                    mIntent.putExtra("xqjzlj", bean.getXqjzlj()).putExtra("state", bean.getState()).putExtra("splx", 15)
                            .putExtra("sqr", bean.getHbr()).putExtra("zllx", 0).putExtra("yemain", 0).putExtra("bh", bean.getBh());
                    mIntent.putExtra("iswfq", 1);
                    startActivity(mIntent);
                    getActivity().finish();
                }


            }
        });
    }

    @Override
    public void onRefresh(int i) {
        dataOption(1);
        // The toast is shown when the refresh starts, before any reply has arrived.
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int i) {
        dataOption(2);
    }

    //根据参数funId，判断是下拉刷新，还是上拉加载更多，然后进行数据更新
    private void dataOption(int funId) {
        switch (funId) {
            case TOP_REFRESH:
                // Resetting to page 1 makes the reply rebuild the list; the recycler's child views
                // are removed first.
                index = 1;
                sendRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // Advanced before the request and stepped back if it fails or is empty, so each
                // pull-up asks for the page after the last one loaded. With no adapter yet, page 1
                // never loaded, so page 1 is asked for again.
                if (adapter == null) {
                    index = 1;
                } else {
                    index++;
                }
                startConn();
                break;
        }
    }
}
