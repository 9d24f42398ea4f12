/*
 * Shows a paged list of GZHBItemBean records in a RecyclerView, with pull-to-refresh at the top
 * and load-more at the bottom, fetched through HbglcsConnection. Each request turns a ListConnBean
 * holding General.userId and the current page index into JSON and hands it, with a Handler, to a
 * new HbglcsConnection. Results reach the fragment only as messages on that Handler. Message 2 at
 * index 1 rebuilds the list and adapter, message 2 at a higher index appends a page, and messages
 * 1 and 3 roll the index back. The index field is shared by the refresh callbacks, startConn and
 * the handler, so a failed or empty page is asked for again on the next bottom pull. Tapping a row
 * opens GzglApprovalActivity for that record and finishes the host activity.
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
import com.selmeRa.module.gzhb.adapter.GZHBCSRecyclerAdaper;
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.module.gzhb.connection.HbglcsConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The BindView fields are package-private so that HbcsFragment_ViewBinding, in the same package,
 * can assign them.
 */
public class HbcsFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {
    GZHBCSRecyclerAdaper adapter;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    /**
     * Created in doBusiness before the first request, because startConn passes it to each
     * connection and every result arrives through handleMessage.
     */
    private Handler handler;
    public CustomProgressDialog progressDialog = null;
    private List<GZHBItemBean> list;
    private List<GZHBItemBean> morelist;
    private Bundle bundle;
    HbglcsConnection conn;
    /**
     * One instance is reused for every request; only userId and index are set before each
     * serialisation.
     */
    private ListConnBean bean = new ListConnBean();
    @BindView(R.id.noinfo)
    TextView noinfo;
    /**
     * Page number sent with each request. It is 0 until doBusiness sets it to 1, returns to 1 on a
     * top refresh, rises by one on a bottom pull, and falls by one (never below 1) when a page
     * fails or comes back empty.
     */
    private int index = 0;
    /**
     * Set in doBusiness only after the handler and lists exist, so lazyLoad sends nothing before
     * then.
     */
    private boolean isPrepared;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.hbgl_fragment_layout;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(getActivity());
        // A Handler made with no Looper argument is tied to the looper of the thread that creates
        // it, so handleMessage runs on that thread and can touch the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message.getData never returns null, so getString below always has a Bundle to
                // read; info is null if the sender put no msg entry.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                // 1: request failed, 2: data received, 3: nothing more to load
                switch (msg.what) {
                    case 1:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        // Rolling back keeps the next bottom pull on the page that failed: a
                        // failure at page 3 leaves index 2, and the next pull raises it back to 3.
                        if (index > 1) {
                            index--;
                        }
                        KL.e(info);
                        break;

                    case 2:
                        KL.d(info);
                        // Index 1 means a first load or a top refresh, so the whole list and a new
                        // adapter are built; any higher index is a further page to append.
                        if (index == 1) {
                            initData();
                            initView();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        } else {
                            // An index above 1 is reached only through the bottom case of
                            // dataOption while an adapter exists, and adapter is never set back to
                            // null, so adapter is set here. The page that getlist returns is added
                            // to the end of list, the list given to the adapter in initView.
                            morelist.clear();
                            morelist = HbglcsConnection.getlist(morelist);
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
                        if (index > 1) {
                            index--;
                        }
                        // An empty reply shows the no-data text only when nothing is listed; rows
                        // already shown stay, and a toast appears instead.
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
                    default:
                        break;
                }
            }
        };

        // Both lists must exist before lazyLoad runs, because the handler reads and appends to
        // them.
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutSend.setOnRefreshListener(this);
        sendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging starts at 1, so the first reply takes the index == 1 branch in the handler.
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
        // isVisible comes from LazyFragment; when either flag is false this call returns without
        // starting a request.
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

    /**
     * The page sent is whatever index holds at this moment, so callers set index first. The
     * handler reads index again when the reply arrives, so a change to index while a request is
     * pending changes how its reply is handled.
     */
    private void startConn() {
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        Gson gson = new Gson();
        String _json = gson.toJson(bean);
        conn = new HbglcsConnection(_json, handler, TAG, getActivity());
        startProgress();
    }

    /**
     * Dismisses any earlier dialog first, so at most one progress dialog from this fragment is
     * showing, then shows a new one that a touch outside cannot cancel.
     */
    private void startProgress() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(getActivity());
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener returns true for every key, so the dialog consumes all key events;
                // only Back dismisses it.
                if (keyCode == event.KEYCODE_BACK) {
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

    private void initData() {

        // The list getlist returns replaces the field, so the adapter built next in initView is
        // given this new list.
        list = HbglcsConnection.getlist(list);

    }

    /**
     * Builds a fresh adapter on every call, so after a top refresh the RecyclerView gets a new
     * adapter over the new list instead of updating the old one.
     */
    private void initView() {
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
        }
        adapter = new GZHBCSRecyclerAdaper(getActivity(), list);
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GZHBCSRecyclerAdaper.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // position indexes list, the same list the adapter was created with or appended
                // to.
                GZHBItemBean bean = list.get(position);
                Intent intent = new Intent(getActivity(), GzglApprovalActivity.class);
                intent.putExtra("xqjzlj", bean.getXqjzlj()).
                        putExtra("state", bean.getState())
                        .putExtra("splx", 15)
                        .putExtra("sqr", bean.getHbr())
                        .putExtra("yemian", 0)
                        .putExtra("bh", bean.getBh());
                // zllx is 1 when General.isboss is exactly "1" and 2 for any other value, null
                // included.
                if("1".equals(General.isboss)){
                    intent.putExtra("zllx", 1);
                }else {
                    intent.putExtra("zllx", 2);
                }
                startActivity(intent);
                // The host activity is finished right after the approval screen starts, so going
                // back does not return to this list.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onRefresh(int direction) {
        dataOption(TOP_REFRESH);
        // The toast appears as soon as the refresh starts, before any reply arrives.
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int i) {
        switch (i) {
            case TOP_REFRESH:
                index = 1;
                // Clears the recycler's child views at once; the list itself is replaced only when
                // page 1 comes back in the handler.
                sendRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // Moves one page on. For example, after pages 1 and 2 have loaded, the next pull
                // asks for page 3.
                // With no adapter yet, page 1 never loaded, so page 1 is asked for again.
                if (adapter == null) {
                    index = 1;
                } else {
                    index = ++index;
                }
                startConn();
                break;
        }
    }
}
