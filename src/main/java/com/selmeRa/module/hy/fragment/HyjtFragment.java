/*
 * Keeps the loaded rows in list, shared with the adapter, and one page counter, index. The first
 * lazy load and each pull call startConn, which sends the counter with the tab's lx. The reply
 * arrives in handler, which clears the list for page 1, appends later pages, and rolls index back
 * when a later page is empty or fails. Subclasses change only getLx and getTabIndex.
 */
package com.selmeRa.module.hy.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.hy.adapter.HylistAdapter;
import com.selmeRa.module.hy.bean.HylistBean;
import com.selmeRa.module.hy.connection.HyxxListConnection;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团 tab of the meeting list (HyglListActivity, tab 0). Loads the meetings page by page
 * (request {userId, lx, index}; lx "jt" = 集团), pull down reloads page 1, pull up loads the next
 * page. A row opens the meeting detail.
 */
public class HyjtFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {
    private StartProgress sp;
    private TextView noinfo;
    private RecyclerView listRecyclerview;
    private SwipyRefreshLayout refreshLayout;
    private HylistAdapter adapter;
    private List<HylistBean> list = new ArrayList<HylistBean>();
    private Handler handler;
    private Context cont;
    /**
     * Page to request, starting at 1; onLoad raises it before sending, and handler lowers it again
     * when that page brings nothing, so the next pull-up asks for the same page.
     */
    private int index = 1;
    private boolean isPrepared;
    /**
     * Set by the first load, so becoming visible again does not refetch; later loads come only
     * from pulls.
     */
    private boolean loaded;

    /** Tab kind sent as lx. */
    protected String getLx() {
        return "jt";
    }

    /** Tab position in HyglListActivity, handed to the detail screen for the way back. */
    protected int getTabIndex() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_hy_list;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        sp = new StartProgress(mContext);
        listRecyclerview = view.findViewById(R.id.list_recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        noinfo = view.findViewById(R.id.noinfo);
        noinfo.setText("暂无会议");
        refreshLayout.setOnRefreshListener(this);
        listRecyclerview.setLayoutManager(new LinearLayoutManager(cont));
        adapter = new HylistAdapter(cont, list, getActivity(), getTabIndex());
        listRecyclerview.setAdapter(adapter);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both indicators stop on every reply, whether the request came from the first
                // load or a pull.
                sp.stopProgress();
                refreshLayout.setRefreshing(false);
                String info = msg.getData().getString("msg");
                if (msg.what == 2) {
                    // The page is taken from HyxxListConnection.getlist(null), not from msg.obj.
                    List<HylistBean> page = HyxxListConnection.getlist(null);
                    // Page 1 replaces the list; e.g. a pull-down after three loaded pages drops
                    // them and shows only the new first page.
                    if (index == 1) {
                        list.clear();
                    }
                    if (page == null || page.size() == 0) {
                        // Example: page 3 returns no rows, so index goes back to 2, the shown rows
                        // stay, and a toast says there is no more. An empty page 1 just leaves the
                        // list empty.
                        if (index > 1) {
                            index--;
                            Toast.makeText(cont, "暂无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        list.addAll(page);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed page 1 the old rows stay, since the list is cleared only on
                    // success.
                    if (index > 1) {
                        index--;
                    }
                    Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                }
                // Recomputed after every reply, so the empty text shows whenever no rows remain.
                noinfo.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            }
        };
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from LazyFragment; the first load waits until the view is built and the
        // fragment is visible.
        if (!isPrepared || !isVisible || loaded) {
            return;
        }
        loaded = true;
        startConn();
    }

    private void startConn() {
        sp.startProgress();
        JsonObject up = new JsonObject();
        up.addProperty("userId", General.userId);
        up.addProperty("lx", getLx());
        up.addProperty("index", index);
        // HyxxListConnection starts itself.
        new HyxxListConnection(up.toString(), handler, TAG, cont);
    }

    @Override
    public void onRefresh(int direction) {
        index = 1;
        startConn();
    }

    @Override
    public void onLoad(int position) {
        index++;
        startConn();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }
}
