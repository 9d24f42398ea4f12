/*
 * Lists notices received by the current user, loaded page by page from the server into a
 * RecyclerView, with pull-to-refresh at the top and load-more at the bottom. doBusiness sets up
 * the title, back button and handler, then requests page 1. Paging state lives in index, which
 * dataOption moves before each request and the handler steps back when a reply carries a message
 * instead of data. Page data arrives as handler code 2: the first page, or a page 1 after a
 * refresh, replaces the list and rebuilds the adapter, while later pages are appended. Tapping a
 * row opens Receive_Details_Activity with that notice's fields and closes this screen.
 */
package com.selmeRa.module.communication.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.MessageActivity;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.communication.adapter.ReceiveRecyclerAdapter;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.connection.Info_Connection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReceiveActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {


    @BindView(R.id.refresh_layout_receive)
    SwipyRefreshLayout refreshLayoutReceive;
    @BindView(R.id.c_fab)
    FloatingActionButton cFab;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.receive_recycler)
    RecyclerView receiveRecycler;


    public CustomProgressDialog progressDialog = null;

    ReceiveRecyclerAdapter adapter;
    private Handler handler;
    private Bundle bundle;
    private Context context;
    private List<Info_M> list;
    private List<Info_M> morelist;
    private Info_Connection connection;
    /**
     * Page number sent to the server, set to 1 when doBusiness runs. For example, after two
     * load-mores it is 3; if that request returns code 1 or 3, it drops back to 2, so the next
     * load-more asks for page 3 again.
     */
    private int index = 0;
    /**
     * These values serve both as the option passed to dataOption and as the handler's message
     * codes, where 1 is a reported message and 2 is page data.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    /**
     * 是否第一次创建
     */
    private boolean isfirst = true;
    /**
     * Set when a request answers with code 3.
     */
    private boolean isfinish = false;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_receive;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {

        /* 赋值 */
        context = this;
        /* 设置标题 */
        title.setText("通知");
        /* 后退按钮 */
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReceiveActivity.this, MessageActivity.class);
                startActivity(intent);
                finish();
            }
        });
        /* 起草消息按钮 */
        cFab.setVisibility(View.GONE);

        // Each message is expected to carry a Bundle whose "msg" string is logged or shown; the
        // what code picks the branch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case TOP_REFRESH:
                        KL.e(info);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                        refreshLayoutReceive.setRefreshing(false);
                        // Undo the page step made for this request, never going below page 1.
                        if (index > 1) {
                            index -= 1;
                        }
                        break;
                    case BOTTOM_REFRESH:
                        KL.d(info);
                        // The first page arrives before any adapter exists, so this branch builds
                        // one instead of notifying.
                        if (isfirst) {
                            initData(msg);
                            initView();
                            isfirst = false;
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            break;
                        }
                        // index 1 here means a pull-to-refresh. initData replaces the list
                        // reference, so the adapter is recreated to hold the new list instead of
                        // the old one.
                        if (index == 1) {
                            list.clear();
                            initData(msg);
                            initView();
                            Log.i("aaaa", "" + list.size());
                            refreshLayoutReceive.setRefreshing(false);
                        } else {
                            // Later pages are appended to the existing list object, which the
                            // current adapter already holds, so a notify is enough to show them.
                            morelist.clear();
                            morelist = Info_Connection.getlist(msg);
                            list.addAll(morelist);
                            adapter.notifyDataSetChanged();
                            Log.i("aaaa", "" + list.size());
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
                        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                        // Code 3 also reports a message instead of data; as well as rolling the
                        // page back, it records isfinish.
                        isfinish = true;
                        if (index > 1) {
                            index -= 1;
                        }
                        refreshLayoutReceive.setRefreshing(false);
                        KL.d(info);
                        break;
                }
            }
        };
        // Both lists exist before any reply, because the append branch calls clear on morelist
        // first.
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutReceive.setOnRefreshListener(this);
        receiveRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Page 1 comes first; later pages come from dataOption.
        index = 1;
        startConn();
    }

    /**
     * 链接服务器
     */
    private void startConn() {
        // The request body is the JSON of a ListConnBean holding the global user id and the
        // current page; the connection is given the handler that processes codes 1 to 3 above.
        ListConnBean bean = new ListConnBean();
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new Info_Connection(0, _json, handler, TAG, context);
    }

    /**
     * Dialog
     */
    private void startProgress() {
        // Dismiss any earlier dialog so that only one stays on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back closes the dialog, and returning true consumes every key, so none reaches the
        // dialog's default handling.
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

    /**
     * 赋值方法
     */
    private void initData(Message msg) {
        // Replaces the list reference instead of filling the old list, so any adapter built on the
        // old list no longer shows the current data.
        list = Info_Connection.getlist(msg);
    }

    /**
     * 设置Adapter
     */
    private void initView() {
        adapter = new ReceiveRecyclerAdapter(context, list, 0);
        receiveRecycler.setAdapter(adapter);
        // Positions index the list field, which matches the adapter only while both refer to the
        // same list.
        adapter.setOnItemClickListener(new ReceiveRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + " " + list.get(position).getInfo_id());
                Intent intent = new Intent(context, Receive_Details_Activity.class);
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("id", list.get(position).getInfo_id());
                intent.putExtra("content", list.get(position).getContent());
                intent.putStringArrayListExtra("picture", list.get(position).getpicture());
                intent.putExtra("video", list.get(position).getVoice());
                intent.putExtra("person", list.get(position).getSend_p());
                intent.putExtra("time", list.get(position).getSend_time());
                intent.putExtra("status", list.get(position).getStatus());
                intent.putExtra("ym", 1);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onRefresh(int index) {
        // This toast appears as soon as the refresh starts, before any reply arrives.
        dataOption(TOP_REFRESH);
        Toast.makeText(context, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * 操作数据
     */
    private void dataOption(int option) {
        switch (option) {
            case BOTTOM_REFRESH:
                // Advance the page before requesting; the handler steps it back if the request
                // yields no data.
                index += 1;
                startConn();
                break;
            case TOP_REFRESH:
                index = 1;
                // Clears the shown rows right away; the list itself is emptied when page 1
                // arrives.
                receiveRecycler.removeAllViews();
                startConn();
                break;
        }
    }

    /**
     * 按键监听
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens MessageActivity explicitly, the same as the on-screen back button.
                Intent intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        return false;
    }
}
