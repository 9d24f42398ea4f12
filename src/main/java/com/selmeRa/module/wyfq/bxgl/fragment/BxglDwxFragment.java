/*
 * Shows a paged list of Dwx_M records for the current user in a pull-to-refresh RecyclerView, and
 * opens WxglApproalActivity when a row is tapped. doBusiness builds a Handler, sets up the lists
 * and marks the fragment prepared, and lazyLoad then calls startConn once the fragment is also
 * visible. startConn sends the user id and the page number held in index as JSON through
 * DwxListConnection. The Handler acts on the message code: 2 rebuilds the list for page 1 or
 * appends a later page, while 1 and 3 stop the spinners and step index back. Pull-down and pull-up
 * both go through dataOption, which sets index before each request.
 */
package com.selmeRa.module.wyfq.bxgl.fragment;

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
import com.selmeRa.module.wyfq.bxgl.activity.WxglApproalActivity;
import com.selmeRa.module.wyfq.bxgl.adapter.DwxAdapter;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.module.wyfq.bxgl.connection.DwxListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnRefreshListener lets the SwipyRefreshLayout call onRefresh for a pull-down and
 * onLoad for a pull-up.
 */
public class BxglDwxFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;

    private List<Dwx_M> morelist;//上拉加载时取得的新一页数据
    private List<Dwx_M> list;
    DwxAdapter adapter;
    private Bundle bundle;
    private Handler handler;
    DwxListConnection connection;
    public CustomProgressDialog progressDialog = null;
    private ListConnBean bean = new ListConnBean();
    /**
     * Page number sent with each request. A top refresh sets it to 1, each pull-up raises it by
     * one, and a failed or empty later page lowers it again. Its value when a reply arrives
     * decides whether the Handler replaces the list or appends to it.
     */
    private int index = 0;
    /**
     * Becomes true only at the end of doBusiness, so lazyLoad cannot start a request before the
     * Handler and views exist.
     */
    private boolean isPrepared;
    /**
     * Also serves as the first page number: dataOption stores it in index, and the Handler
     * compares index with it.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    @BindView(R.id.noinfo)
    TextView noinfo;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_send;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(getActivity());
        // Every request reports back through this Handler on the main thread. msg.what picks the
        // branch, and the Bundle's "msg" string is only logged.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        // This step-back makes the next pull-up ask for the same page again. For
                        // example, a failed request for page 3 leaves index at 2, and the next
                        // onLoad raises it back to 3. Page 1 is never lowered.
                        if (index > 1) {
                            index--;
                        }
                        KL.e(info);
                        break;

                    case 2:
                        KL.d(info);
                        // If index is still 1, this reply answers a top refresh, so the list and
                        // adapter are built anew. Any higher page is appended to the current list
                        // instead.
                        if (index == TOP_REFRESH) {
                            initData();
                            initView();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        } else {
                            // The new page is read into morelist and added to the end of list,
                            // then the adapter is told to redraw.
                            morelist.clear();
                            morelist = DwxListConnection.getlist(morelist);
                            list.addAll(morelist);
                            adapter.notifyDataSetChanged();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 3:
                        KL.d(info);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        // This is the same step-back as for code 1, so the next pull-up retries
                        // this page number instead of going past it.
                        if (index > 1) {
                            index--;
                        }
                        // When rows are already shown, a toast says everything is loaded. When
                        // there are none, the empty-state text is shown instead.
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
        // Starting at page 1 makes the first reply take the Handler's rebuild branch.
        index = TOP_REFRESH;
        // isPrepared is set only after the Handler, lists and listener exist, because startConn
        // and the Handler use all of them.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public boolean $onKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible)
            startConn();
    }

    /**
     * Sends the current index and returns at once; the list is filled later in the Handler. bean
     * is reused, so each call overwrites its user id and index.
     */
    private void startConn() {
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        connection = new DwxListConnection(_json, handler, TAG, getActivity());
    }

    /**
     * 开启进度条
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Any earlier dialog was dismissed above. The instance kept is the one returned by
        // createDialog on the next line.
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key while the dialog is showing. Back only closes the
        // dialog and does not cancel the request.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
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

    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public void initParms(Bundle bundle) {

    }

    /**
     * 动态添加数据
     */
    private void initData() {
        // Replaces list with what DwxListConnection.getlist returns for it. This runs only for a
        // page-1 reply.
        list = DwxListConnection.getlist(list);
        Log.e("", list.toString());
        Log.e("", list.toString());
    }

    /**
     * 初始化列表
     */
    private void initView() {
        // The empty-state text is shown when page 1 brought no rows.
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
        }
        // A new adapter is made for each page-1 reply. Its presence is also how dataOption tells
        // whether page 1 has ever loaded.
        adapter = new DwxAdapter(1, getActivity(), DwxListConnection.getlist(list));
        sendRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new DwxAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // Opens the detail screen with the row's number, state and theme, plus the fixed
                // values 1 for hsorjs and 0 for zllx, then finishes the host activity.
                Intent intent = new Intent(getActivity(), WxglApproalActivity.class);
                intent.putExtra("zlbh", list.get(position).getWxbh());
                // state must be a whole-number string, or parseInt throws NumberFormatException.
                intent.putExtra("state", Integer.parseInt(list.get(position).getState()));
                intent.putExtra("theme", list.get(position).getTheme());
                intent.putExtra("hsorjs", 1);
                intent.putExtra("zllx",0);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
        // The toast appears as soon as the request is sent, not when its reply arrives.
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * 上拉下拉刷新
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = TOP_REFRESH;
                // Old rows are cleared from the RecyclerView before page 1 is fetched again.
                sendRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // With no adapter yet, page 1 never loaded, so page 1 is asked for again.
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
