/*
 * Shows the current user's records as a paged list that loads only after the view is ready and
 * visible, supports pull-down reload and pull-up paging, and opens WxglApproalActivity when an
 * item is tapped. doBusiness builds a Handler, creates the lists, sets index to 1 and calls
 * lazyLoad, which calls startConn only when isPrepared and isVisible are both true. startConn
 * serializes a ListConnBean holding the user id and page index with Gson and passes it, with the
 * handler, to a new BxsqListConnection. The handler reads each reply by msg.what: 0x0002 delivers
 * rows, while 0x0001 and 0x0003 end loading and undo a page step. index is the state shared
 * between the refresh callbacks and the handler.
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
import com.selmeRa.module.wyfq.bxgl.connection.BxsqListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BxglWsqFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    @BindView(R.id.noinfo)
    TextView noinfo;
    /**
     * Created in doBusiness; every message it handles is expected to carry a "msg" string in its
     * data Bundle.
     */
    private Handler handler;
    private Bundle bundle;
    public CustomProgressDialog progressDialog = null;
    BxsqListConnection connection;
    private boolean isPrepared;
    private List<Dwx_M> list;
    DwxAdapter adapter;
    private List<Dwx_M> morelist;
    private ListConnBean bean = new ListConnBean();
    /**
     * Page number sent with each request, where 1 is the first page; it is lowered again when a
     * later page brings no rows, so the next pull-up asks for that same page.
     */
    private int index = 0;
    private final int TOP_REFRESH = 0x0001;
    private final int BOTTOM_REFRESH = 0x0002;
    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_send;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        ButterKnife.bind(getActivity());
        handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message.getData creates an empty Bundle when none was set, so info is then null
                // rather than the call throwing.
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    // When a request for page 3 ends here, index drops to 2, and the next pull-up
                    // raises it back to 3 to retry; page 1 is never lowered.
                    case 0x0001:
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        if (index > 1) {
                            index--;
                        }
                        KL.e(info);
                        break;
                    case 0x0002:
                        KL.d(info);
                        // Page 1 replaces list and builds a new adapter; any later page refills
                        // morelist and appends it, so 10 rows plus a page of 10 gives 20 rows and
                        // a single adapter notify.
                        if (index == 1) {
                            initData();
                            initView();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        } else {
                            morelist.clear();
                            morelist = BxsqListConnection.getlist(morelist);
                            list.addAll(morelist);
                            adapter.notifyDataSetChanged();
                            Log.i("aaaa", list.size() + "");
                            refreshLayoutSend.setRefreshing(false);
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        break;
                    // Same page rollback as 0x0001, then the empty view is shown only when there
                    // are no rows; with rows it stays hidden and the "已全部加载" toast appears.
                    case 0x0003:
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
                            }else {
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        }else {
                            noinfo.setVisibility(View.VISIBLE);}
                        break;

                }
            }
        };

        list = new ArrayList<Dwx_M>();
        morelist=new ArrayList<Dwx_M>();
        refreshLayoutSend.setOnRefreshListener(this);
        sendRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        index=1;
        isPrepared=true;
        lazyLoad();
    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is set only at the end of doBusiness, so a visibility change that comes
        // earlier sends no request.
        if (!isPrepared || !isVisible) {

            return;

        } else {
            startConn();
        }
    }

    /**
     * @Title: startConn
     * @Description: TODO(请求数据)
     * @return void
     */
    private void startConn() {
        // Each call shows a new dialog and starts a new connection for the current index, so
        // callers must set index before calling.
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new BxsqListConnection(_json, handler, TAG,
                getActivity());
    }
    /**
     * Any dialog still showing is dismissed first, so at most one dialog from this fragment is on
     * screen.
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
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back dismisses the dialog, and returning true for every key stops the keys from
                // reaching the activity while loading.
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

    public void initParms(Bundle parms) {

    }
    /**
     * @Title: initData
     * @Description: TODO(数据处理)
     * @return void 返回类型
     */
    private void initData() {
        // The returned list replaces the field, so initView and the click listener see the newly
        // loaded rows.
        list = BxsqListConnection.getlist(list);
        Log.e("", list.toString());
        Log.e("", list.toString());

    }

    /**
     * @Title: initView
     * @Description: TODO(设置界面)
     * @return void 返回类型
     */
    private void initView() {
        // The empty view depends on the rows just loaded, and a new adapter is built on every
        // page-1 load.
        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
        }else {
            noinfo.setVisibility(View.VISIBLE);
        }
        adapter = new DwxAdapter(1,
                getActivity(), BxsqListConnection.getlist(list));
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new DwxAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");

                Intent intent = new Intent(
                        getActivity(), WxglApproalActivity.class);
                // state must hold an integer string, because Integer.parseInt throws
                // NumberFormatException otherwise; hsorjs and zllx are always sent as 1.
                intent.putExtra("zlbh", list.get(position).getWxbh());
                intent.putExtra("state", Integer.parseInt(list.get(position).getState()));
                intent.putExtra("theme", list.get(position).getTheme());
                intent.putExtra("hsorjs", 1);
                intent.putExtra("zllx", 1);
                startActivity(intent);
                // The host activity is finished right after the new one starts, so back from the
                // detail screen does not return here.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onRefresh(int index) {
        // The toast is shown as soon as the request starts, before any reply arrives; the index
        // argument is not used.
        dataOption(TOP_REFRESH);
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * @Title: dataOption
     * @Description: TODO(数据加载)
     * @param option
     * @return void
     */
    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = 1;
                // Clears the rows on screen before page 1 is requested again.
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

            default:
                break;
        }
    }
}
