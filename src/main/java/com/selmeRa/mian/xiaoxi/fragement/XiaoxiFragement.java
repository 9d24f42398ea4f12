/*
 * Shows the user's message sessions in a paged RecyclerView and sets the tab badge to the sum of
 * each item's getWdts() value. Every load goes through startConn(index), which serialises the user
 * id and page number to JSON and starts a Message_Connection thread; its reply arrives at
 * xxhandler. A page-1 reply replaces list and rebuilds the adapter, while later pages are
 * appended. Pull-down refresh, onResume, a push with builder_id 1, and a successful delete or pin
 * all reset index to 1 and reload. Pull-up requests the next page, and a failed load steps index
 * back. Delete and pin requests run on their own connection threads and report to their own
 * handlers, while the add menu and the search views open other activities.
 */
package com.selmeRa.mian.xiaoxi.fragement;

import android.app.Notification;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.evroria.springactionmenu.ActionMenu;
import com.evroria.springactionmenu.OnActionItemClickListener;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.MainActivity;
import com.selmeRa.mian.xiaoxi.XiaoxiSearchActivity;
import com.selmeRa.mian.xiaoxi.adapter.MessageRecyclerAdapter;
import com.selmeRa.mian.xiaoxi.bean.HhidBean;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.mian.xiaoxi.bean.Xiaoxi_Bean;
import com.selmeRa.mian.xiaoxi.bean.Zd_Sub;
import com.selmeRa.mian.xiaoxi.connection.Message_Connection;
import com.selmeRa.mian.xiaoxi.connection.SessionDeleteConnection;
import com.selmeRa.mian.xiaoxi.connection.SetTopConnection;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.tzgg.activity.TzggAddActivity;
import com.selmeRa.module.xiaoxi.AddXiaoxiActivity;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class XiaoxiFragement extends LazyFragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Set to the hosting activity in doBusiness(); the delete and pin handlers, the adapter and
     * every connection use it as their Context, so it is null before then.
     */
    public static Context cont;
    @BindView(R.id.receive_recycler)
    RecyclerView receiveRecycler;
    @BindView(R.id.refresh_layout_receive)
    SwipyRefreshLayout refreshLayoutReceive;
    @BindView(R.id.add_menu)
    ActionMenu add_menu;
    private XiaoxiFragement fragement;
    private Message_Connection connection;
    private MessageRecyclerAdapter adapter;
    private CustomProgressDialog progressDialog = null;
    private Handler xxhandler;
    private Handler deletHandler,zhidingHandler;
    private Bundle bundle;
    /**
     * index is the page most recently requested, starting at 1. deleteposition is the row passed
     * to the latest delete() call and is read only when that delete succeeds.
     */
    private int index = 1, deleteposition;
    private final int TOP_REFRESH = 0x001, BOTTOM_REFRESH = 0x002;
    private PushAgent mPushAgent;
    /**
     * list is the data the adapter shows; morelist holds the latest later-page reply until it is
     * appended to list.
     */
    private List<MessageItemBean> list,morelist;
    private SessionDeleteConnection deleteConnection;
    /**
     * Only ever assigned true, so lazyLoad() depends on isVisible alone.
     */
    private boolean isPrepared = true;
    private Intent intent;
    /**
     * Running total behind the tab badge, recomputed from scratch in initView().
     */
    private int sum = 0;

    @Override
    public int initLayout() {
        return R.layout.fragment_xiaoxi_fragement;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        cont = getActivity();
        fragement = this;
        mPushAgent = PushAgent.getInstance(getActivity());
        // Registering here lets getNotification below reload the list when a matching push
        // arrives; onResume registers it again.
        mPushAgent.setMessageHandler(messageHandler);
        initHandler();
        // Handles SessionDeleteConnection's reply: only code 0 changes data, and codes 1 and 3
        // just show the message.
        deletHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://成功
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        // This removes the confirmed row locally, then reloads from page 1 so
                        // the reply replaces the list, as handled in xxhandler.
                        list.remove(deleteposition);
                        index = 1;
                        startConn(index);
                        break;
                    case 1://连接上服务器异常
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3://服务传失败失败
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // Handles SetTopConnection's reply: success reloads page 1 rather than reordering rows
        // locally, and the other codes only show the message.
        zhidingHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://成功
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        index = 1;
                        startConn(index);
                        break;
                    case 1://连接上服务器异常
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                    case 3://服务传失败失败
                        Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        //初始化添加菜单
        if("1".equals(General.ggqx)){
            add_menu.addView(R.drawable.gonggao,getItemColor(R.color.blue_gray),getItemColor(R.color.blue_gray),"gg");
        }
        if("1".equals(General.tzqx)){
            add_menu.addView(R.drawable.jiaoliu,getItemColor(R.color.blue_gray),getItemColor(R.color.blue_gray),"tz");
        }
        add_menu.addView(R.drawable.fasong,getItemColor(R.color.blue_gray),getItemColor(R.color.blue_gray),"xx");
        add_menu.setItemClickListener(new OnActionItemClickListener() {
            @Override
            public void onItemClick(int i, String s) {
                switch (s) {
                    case "gg":
                        intent = new Intent(cont, TzggAddActivity.class);
                        startActivity(intent);
                        break;
                    case "tz":
                        intent = new Intent(cont, TongxunnrActivity.class);
                        startActivity(intent);
                        break;
                    case "xx":
                        intent = new Intent(cont, AddXiaoxiActivity.class);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onAnimationEnd(boolean b) {

            }
        });
        // Both lists must exist before lazyLoad() below, because the handlers write to them.
        list = new ArrayList<>();
        morelist=new ArrayList<>();
        refreshLayoutReceive.setOnRefreshListener(this);
        receiveRecycler.setLayoutManager(new LinearLayoutManager(cont));
        index = 1;
        isPrepared=true;
        lazyLoad();
    }

    private int getItemColor(int colorresId) {
        return getResources().getColor(colorresId);
    }

    private void initHandler() {
        // Receives Message_Connection's reply on the main thread, using the codes 1, 2 and 3 that
        // also appear in the search connection.
        xxhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                bundle = msg.getData();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                String info = bundle.getString("msg");
                // The spinner and progress dialog are cleared whatever the outcome, so a failed
                // load does not leave them showing.
                refreshLayoutReceive.setRefreshing(false);
                switch (msg.what) {
                    case 1:
                        // This rolls back the page counter: if a pull-up moved index from 2 to 3
                        // and the load fails, index returns to 2, so the next pull-up asks for
                        // page 3 again. Page 1 never drops below 1.
                        if (index > 1) {
                            index--;
                        }
                        KL.e(info);
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        KL.d(info);
                        // Page 1 replaces the list and rebuilds the adapter through initView.
                        // Later pages append to the existing list; initView builds the adapter if
                        // no earlier page-1 load did.
                        if (index == 1) {
                            if (list != null) {
                                // This empties the list object the current adapter still holds
                                // before the reference is swapped for the reply.
                                list.clear();
                            }
                            list = (List<MessageItemBean>) msg.obj;
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            initView();
                            Log.i("aaaa", list.size() + "");
                        } else {
                            if(morelist!=null){
                                morelist.clear();
                            }
                            morelist = (List<MessageItemBean>) msg.obj;
                            list.addAll(morelist);
                            if (adapter == null) {
                                initView();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            Log.i("aaaa", list.size() + "");

                        }
                        break;
                    case 3:
                        if (index > 1) {
                            index--;
                        }
                        Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
                        KL.d(info);
                        break;
                }
            }

        };
    }

    /**
     * The parameter shadows the field, and every caller passes the field's current value.
     * xxhandler later reads the field, not this parameter.
     */
    public void startConn(int index) {
        Log.e("message====", "startConn: ------------------" + xxhandler);
        Xiaoxi_Bean bean = new Xiaoxi_Bean();
        bean.setUserId(General.userId);
        bean.setIndex(index + "");
        Gson gsonServer = new Gson();
        String _json = gsonServer.toJson(bean);
        // Builds the reply handler if startConn runs before doBusiness has called initHandler.
        if (xxhandler == null) {
            initHandler();
        }
        // Each call starts a new thread, so overlapping loads are not cancelled; each reply is
        // handled by whatever page index holds when it arrives.
        connection = new Message_Connection(_json, xxhandler, TAG, cont,index);
        connection.start();
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isPrepared==========="+isPrepared+"isVisible============"+isVisible);
        if(isPrepared&&!isVisible){
            startConn(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity's onResume (BaseActivity) has just set its own push handler; take it back.
        mPushAgent.setMessageHandler(messageHandler);
        // Every return to this fragment reloads from page 1, on top of the load started in
        // doBusiness.
        index=1;
        startConn(index);
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean $onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    private void initView() {
        // A null result leaves the previous adapter and tab badge untouched.
        if (list != null) {
            // Worked example: two items with getWdts() values of 6 and 2 give a sum of 8, so the
            // badge shows "8". A total of 0 or less hides the badge and blanks its text.
            sum=0;
            for (int i = 0; i < list.size(); i++) {
                sum+= list.get(i).getWdts();
            }
            Log.e(TAG, "initView: ====="+sum );
            if (sum<=0){
                MainActivity.tabMenuXiaoxiNum.setVisibility(View.GONE);
                MainActivity.tabMenuXiaoxiNum.setText("");
            }else{
                MainActivity.tabMenuXiaoxiNum.setVisibility(View.VISIBLE);
                MainActivity.tabMenuXiaoxiNum.setText(sum+"");
            }
            // A new adapter over the same list object is set on each call; appended pages only
            // notify the existing one.
            adapter = new MessageRecyclerAdapter(cont, list,0,fragement);
            receiveRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    //友盟推送消息
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // builder_id 1 reloads page 1 before the superclass builds the notification; other ids
            // only build the notification.
            switch (msg.builder_id) {
                case 1:
                    index = 1;
                    startConn(index);
                    break;
                default:
                    break;
            }
            return super.getNotification(context, msg);
        }
    };


    public void delete(String bh,int position,int isdrdh) {
        // Stored so deletHandler can remove this row on success. If a second delete starts before
        // the first one replies, the later position wins.
        deleteposition = position;
        Logger.d("deleteposition==============="+deleteposition);
        HhidBean bean = new HhidBean();
        bean.setHhid(bh);
        bean.setIsdrhh(isdrdh+"");
        bean.setUserid(General.userId);
        // The request JSON carries the session id, the isdrdh value as a string, and the user id.
        deleteConnection=new SessionDeleteConnection(0,new Gson().toJson(bean),deletHandler,TAG,cont);
        Log.e("delete: ", new Gson().toJson(bean));
        deleteConnection.start();
    }

    public void zhiding(String bh,String iszd) {
        // iszd is passed through unchanged, so the caller decides whether this pins or unpins.
        Zd_Sub sub=new Zd_Sub();
        sub.setUserId(General.userId);
        sub.setHhid(bh);
        sub.setIsZd(iszd);
        SetTopConnection connection=new SetTopConnection(0,new Gson().toJson(sub),zhidingHandler,TAG,cont);
        connection.start();
    }


    @Override
    public void onRefresh(int direction) {
        // direction is ignored, and the toast appears at once, before the reload reply arrives.
        dataOption(TOP_REFRESH);
        Toast.makeText(getActivity(), "已经是最新数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad(int direction) {
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int option) {
        switch (option) {
            case TOP_REFRESH:
                index = 1;
                // Removes the current row views straight away, while the page-1 reply later
                // replaces the data.
                receiveRecycler.removeAllViews();
                startConn(index);
                break;
            case BOTTOM_REFRESH:
                // Worked example: with index at 1 this requests page 2. xxhandler appends that
                // page on success and steps index back to 1 on failure.
                index++;
                startConn(index);
                break;
        }
    }


    @OnClick({R.id.lxr_search_fram, R.id.search_center_rl, R.id.search_iv_center, R.id.xiaoxi_search,R.id.tv_search})
    public void onClick(View view) {
        // All five search views open the same search screen.
        switch (view.getId()) {
            case R.id.lxr_search_fram:
            case R.id.search_center_rl:
            case R.id.search_iv_center:
            case R.id.tv_search:
            case R.id.xiaoxi_search:
                Intent intent = new Intent(getContext(), XiaoxiSearchActivity.class);
                getContext().startActivity(intent);
                break;

        }
    }
}
