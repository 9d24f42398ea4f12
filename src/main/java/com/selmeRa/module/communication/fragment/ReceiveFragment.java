/*
 * Shows the current user's received messages in a paged, pull-to-refresh list and opens a detail
 * screen for a tapped item. onCreateView binds the views and marks the fragment prepared. Once it
 * is both prepared and visible, lazyLoad builds the reply handler and requests the page held in
 * index. Replies arrive on handler as what 1 (error text), 2 (a page of data) or 3 (nothing
 * returned). A page-1 reply replaces the list and rebuilds the adapter, and later pages are
 * appended. Pulling down resets index to 1, pulling up advances it, and a failed or empty reply
 * steps it back.
 */
package com.selmeRa.module.communication.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmeRa.module.communication.activity.Receive_Details_Activity;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.adapter.ReceiveRecyclerAdapter;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.bean.ReceiveBean;
import com.selmeRa.module.communication.connection.Info_Connection;
import com.selmeRa.module.communication.connection.ReceiveQrConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的消息
 */
public class ReceiveFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout_receive)
    SwipyRefreshLayout refreshLayoutReceive;
    @BindView(R.id.c_fab)
    FloatingActionButton cFab;
    @BindView(R.id.noinfo)
    TextView noifo;
    @BindView(R.id.receive_recycler)
    RecyclerView receiveRecycler;
    /**
     * Rebuilt by initView on each page-1 reply; replies for later pages only call
     * notifyDataSetChanged on it after appending to list.
     */
    ReceiveRecyclerAdapter adapter;
    /**
     * Holds the parsed page of a non-first reply before it is appended to list.
     */
    private List<Info_M> morelist;
    /**
     * Items on screen: replaced on a page-1 reply, extended on later pages, and read by position
     * in the item click listener.
     */
    private List<Info_M> list;
    private Context context;
    private Bundle bundle;
    public CustomProgressDialog progressDialog = null;
    /**
     * Page number sent with each request; it stays 0 until inithandler sets it to 1. Replies what
     * 1 and 3 decrement it while it is above 1, so the same page is asked for on the next pull-up.
     * Example: at 3, pull-up makes it 4, and an empty reply brings it back to 3.
     */
    private int index = 0;
    private Info_Connection connection;
    private Handler handler;
    /**
     * Receives the reply to the request sent from the item click listener and only dismisses the
     * dialog.
     */
    private Handler mhandler;
    /**
     * Codes passed to dataOption by onRefresh and onLoad.
     */
    private final int TOP_REFRESH = 0x001;
    private final int BOTTOM_REFRESH = 0x002;
    private ReceiveQrConnection qrConnection;
    /**
     * Set in onCreateView after ButterKnife binds the views; lazyLoad does nothing before that,
     * because the handler uses the bound views.
     */
    private boolean isPrepared;
    /**
     * Stays true until the first data reply has built the adapter; while true, an empty result
     * shows the noinfo text.
     */
    private boolean isfirst = true;
    private boolean isfinish = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call creates fresh empty lists and a new handler and resets index to 1 before
     * requesting, so every run starts again from page 1.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        inithandler();
        startConn();
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Returns 0; this fragment inflates its layout itself in onCreateView.
     */
    @Override
    public int initLayout() {
        return 0;
    }

    @Override
    public void doBusiness(Context mContext, View view) {

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Binds the views, hides the floating button, and wires the refresh listener and layout
     * manager. It then marks the fragment prepared and calls lazyLoad, so the first page loads at
     * once if the fragment is already visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_receive, container, false);
        ButterKnife.bind(this, view);
        cFab.setVisibility(View.GONE);
        // Tapping opens TongxunnrActivity and finishes the host activity.
        cFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TongxunnrActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        refreshLayoutReceive.setOnRefreshListener(this);
        receiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        isPrepared = true;
        lazyLoad();
        return view;
    }

    public void initParms(Bundle parms) {

    }

    /**
     * Requires inithandler to have run, since handler is passed as the reply channel. It
     * serialises the user id and the current index with Gson and hands the JSON to Info_Connection
     * together with handler, TAG and context.
     */
    private void startConn() {
        startProgress();
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new Info_Connection(0, _json, handler, TAG, context);
    }

    private void inithandler() {
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        index = 1;
        // Created from onCreateView on the main thread, so its messages are handled there and may
        // touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each reply carries its text under "msg" in the data bundle; the dialog is
                // dismissed whatever the outcome.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        refreshLayoutReceive.setRefreshing(false);
                        // Steps back so the failed page is requested again on the next pull-up;
                        // page 1 is never stepped below.
                        if (index > 1) {
                            index--;
                        }
                        break;
                    case 2:
                        KL.d(info);
                        // The first data reply builds the list and adapter whatever index holds.
                        if (isfirst) {
                            initData(msg);
                            initView();
                            isfirst = false;
                        } else {
                            // index 1 comes from a pull-down, so the list is replaced and the
                            // adapter rebuilt; otherwise the page is appended.
                            if (index == 1) {
                                list.clear();
                                initData(msg);
                                initView();
                                refreshLayoutReceive.setRefreshing(false);
                            } else {
                                morelist.clear();
                                morelist = Info_Connection.getlist(msg);
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                refreshLayoutReceive.setRefreshing(false);
                            }
                        }
                        break;
                    case 3:   //无通信
                        // noinfo shows only if nothing has loaded yet; after a load, an empty
                        // reply just ends paging.
                        if (isfirst)
                            noifo.setVisibility(View.VISIBLE);
                        isfinish = true;
                        refreshLayoutReceive.setRefreshing(false);
                        if (index > 1) {
                            index--;
                        }
                        KL.d(info);
                        break;
                }
            }
        };
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
    }

    /**
     * Dismisses any earlier dialog, then shows a new one that touching outside does not cancel.
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the dialog. The listener returns true for every key, so the dialog
        // consumes all key events.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 用户早上了返回键认为是取消此次操作
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    progressDialog.dismiss();
                return true;
            }
        });
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
    }

    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        return false;
    }


    /**
     * Replaces list with the page parsed from the reply message.
     */
    private void initData(Message msg) {
        list = Info_Connection.getlist(msg);

    }

    /**
     * The noinfo text is only set on the first load when the parsed list is null or empty.
     */
    private void initView() {

        if (isfirst) {
            if (list == null || list.size() == 0) {
                noifo.setVisibility(View.VISIBLE);
            }
        }
        adapter = new ReceiveRecyclerAdapter(getActivity(), list, 0);
        receiveRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReceiveRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For items whose status is "0", it sends a ReceiveQrConnection request with the
                // user id and item id, answered on mhandler. The detail screen is then opened
                // right away.
                if ("0".equals(list.get(position).getStatus())) {
                    startProgress();
                    ReceiveBean receiveBean = new ReceiveBean();
                    receiveBean.setUserId(General.userId);
                    receiveBean.setInfoid(list.get(position).getInfo_id());
                    qrConnection = new ReceiveQrConnection(mhandler, new Gson().toJson(receiveBean), TAG, context);
                    qrConnection.start();
                }
                Log.d("position=========", position + " " + list.get(position).getInfo_id());
                // Passes the item's fields as extras with "ym" fixed at 0, then dismisses the
                // dialog and finishes the host activity.
                Intent intent = new Intent(getActivity(), Receive_Details_Activity.class);
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("id", list.get(position).getInfo_id());
                intent.putExtra("content", list.get(position).getContent());
                intent.putStringArrayListExtra("picture", list.get(position).getpicture());
                intent.putExtra("video", list.get(position).getVoice());
                intent.putExtra("person", list.get(position).getSend_p());
                intent.putExtra("time", list.get(position).getSend_time());
                intent.putExtra("status", list.get(position).getStatus());
                intent.putExtra("ym", 0);
                startActivity(intent);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                getActivity().finish();
            }
        });
    }

    /**
     * Reloads from page 1; the toast shows at once, before any reply arrives.
     */
    @Override
    public void onRefresh(int direction) {
        dataOption(TOP_REFRESH);
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * TOP_REFRESH resets index to 1 and removes the recycler's child views before requesting.
     * BOTTOM_REFRESH asks for the next page.
     */
    private void dataOption(int code) {
        switch (code) {
            case TOP_REFRESH://下拉刷新的回调
                index = 1;
                receiveRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH://上拉加载的回调
                index = index + 1;
                startConn();
                break;
            default:
                break;
        }
    }
}
