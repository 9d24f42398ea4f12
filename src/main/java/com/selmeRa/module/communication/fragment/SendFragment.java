/*
 * Shows the messages the current user sent as a paged, pull-to-refresh list, with a check mode for
 * picking items. onCreateView builds handler for list replies and deleteHandler for deletion
 * results, resets the lists and index, then calls lazyLoad. When prepared and visible, lazyLoad
 * requests page index through Info_send_Connection. A what 2 reply replaces the list on page 1 and
 * appends later pages; what 1 and 3 step index back. list, adapter and deleteHandler are public
 * static, and getCheck_Bh builds a comma-separated id string from the checked items in list.
 */
package com.selmeRa.module.communication.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.ListConnBean;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.communication.activity.Send_Details_Activity;
import com.selmeRa.module.communication.adapter.SendRecyclerAdapter;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.connection.Info_send_Connection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发出的消息
 */
public class SendFragment extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    @BindView(R.id.noinfo)
    TextView noinfo;
    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    private List<Info_M> morelist;
    /**
     * Rebuilt on each page-1 reply and set to null in onDestroy.
     */
    public static SendRecyclerAdapter adapter;
    private Context context;
    private Bundle bundle;
    public CustomProgressDialog progressDialog = null;
    /**
     * Static list of displayed items, read by position in the click listener and by getCheck_Bh.
     */
    public static List<Info_M> list;
    /**
     * A single bean reused for every request; startConn overwrites its user id and index each
     * time.
     */
    private ListConnBean bean = new ListConnBean();
    /**
     * Page number sent with each request; set to 1 in onCreateView and after a what 0 deletion
     * result. Replies what 1 and 3 decrement it while it is above 1, so at 2 an empty reply
     * returns it to 1.
     */
    private int index = 0;
    private Handler handler;
    /**
     * Public static, so any class can post deletion results to it while this fragment is alive.
     */
    public static Handler deleteHandler;
    Info_send_Connection connection;
    private final int TOP_REFRESH = 0x001;
    private final int BOTTOM_REFRESH = 0x002;
    /**
     * Set in onCreateView; lazyLoad does nothing before it is true.
     */
    private boolean isPrepared;
    /**
     * Stays true until the first data reply has built the adapter; while true, an empty result
     * shows noinfo.
     */
    private boolean isfirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();

        // Created in onCreateView on the main thread, so replies are handled there and may update
        // the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // list is emptied only before a page-1 data reply rebuilds it; other replies keep
                // the loaded items.
                if (list != null && msg.what == 2 && index == 1) {
                    list.clear();
                }
                switch (msg.what) {
                    case 1:
                        KL.e(info);

                        refreshLayoutSend.setRefreshing(false);
                        // Steps back so the same page is requested again on the next pull-up;
                        // never below 1.
                        if (index > 1) {
                            index--;
                        }
                        break;
                    case 2:
                        KL.d(info);
                        if (isfirst) {
                            initData(msg);
                            initView();
                            isfirst = false;
                        } else {
                            // index 1 comes from a pull-down or a reload after deletion, so the
                            // list is replaced and the adapter rebuilt.
                            if (index == 1) {
                                list.clear();
                                initData(msg);
                                initView();
                                Log.i("aaaa", "" + list.size());
                                refreshLayoutSend.setRefreshing(false);
                            } else {
                                // The new page is appended to the items already in list.
                                morelist.clear();
                                morelist = Info_send_Connection.getlist(msg);
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                Log.i("aaaa", "" + list.size());
                                refreshLayoutSend.setRefreshing(false);
                            }
                        }
                        break;
                    case 3:
                        KL.d(info);
                        refreshLayoutSend.setRefreshing(false);
                        if (index > 1) {
                            index--;
                        }
                        // noinfo shows only if nothing has loaded yet.
                        if (isfirst) {
                            noinfo.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // After any reply, a missing or empty list posts event 666 with "hide".
                if (list == null || list.size() <= 0) {
                    eventBusPost(666, "hide");
                }
            }
        };
        // Result channel for deletions. For what 0 it shows the text and reloads from page 1;
        // for 1 and 3 it only shows the text.
        deleteHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        index = 1;
                        startConn();
                        break;
                    case 3:
                        Toast.makeText(context, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Set up after both handlers exist, so the first lazyLoad request asks for page 1.
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutSend.setOnRefreshListener(this);
        sendRecycler.setLayoutManager(new LinearLayoutManager(context));
        index = 1;
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Removes pending deleteHandler messages and clears the static handler and adapter, so they no
     * longer point at this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteHandler != null) {
            deleteHandler.removeCallbacksAndMessages(null);
        }
        deleteHandler = null;
        adapter = null;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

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
     * Runs only once the view is bound and the fragment is visible.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        startConn();
    }

    /**
     * Serialises the user id and index with Gson and hands the JSON to Info_send_Connection, with
     * handler as the reply channel.
     */
    private void startConn() {
        startProgress();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new Info_send_Connection(1, _json, handler, TAG, context);
    }

    /**
     * Joins the ids of checked items in list order, using commas. It returns null when nothing is
     * checked. Example: ids a, b, c with a and c checked give "a,c".
     */
    public static String getCheck_Bh() {
        String bh = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ischeck()) {
                if (Validate.isNull(bh)) {
                    bh = list.get(i).getInfo_id();
                } else {
                    bh = bh + "," + list.get(i).getInfo_id();
                }
            }
        }
        Log.e("============", "getCheck_Bh: " + bh);
        return bh;
    }

    /**
     * Dismisses any earlier dialog, then shows a new one that touching outside does not cancel.
     * Its key listener returns true for every key, and Back also dismisses it.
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

    public void initParms(Bundle parms) {

    }

    /**
     * Replaces list with the page parsed from the reply message.
     */
    private void initData(Message msg) {
        list = Info_send_Connection.getlist(msg);
        Log.e("", list.toString());
        Log.e("", list.toString());
    }

    /**
     * The noinfo text is set only on the first load when the list is null or empty, then a new
     * adapter is built over list.
     */
    private void initView() {
        if (isfirst) {
            if (list == null || list.size() == 0) {
                noinfo.setVisibility(View.VISIBLE);
            }
        }
        adapter = new SendRecyclerAdapter(getActivity(), list, 1);
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new SendRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While CommunicationActivity.isShowCheck is true, a tap flips the item's check
                // flag and redraws. Otherwise it opens the detail screen and finishes the host
                // activity.
                if(CommunicationActivity.isShowCheck){
                    if (list.get(position).ischeck()) {
                        list.get(position).setIscheck(false);
                    } else {
                        list.get(position).setIscheck(true);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    Log.d("position=========", position + "");
                    Intent intent = new Intent(getActivity(), Send_Details_Activity.class);
                    intent.putExtra("infoid", list.get(position).getInfo_id());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("video", list.get(position).getVoice());
                    intent.putExtra("person", list.get(position).getReceive_p());
                    intent.putExtra("time", list.get(position).getSend_time());
                    intent.putExtra("status", list.get(position).getStatus());
                    intent.putStringArrayListExtra("picture", list.get(position).getpicture());
                    // The detail screen receives "yemian" fixed at 0.
                    intent.putExtra("yemian", 0);
                    startActivity(intent);
                    getActivity().finish();
                }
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
                sendRecycler.removeAllViews();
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
