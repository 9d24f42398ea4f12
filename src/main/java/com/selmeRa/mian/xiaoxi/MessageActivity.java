/*
 * Shows a paged list of messages loaded from the server, lets the user mark several at once, and
 * opens a detail screen when one is tapped. Loading runs dataOption → startConn →
 * MsgListConnection → handler, which takes the parsed page from MsgListConnection.getlist() and
 * either rebuilds the adapter (first or page-1 reply) or appends to list (later pages); the index
 * field carries the page number across these steps. A tap copies the item's fields into bh, splx,
 * state, sqr and theme, sends a change-state request, and submit_handler later reads those fields
 * to choose and start the target screen. Bulk marking switches a checkbox mode by btn2's text,
 * sends the checked numbers through SessionDeleteConnection, and handler_delete reloads page 1.
 * startConn and the click paths use sp, handler and the other handlers built in doBusiness.
 */
package com.selmeRa.mian.xiaoxi;

import android.content.Context;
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.h5.TencentWebViewActivity;
import com.selmeRa.mian.xiaoxi.adapter.MsgRecyclerAdapter;
import com.selmeRa.mian.xiaoxi.bean.Index_M;
import com.selmeRa.mian.xiaoxi.bean.Message_delete_bean;
import com.selmeRa.mian.xiaoxi.bean.MsgItemBean;
import com.selmeRa.mian.xiaoxi.connection.MessChangeStateConnection;
import com.selmeRa.mian.xiaoxi.connection.MsgListConnection;
import com.selmeRa.mian.xiaoxi.connection.SessionDeleteConnection;
import com.selmeRa.mian.yingyong.dbsh.CarApprovalActivity;
import com.selmeRa.mian.yingyong.dbsh.GwglNewActivity;
import com.selmeRa.mian.yingyong.wfq.WdsqApproalActivity;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.gzhb.activity.GzglApprovalActivity;
import com.selmeRa.module.gzhb.bean.Bh_M;
import com.selmeRa.module.gzrz.activity.GzrzActivity;
import com.selmeRa.module.hy.activity.HyXqNewActivity;
import com.selmeRa.module.tzgg.activity.TzggListActivity;
import com.selmeRa.module.zlxd.activity.ZlxdApproalActivity;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息列表界面
 */
public class MessageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {


