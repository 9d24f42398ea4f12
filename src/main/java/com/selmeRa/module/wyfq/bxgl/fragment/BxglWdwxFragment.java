/*
 * Shows a paged list of Dwx_M records for the current user, fetched through WdwxListConnection,
 * with pull-down to reload and pull-up to load more, and opens WxglApproalActivity when a row is
 * tapped. doBusiness hides the floating button, builds the Handler and marks the fragment
 * prepared, after which lazyLoad starts the first request if the fragment is visible. startConn
 * sends the user id and page number as JSON, and the Handler rebuilds or extends list depending on
 * whether index is still 1. Failed or empty later pages step index back, so the next pull-up asks
 * for the same page again.
 */
package com.selmeRa.module.wyfq.bxgl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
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
import com.selmeRa.module.wyfq.bxgl.connection.WdwxListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BxglWdwxFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.receive_recycler)
    RecyclerView receiveRecycler;
    @BindView(R.id.refresh_layout_receive)
    SwipyRefreshLayout refreshLayoutReceive;
    @BindView(R.id.c_fab)
    FloatingActionButton cFab;
    /**
     * Both lists are created at declaration, so the Handler's append path and null checks have a
     * list from the start. initData swaps in a new list for each page-1 reply.
     */
    private List<Dwx_M> list = new ArrayList<Dwx_M>();
    private List<Dwx_M> morelist = new ArrayList<Dwx_M>();
    private Handler handler;
    private Bundle bundle;

    DwxAdapter adapter;
    private WdwxListConnection connection;
    public CustomProgressDialog progressDialog = null;
    /**
     * Page number sent with each request. A top refresh sets it to 1, each pull-up raises it, and
     * a failed or empty later page lowers it. Its value when a reply arrives decides whether the
     * Handler replaces or appends.
     */
    private int index = 0;
    /**
     * Becomes true only at the end of doBusiness, so lazyLoad cannot start a request before the
     * Handler is built.
     */
    private boolean isPrepared;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    @BindView(R.id.noinfo)
    TextView noinfo;
    private boolean isfinish = false;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_receive;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(getActivity());
        // The floating action button in this layout is hidden on this screen.
        cFab.setVisibility(View.GONE);
        // Every request reports back through this Handler on the main thread, and msg.what picks
        // the branch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Unlike codes 2 and 3, a code-1 reply also shows its "msg" text to the
                        // user in a long toast.
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        refreshLayoutReceive.setRefreshing(false);
                        // The step-back means a failed page is retried by the next pull-up. For
                        // example, page 4 fails, so index becomes 3, and the next onLoad asks for
                        // 4 again. Page 1 is never lowered.
                        if (index > 1) {
                            index--;
                        }
                        break;

                    case 2:
                        KL.d(info);
                        // If index is still 1, this reply answers a top refresh and the list and
                        // adapter are rebuilt. Any higher page is appended.
                        if (index == TOP_REFRESH) {
                            initData();
                            initView();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutReceive.setRefreshing(false);
                        } else {
                            // The adapter holds list itself here, so appending to list and
                            // notifying the adapter is enough to show the new rows.
                            morelist.clear();
                            morelist = WdwxListConnection.getlist1(morelist);
                            list.addAll(morelist);
                            adapter.notifyDataSetChanged();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutReceive.setRefreshing(false);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    case 3:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        isfinish = true;
                        refreshLayoutReceive.setRefreshing(false);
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
        refreshLayoutReceive.setOnRefreshListener(this);
        receiveRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starting at page 1 makes the first reply take the Handler's rebuild branch.
        index = TOP_REFRESH;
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

    public void initParms(Bundle bundle) {

    }

    /*
    只需启动接口，初始化的逻辑在handler中
     */
    private ListConnBean bean = new ListConnBean();

    /**
     * Sends the current index and returns at once; the list is filled later in the Handler.
     */
    private void startConn() {
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        connection = new WdwxListConnection(_json, handler, TAG, getActivity());
    }

    /**
     * 开启进度条
     */
    private void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        // Any earlier dialog was dismissed above. The instance kept is the one returned by
        // createDialog.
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

    /**
     * 动态添加数据
     */
    private void initData() {
        // A fresh list is made for each page-1 reply, so rows from earlier pages are dropped
        // before getlist1 fills it.
        list = new ArrayList<Dwx_M>();
        list = WdwxListConnection.getlist1(list);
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
        // A new adapter is made for each page-1 reply. Its presence is how dataOption tells
        // whether page 1 has ever loaded.
        adapter = new DwxAdapter(0, getActivity(), list);
        receiveRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new DwxAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // Opens the detail screen with the row's number, state and theme, plus the fixed
                // values 0 for hsorjs and 2 for zllx, then finishes the host activity.
                Intent intent = new Intent(getActivity(), WxglApproalActivity.class);
                intent.putExtra("zlbh", list.get(position).getWxbh());
                // state must be a whole-number string, or parseInt throws NumberFormatException.
                intent.putExtra("state", Integer.parseInt(list.get(position).getState()));
                intent.putExtra("theme", list.get(position).getTheme());
                intent.putExtra("hsorjs", 0);
                intent.putExtra("zllx",2);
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
                receiveRecycler.removeAllViews();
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
