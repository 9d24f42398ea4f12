/*
 * Shows a paged list of Info_M items fetched through Info_send_Connection in mode 1, with
 * pull-to-refresh, load-more and a selection mode for batch deletion. The page counter index
 * drives every request: startConn sends userId and index, and the handler uses index and isfirst
 * to decide whether a reply replaces or extends list. Deletion joins the ids of the checked rows
 * and posts them with SendDeleteConnection. On success, deleteHandler reloads from page 1. The
 * list and adapter are rebuilt on the first reply and on each page-1 reply, so code that touches
 * the adapter must allow for it being null before then.
 */
package com.selmeRa.module.communication.activity;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.communication.adapter.SendRecyclerAdapter;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.module.communication.bean.ReceiveBean;
import com.selmeRa.module.communication.connection.Info_send_Connection;
import com.selmeRa.module.communication.connection.SendDeleteConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收通讯
 */

public class JstxActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    private Context context;
    /**
     * Backing list for the adapter. initData reassigns it on page-1 replies, and a new adapter is
     * created at the same time.
     */
    private List<Info_M> list;
    /**
     * Holds only the most recently appended page; its items are also added to list.
     */
    private List<Info_M> morelist;
    SendRecyclerAdapter adapter;
    private Bundle bundle;
    private Handler handler;
    private Handler deleteHandler;
    /**
     * Request body reused across calls; only userId and index are set before each serialization.
     */
    private ListConnBean bean = new ListConnBean();
    /**
     * 1-based page number. It is 1 for the first load, refresh and post-delete reload, goes up on
     * load-more, and goes back down when that load fails.
     */
    private int index = 0;
    /**
     * Used both as a dataOption argument and as a handler message code; a reply with code 1 only
     * stops the spinner and rolls back index, while code 2 carries page data.
     */
    private final int TOP_REFRESH = 1;  //下拉刷新
    private final int BOTTOM_REFRESH = 2;    //上拉加载
    /**
     * True until the first data reply, which always builds the list and adapter whatever index it
     * carries.
     */
    private boolean isfirst = true;

    @Override
    public void _onEventMainThread(AppEvent t) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_jstx;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    Info_send_Connection connection;
    public CustomProgressDialog progressDialog = null;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    /**
     * Per-instance selection state, separate from the static flag in CommunicationActivity.
     */
    private boolean isShowCheck = false;

    @Override
    public void doBusiness(Context mContext) {
        ButterKnife.bind(this);
        title.setText("通知");
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back cancels selection mode first, and a second back closes the screen.
                if (isShowCheck) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIscheck(false);
                    }
                    adapter.isShowCheckBox(false);
                    title.setText("返回");
                    btn2.setText("批量管理");
                    isShowCheck = false;
                } else {
                    finish();
                }

            }
        });
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("批量管理");

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn2.getText().toString();
                if (isShowCheck) {
                    // For example, if rows with ids 12 and 15 are checked, "12,15" is sent as
                    // infoid.
                    String bh_check = getCheck_Bh();

                    if (!Validate.isNull(bh_check)) {
                        btn2.setText("批量管理");
                        title.setText("返回");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIscheck(false);
                        }
                        adapter.isShowCheckBox(false);
                        isShowCheck = false;
                        ReceiveBean bean = new ReceiveBean();
                        bean.setInfoid(bh_check);
                        bean.setUserId(General.userId);
                        String json = new Gson().toJson(bean);
                        SendDeleteConnection connection = new SendDeleteConnection(json, deleteHandler, TAG, context);
                        connection.start();
                    } else {
                        Toast.makeText(context, "请选择要删除的消息", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // No adapter exists until the first data reply, so selection mode cannot start
                    // before then.
                    if (adapter == null) {
                        return;
                    }
                    btn2.setText("删除");
                    title.setText("取消");
                    adapter.isShowCheckBox(true);
                    isShowCheck = true;
                }
            }
        });
        context = this;

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply is expected to carry a "msg" string in its data bundle. The progress
                // dialog is dismissed for any code.
                bundle = msg.getData();
                String _return = bundle.getString("msg");

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                    case TOP_REFRESH:
                        KL.e(_return);

                        refreshLayoutSend.setRefreshing(false);
                        // Undoes the index++ of a load-more so that the next attempt asks for the
                        // same page again, e.g. 3 back to 2. Page 1 is never decremented.
                        if (index > 1) {
                            index--;
                        }
                        break;
                    case BOTTOM_REFRESH:
                        KL.d(_return);
                        if (isfirst) {
                            //第一次进入，相当于一次刷新操作
                            initData(msg);
                            initView();
                            isfirst = false;
                        } else {
                            // An index of 1 means a refresh or post-delete reload, so the list and
                            // adapter are replaced. Higher pages are appended to the existing
                            // list, and the adapter is only notified.
                            if (index == 1) {
                                //这里是下拉刷新，所以要将原先数据清空
                                list.clear();
                                initData(msg);
                                initView();
                                Log.i("aaaa", list.size() + "");
                                refreshLayoutSend.setRefreshing(false);
                            } else {
                                //这里是上拉加载，还是将原先数据保留，
                                morelist.clear();
                                //在对新加载的数据进行保存
                                morelist = Info_send_Connection.getlist(msg);
                                //然后再进行一次更新
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                Log.i("aaaa", list.size() + "");
                                refreshLayoutSend.setRefreshing(false);
                            }
                        }
                        break;
                    // Error reply: the same index rollback as code 1, plus a toast with the server
                    // message.
                    case 3:
                        KL.d(_return);
                        refreshLayoutSend.setRefreshing(false);
                        if (index > 1) {
                            index--;
                        }
                        Toast.makeText(context, _return, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };

        deleteHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Every code shows msg.obj as a toast, but only code 1 triggers the reload.
                switch (msg.what) {
                    case 1:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        // The reload starts again from page 1.
                        index = 1;
                        startConn();
                        break;
                    case 2:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };

        // Created before the first request so the back button and handler find empty lists rather
        // than null before data arrives.
        list = new ArrayList<Info_M>();
        morelist = new ArrayList<Info_M>();

        refreshLayoutSend.setOnRefreshListener(this);

        //设置布局
        sendRecycler.setLayoutManager(new LinearLayoutManager(context));

        index = 1;
        // Initial load of page 1; its reply arrives while isfirst is still true.
        startConn();
    }

    /**
     * 获取要删除的详细信息
     */
    private String getCheck_Bh() {
        // Joins the checked ids with commas in list order. When no row is checked it returns null,
        // which the caller tests with Validate.isNull.
        String bh = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).ischeck()) {
                if (Validate.isNull(bh)) {
                    bh = list.get(i).getInfo_id();
                } else {
                    bh += "," + list.get(i).getInfo_id();
                }
            }
        }
        Log.e("============", "getCheck_Bh: " + bh);
        return bh;
    }

    private void startConn() {
        //进度对话框的
        startProgress();
        // Serializes the current index into the request, and the reply is delivered to handler
        // with the codes handled above.
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        connection = new Info_send_Connection(1, _json, handler, TAG, context);
    }

    private void startProgress() {
        // Dismisses any dialog still showing so that a new request does not stack a second dialog.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        // Returning true consumes every key while the dialog is up. Back dismisses the dialog
        // without cancelling the request.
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

    private void initData(Message msg) {
        // Replaces list with the parsed reply rather than filling the old one, so initView must
        // follow to attach a matching adapter.
        list = Info_send_Connection.getlist(msg);
        Log.e("", list.toString());
        Log.e("", list.toString());

    }

    private void initView() {
        // A new adapter is made on every call, with mode 1 as its third argument. The click
        // listener reads list at click time, so it sees pages appended later.
        adapter = new SendRecyclerAdapter(context, list, 1);
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new SendRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // In selection mode a tap flips the row's check flag. Otherwise the row's fields
                // go to Send_Details_Activity with yemian set to 1, and this screen finishes.
                if (isShowCheck) {
                    if (list.get(position).ischeck()) {
                        list.get(position).setIscheck(false);
                    } else {
                        list.get(position).setIscheck(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(context, Send_Details_Activity.class);
                    intent.putExtra("infoid", list.get(position).getInfo_id());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("content", list.get(position).getContent());
                    intent.putExtra("video", list.get(position).getVoice());
                    intent.putExtra("person", list.get(position).getReceive_p());
                    intent.putExtra("time", list.get(position).getSend_time());
                    intent.putExtra("status", list.get(position).getStatus());
                    intent.putExtra("yemian", 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRefresh(int index) {
        // The toast is shown as soon as the reload starts, before any reply comes back.
        dataOption(1);
        Toast.makeText(context, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int index) {
        dataOption(2);
    }

    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                //这里是下拉刷新的操作
                index = 1;
                // Clears the rows on screen at once; the data list itself is only replaced when
                // the page-1 reply arrives.
                sendRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                //这里是上拉加载的操作
                index++;
                startConn();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Any key, not just back, opens Send_Details_Activity with no extras. This activity stays
        // open, and the key is not consumed.
        Intent intent = new Intent();
        intent.setClass(JstxActivity.this.context, Send_Details_Activity.class);
        JstxActivity.this.startActivity(intent);
        return false;
    }
}