    private Bundle bundle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.list_recyclerview)
    RecyclerView listRecyclerview;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout refreshLayout;
    @BindView(R.id.noinfo)
    TextView noinfo;
    @BindView(R.id.space_file)
    Button spaceFile;
    /**
     * Page number sent in each list request; set to 1 for a reload, raised by one for "load more",
     * and lowered again by the handler when a later page fails or comes back empty.
     */
    private int index = 0;// 初始页数

    /**
     * Option codes for dataOption: TOP_REFRESH reloads from page 1, BOTTOM_REFRESH asks for the
     * next page.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    private Handler handler;
    private Handler submit_handler;
    private MsgListConnection connection;
    private Context cont;
    private List<MsgItemBean> list;

    /**
     * Holds the extra page taken from MsgListConnection.getlist() before it is appended to list;
     * it is replaced by that reference on each "load more" reply.
     */
    private List<MsgItemBean> morelist;// 加载更多时获取到的新的list集合
    private MessChangeStateConnection changeStateConnection;
    private MsgRecyclerAdapter adapter;
    private StartProgress sp;
    /**
     * Fields of the last tapped item, written in onItemClick and read by submit_handler once the
     * change-state reply arrives, so a second tap before that reply replaces them.
     */
    private String bh, sqr, theme;
    private String qxzt;
    /**
     * True until the first successful or empty list reply has been handled; it decides whether a
     * reply builds the adapter from scratch or updates the existing one.
     */
    private boolean isfirst = true;
    private int splx = 0;
    private int state = 0;
    /**
     * Never changed here, so the "tag" extra in the shared navigation block is always true.
     */
    private boolean tag = true;
    /**
     * Numbers of the checked messages for the batch request; cleared on every btn2 click, so the
     * count shown by handler_delete is the count just sent.
     */
    private List<String> list_delete = new ArrayList<>();
    private Handler handler_delete;

    @Override
    public int initLayout() {
        return R.layout.activity_listrecyclerview;
    }


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void doBusiness(Context mContext) {
        ButterKnife.bind(this);
        noinfo = findViewById(R.id.noinfo);
        sp = new StartProgress(mContext);
        cont = this;
        title.setText("系统消息");
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化批量删除部分按钮
        btn2.setText("批量已读");
        // btn2 toggles by its own text: with the normal label it enters selection mode (checkboxes
        // and the select-all button shown); with the "已读" label it collects the checked items,
        // sends them if there are any, and always leaves selection mode.
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list_delete.clear();
                if (btn2.getText().equals("已读")) {
                    // Copies list so the loop below reads positions from a snapshot taken at click
                    // time.
                    List<MsgItemBean> list_date = new ArrayList<MsgItemBean>();
                    for (MsgItemBean bean : list) {
                        list_date.add(bean);
                    }
                    Map<Integer, Boolean> map_delete = adapter.getIschecked();
                    // Map key i is taken as the list position, so a checked entry at key 2 adds
                    // list_date.get(2).getBh() to the batch.
                    for (int i = 0; i < map_delete.size(); i++) {
                        int i1 = i - (map_delete.size() - adapter.getItemCount());
                        if (map_delete.get(i)) {
                            list_delete.add(list_date.get(i).getBh());
                        }
                    }
                    if (list_delete.size() != 0) {
                        //调用批量删除方法
                        startCon_delete(list_delete);
                    } else {
                        Toast.makeText(MessageActivity.this, "请选择信息", Toast.LENGTH_SHORT).show();
                    }
                    adapter.setIsvisiable(false);
                    btn2.setText("批量已读");
                    spaceFile.setVisibility(View.GONE);
                } else {
                    //显示checkbox
                    btn2.setText("已读");
                    spaceFile.setVisibility(View.VISIBLE);
                    spaceFile.setText("全选");
                    adapter.setIsvisiable(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        listRecyclerview.setLayoutManager(new LinearLayoutManager(cont));
        // Reply handler for MsgListConnection: what 1 logs and steps index back, what 2 shows a
        // parsed page, what 3 handles a reply with a message but no usable page. Every reply stops
        // the progress started in startConn.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what) {
                    case 1:
                        KL.e(info);
                        // Lowered with no lower bound, so a failed page-1 request leaves index at
                        // 0 until the next TOP_REFRESH sets it to 1.
                        index--;
                        break;
                    case 2:
                        KL.d(info);
                        // The first reply builds the adapter; afterwards a page-1 reply also
                        // rebuilds it, because initData replaces list with a new copy the old
                        // adapter does not hold.
                        if (isfirst) {//刚进入界面时
                            initData();
                            initView();
                            isfirst = false;
                        } else {
                            if (index == 1) {
                                list.clear();
                                initData();
                                initView();
                                Log.i("aaaa", list.size() + "");
                                refreshLayout.setRefreshing(false);
                            } else {//加载更多完成
                                // An empty extra page shows a toast and steps index back.
                                morelist.clear();
                                // Example: on page 3 an empty reply lowers index to 2, so the next
                                // "load more" asks for page 3 again.
                                morelist = MsgListConnection.getlist();
                                if (morelist.size() == 0) {
                                    if (index > 1) {
                                        index--;
                                    }
                                    Toast.makeText(cont, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                } else {
                                    list.addAll(morelist);
                                    adapter.notifyDataSetChanged();
                                    Log.i("aaaa", list.size() + "");
                                }
                                refreshLayout.setRefreshing(false);
                            }
                        }
                        break;
                    case 3:
                        KL.d(info);
                        refreshLayout.setRefreshing(false);
                        // With isfirst still true the server message is toasted only when items
                        // already exist; an empty first reply just shows the "no info" text and
                        // hides btn2.
                        if (list != null) {
                            if (isfirst) {//刚进入界面时，该条消息只出现一次
                                if (list.size() > 0) {
                                    noinfo.setVisibility(View.GONE);
                                    btn2.setVisibility(View.VISIBLE);
                                    Toast.makeText(cont, info, Toast.LENGTH_SHORT).show();
                                } else {
                                    noinfo.setVisibility(View.VISIBLE);
                                    btn2.setVisibility(View.GONE);
                                }
                            } else {
                                // A page-1 reply of this kind means the reload found nothing, so
                                // the shown items are cleared; for later pages only the message is
                                // toasted.
                                if (index == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    noinfo.setVisibility(View.VISIBLE);
                                    btn2.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            noinfo.setVisibility(View.VISIBLE);
                            btn2.setVisibility(View.GONE);
                        }
                        if (index > 1) {
                            index--;
                        }
                        break;
                }

            }
        };
        // Runs when the change-state request for a tapped message answers, whatever its content,
        // and opens a screen picked by splx and state. splx 10, 11, 13 and 16 start a web view at
        // once and leave this screen open; 12, 14, 15, 17, 18, 19, 1 and 2 fall through to the
        // shared block below that adds common extras, starts the intent and finishes this
        // activity; any other splx returns without navigating.
        submit_handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                System.out.println("lalaaaaaaaaaaaaaaa");

                System.out.println("state----------------------------:" + splx);
                Intent intent;
                if (splx == 10) {
                    String xqjzlj = "/processMobile?action=qjck&gid=" + bh;
                    intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "请假审批");
                    intent.putExtra("url", "http://app.example//qj/jspxlist?bh=" +
                            bh + "&shr=" + General.userId + "&state=" + state + "&from=xiaoxi&xqjzlj="+xqjzlj+"&sqr=");
                    Log.e("devlog请假xiaoxi: ", "http://app.example//qj/jspxlist?bh=" +
                            bh + "&shr=" + General.userId + "&state=" + state+ "&from=xiaoxi&xqjzlj="+xqjzlj+"&sqr=");
                    startActivity(intent);
                } else if (splx == 15) {
                    intent = new Intent(cont, GzglApprovalActivity.class);
                    intent.putExtra("xqjzlj", "/processMobile?action=gzhbckxq&bh=" + bh);
                    intent.putExtra("isshowbtn", 0).putExtra("splx", 15).putExtra("state", state).putExtra("sqr", sqr);
                    // State 2 sends zllx 0, every other state sends 1.
                    if (state == 2) {
                        intent.putExtra("zllx", 0);
                    } else {
                        intent.putExtra("zllx", 1);
                    }
                } else if (splx == 12) {
                    // States 2, 4 and 6 open WdsqApproalActivity with the button flag 1; any other
                    // state opens CarApprovalActivity with 0.
                    if (state == 2 || state == 4 || state == 6) {
                        intent = new Intent(cont, WdsqApproalActivity.class);
                        intent.putExtra("isshowbtn", 1).putExtra("state", state).putExtra("czlxmc", "已处理");
                    } else {
                        intent = new Intent(cont, CarApprovalActivity.class);
                        intent.putExtra("isshowbtn", 0).putExtra("state", state).putExtra("czlxmc", "未处理");
                    }
                    intent.putExtra("xqjzlj", "/processMobile?action=clxqck&key=" + bh);

                } else if (splx == 13) {
                    intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "大额支付");
                    intent.putExtra("url", "http://app.example//dsh/get_dezf_xq?bh=" +
                            bh + "&userId=" + General.userId + "&state=" + state + "&from=xiaoxi&url=");
                    Log.e("devlog大额支付xiaoxi: ", "http://app.example//dsh/get_dezf_xq?bh=" +
                           bh + "&userId=" + General.userId + "&state=" + state + "&from=xiaoxi&url=");
                    startActivity(intent);
                } else if (splx == 17) {
                    // States 3, 4 and 5 open WdsqApproalActivity with a plain bh key; other states
                    // open GwglNewActivity with a JSON key built from bh and General.userId.
                    if (state == 4 || state == 3 || state == 5) {
                        intent = new Intent(cont, WdsqApproalActivity.class);
                        intent.putExtra("isshowbtn", 1).putExtra("splx", 17).putExtra("state", state).putExtra("czlxmc", "已处理");
                        intent.putExtra("xqjzlj", "/processMobile?action=gwxqck&bh=" + bh);
                    } else {
                        intent = new Intent(cont, GwglNewActivity.class);
                        intent.putExtra("isshowbtn", 0).putExtra("splx", 17).putExtra("state", state).putExtra("czlxmc", "未处理");
                        intent.putExtra("xqjzlj", "/processMobile?action=gwxqck&key={\"bh\":\"" + bh + "\",\"userid\":\"" + General.userId + "\"}");
                    }
                } else if (splx == 11) {
                    System.out.println("==================" + state);
                    intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "会议室审批");
                    intent.putExtra("url", "http://app.example//dsh/get_hys_xq?hybh=" +
                            bh + "&shr=" + General.userId + "&state=" + state + "&from=xiaoxi&url=");
                    Log.e("devlog会议室消息: ", "http://app.example//dsh/get_hys_xq?hybh=" +
                            bh + "&shr=" + General.userId + "&state=" + state + "&from=xiaoxi&url=");

                    startActivity(intent);
                } else if (splx == 14) {
                    intent = new Intent(cont, ZlxdApproalActivity.class);
                    intent.putExtra("isshowbtn", 0).putExtra("state", state).putExtra("czlxmc", "未处理");
                    intent.putExtra("fsorjs", 0);
                    intent.putExtra("zllx", 1);
                    intent.putExtra("zlbh", bh);
                    intent.putExtra("xqjzlj", "");
                } else if (splx == 16) {
                    intent = new Intent(cont, TencentWebViewActivity.class);
                    intent.putExtra("title", "维修详情");
                    intent.putExtra("url", "http://app.example//wx/wxxqlist?bh=" +
                            bh + "&userId=" + General.userId + "&state=" + state + "&from=xiaoxi");
                    Log.e("devlog报修xiaoxi: ", "http://app.example//wx/wxxqlist?bh=" +
                            bh + "&userId=" + General.userId + "&state=" + state + "&from=xiaoxi");
                    startActivity(intent);
                } else if (splx == 18) {
                    intent = new Intent(cont, HyXqNewActivity.class);
                    intent.putExtra("hybh", bh);
                    String hystate = null;
                    String iskxg;
                    // State 0 gives hystate "3" and iskxg "1", state 1 gives "3" and "0", and any
                    // other state gives "2" and "0".
                    if (state == 0) {
                        hystate = "3";
                        iskxg = "1";
                    } else if (state == 1) {
                        hystate = "3";
                        iskxg = "0";
                    } else {
                        hystate = "2";
                        iskxg = "0";
                    }
                    intent.putExtra("state", hystate);
                    intent.putExtra("iskxg", iskxg);
                } else if (splx == 19) {
                    intent = new Intent(cont, GzrzActivity.class);
                    // The shared block below puts "splx" again with the value 19, and a repeated
                    // putExtra key replaces the earlier value, so 9 does not reach the started
                    // screen.
                    intent.putExtra("splx", 9);
                } else if (splx == 1) {
                    intent = new Intent(cont, TzggListActivity.class);
                    intent.putExtra("splx", 1);
                } else if (splx == 2) {
                    intent = new Intent(cont, CommunicationActivity.class);
                    intent.putExtra("splx", 2);
                } else {
                    return;
                }
                // Only the branches that built an intent without starting it get here. Keys
                // already set above (splx, and sqr for splx 15) are overwritten here: sqr becomes
                // theme and splx the tapped value.
                if (splx != 11 && splx != 13 && splx != 10 && splx != 16) {
                    intent.putExtra("bh", bh)
                            .putExtra("zl", 1)
                            .putExtra("sqr", theme)
                            .putExtra("splx",splx)
                            .putExtra("yemian", "msg")
                            .putExtra("from", "message")
                            .putExtra("tag", tag);
                    startActivity(intent);
                    finish();
                }
            }
        };
        //删除信息的handler
        handler_delete = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {//成功
                    if (list.size() > 0) {
                        noinfo.setVisibility(View.GONE);
                        btn2.setVisibility(View.VISIBLE);
                    } else {
                        noinfo.setVisibility(View.VISIBLE);
                        btn2.setVisibility(View.GONE);
                    }
                    if (adapter.getItemCount() == 0) {
                        btn2.setVisibility(View.GONE);
                        spaceFile.setVisibility(View.GONE);
                    } else {
                        btn2.setVisibility(View.VISIBLE);
                    }
                    adapter.setIsvisiable(false);
                    Toast.makeText(MessageActivity.this, "操作成功,共" + list_delete.size() + "条数据", Toast.LENGTH_SHORT).show();
                    index = 1;
                    //刷新界面
                    startConn();
                } else {
                    Toast.makeText(MessageActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                    //刷新界面
                    startConn();
                }
            }
        };
        Log.e("doBusiness: 1", "1===============");
        // Starts on page 1 with empty lists, so the first reply finds list and morelist non-null.
        index = 1;
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        startConn();


    }

    /**
     * Serializes the numbers and General.userId with Gson into one JSON body and starts
     * SessionDeleteConnection, whose reply goes to handler_delete.
     */
    private void startCon_delete(List<String> list) {
        Message_delete_bean bean = new Message_delete_bean();
        bean.setBh(list);
        bean.setUserId(General.userId);
        SessionDeleteConnection connection = new SessionDeleteConnection(3, new Gson().toJson(bean), handler_delete,
                TAG, this);
        Log.e("startCon_delete: ", new Gson().toJson(bean));
        connection.start();
    }


    /**
     * Shows the progress dialog and builds the list request from General.userId and the current
     * index as a string; the reply comes back to handler, which stops the progress.
     */
    private void startConn() {
        sp.startProgress();
        Index_M user_m = new Index_M();
        user_m.setUserId(General.userId);
        user_m.setIndex(index + "");
        String _json = new Gson().toJson(user_m);// 完成对象转json
        connection = new MsgListConnection(_json, handler, TAG, cont);
    }

    /**
     * Takes a copy of what the connection last parsed, so the adapter has to be rebuilt in initView
     * to show it. A copy, because the page-1 reload clears list and the connection's static list
     * may still be the one the next reply hands over.
     */
    private void initData() {
        list = new ArrayList<>(MsgListConnection.getlist());


    }

    /**
     * Shows "no info" or btn2 depending on list, attaches a new adapter over list, and resets
     * selection mode by hiding the select-all button and restoring btn2's normal label, which the
     * btn2 click uses to choose its branch.
     */
    private void initView() {

        if (list.size() > 0) {
            noinfo.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
        } else {
            noinfo.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
        }
        adapter = new MsgRecyclerAdapter(cont.getApplicationContext(), list);
        listRecyclerview.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            btn2.setVisibility(View.GONE);
        } else {
            btn2.setVisibility(View.VISIBLE);
        }
        spaceFile.setVisibility(View.GONE);
        btn2.setText("批量已读");

        adapter.setOnItemClickListener(new MsgRecyclerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", position + "");
                // position indexes list directly, so it is read from the same list the adapter
                // shows.
                MsgItemBean bean = list.get(position);
                qxzt = bean.getQxzt();
                // splx and state are parsed with Integer.parseInt, which throws
                // NumberFormatException if the bean holds text that is not a whole number.
                splx = Integer.parseInt(bean.getSplx());
                bh = bean.getBh();
                state = Integer.parseInt(bean.getState());
                sqr = bean.getSqr();
                theme = bean.getTheme();
                Bh_M bh_m = new Bh_M();
                bh_m.setBh(bh);
                bh_m.setUserid(General.userId);
                String _json = new Gson().toJson(bh_m);
                // The request carries only the message number and user id; its reply, not its
                // content, drives navigation in submit_handler.
                changeStateConnection = new MessChangeStateConnection(_json,
                        submit_handler, TAG, cont);
                changeStateConnection.start();
            }
        });
    }

    // 监听到了刷新事件
    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
        // The toast is shown as soon as the request is sent, before any reply arrives.
        Toast.makeText(cont, "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1, so the list reflects changes made on the
        // screens opened from it.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        // The top spinner is stopped before the next page is requested; the handler stops it again
        // when the reply arrives.
        refreshLayout.setRefreshing(false);
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = 1;
                // Clears the recycler's child views before the reload; the data in list is
                // replaced only when the page-1 reply arrives.
                listRecyclerview.removeAllViews();
                startConn();
                break;

            case BOTTOM_REFRESH:
                // Raised before the request; the handler lowers it again if that page fails or
                // comes back empty.
                index++;
                // 加载第几页的数据
                startConn();
                break;
        }
    }

    @Override
    public void initQtData() {


    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

            default:
                break;
        }
        // Back finishes the activity and the method still returns false for every key.
        return false;
    }


    @OnClick(R.id.space_file)
    public void onViewClicked() {
        // Delegates to adapter.quanxuan on the adapter built by the most recent initView.
        adapter.quanxuan();
    }
}
