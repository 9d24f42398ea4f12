/*
 * Shows the current user's work items as a paged list with pull-to-refresh and load-more.
 * startConn sends the user id and the page number in index through an HbglConnection and shows a
 * progress dialog. Replies arrive on handler, which builds the list on the first code-2 reply,
 * replaces it when index is 1, and otherwise appends a page. On codes 1 and 3 it steps index back.
 * onRefresh and onLoad only set index and call startConn through dataOption. Tapping an item opens
 * GzglApprovalActivity with that item's fields and closes this list.
 */
package com.selmeRa.module.gzhb.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.ListConnBean;
import com.selmeRa.module.gzhb.adapter.GZHBGlRecyclerAdaper;
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.module.gzhb.connection.HbglConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh layout's listener: onRefresh for the top gesture, onLoad for the bottom one.
 */
public class GZHBGlListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.refresh_layout_send)
    SwipyRefreshLayout refreshLayoutSend;
    @BindView(R.id.send_recycler)
    RecyclerView sendRecycler;
    @BindView(R.id.noinfo)
    TextView noinfo;
    private Context context;
    private GZHBGlRecyclerAdaper adapter;
    private List<GZHBItemBean> list,morelist;
    private CustomProgressDialog progressDialog = null;
    private Bundle bundle;
    private Handler handler;
    private ListConnBean bean = new ListConnBean();
    /**
     * Page number sent with each request; 1 is the first page, and it is set to 1 before the first
     * request.
     */
    private int index = 0;
    private HbglConnection conn;
    /**
     * These serve both as the direction passed to dataOption and as reply codes checked in
     * handler, with different meanings in each place.
     */
    private final int TOP_REFRESH = 1, BOTTOM_REFRESH = 2; //下拉刷新或者上拉加载
    /**
     * True until the first code-2 reply has built the list and its adapter.
     */
    private boolean isfirst = true;

    @Override
    public int initLayout() {
        return R.layout.activity_gzhbgl_list;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // Home is reported as consumed, while back closes the page and returns false.
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        this.context = this;
        title.setText("工作管理");

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply dismisses the progress dialog first, whatever its code.
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                bundle = msg.getData();
                String info = bundle.getString("msg");
                switch (msg.what){
                    // Code 1 stops the refresh spinner and steps back a page number advanced by
                    // onLoad, so the same page is asked for next time; the list is left as it is.
                    case TOP_REFRESH:
                        refreshLayoutSend.setRefreshing(false);
                        if (index > 1){
                            index--;
                        }
                        KL.e(info);
                    break;
                    case BOTTOM_REFRESH:
                        KL.d(info);
                        // The first reply must go through initData and initView, since the adapter
                        // used by the append branch is only created there.
                        if (isfirst){
                            initData();
                            initView();
                            isfirst = false;
                            if (progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }else{
                            // index 1 means a pull-to-refresh: the list is emptied, refilled
                            // through initData, and given a new adapter.
                            if (index == 1){
                                list.clear();
                                initData();
                                initView();
                                Log.i("aaaa",""+list.size());
                                refreshLayoutSend.setRefreshing(false);
                            }else{
                                // Later pages are read into morelist and appended to list, which
                                // the existing adapter already holds, so notifyDataSetChanged is
                                // enough.
                                morelist.clear();
                                morelist = HbglConnection.getlist(morelist);
                                list.addAll(morelist);
                                adapter.notifyDataSetChanged();
                                Log.i("aaaa",""+list.size());
                                refreshLayoutSend.setRefreshing(false);
                            }
                            if (progressDialog != null  ){
                                progressDialog.dismiss();
                            }
                        }
                        break;
                    case 3:
                        KL.d(info);
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        refreshLayoutSend.setRefreshing(false);
                        // Code 3 also steps the page back. For example, at page 3 onLoad asks for
                        // page 4; a code-3 reply sets index back to 3, so the next load asks for
                        // page 4 again.
                        if (index > 1){
                            index--;
                        }
                        // A non-empty list means every page is loaded; an empty or null one shows
                        // the no-data text.
                        if (list != null){
                            if (list.size() > 0){
                                noinfo.setVisibility(View.GONE);
                                Toast.makeText(context,"已全部加载",Toast.LENGTH_SHORT).show();
                            }else{
                                noinfo.setVisibility(View.VISIBLE);
                            }
                        }else{
                            noinfo.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
        list = new ArrayList<>();
        morelist = new ArrayList<>();
        refreshLayoutSend.setOnRefreshListener(this);
        sendRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Page numbering starts at 1 before the first request.
        index = 1;
        startConn();
    }

    /**
     * 链接
     */
    private void startConn(){
        // The same bean is reused for every request, so only userId and index change between
        // calls.
        bean.setUserId(General.userId);
        bean.setIndex(index);
        String _json = new Gson().toJson(bean);
        conn = new HbglConnection(_json,handler,TAG,cont);
        startProgress();
    }
    /**
     * 加载进度条
     */
    private void startProgress(){
        // Any earlier dialog is dismissed so only one is shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(context);
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Back closes only the dialog, and returning true marks every key as handled while
                // the dialog is up.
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
     * 获取数据
     */
    private void initData(){
        // Keeps whatever getlist returns for the current list, so list may become a different
        // object than before.
        list = HbglConnection.getlist(list);



    }

    private void initView(){
        // The no-data text is shown only when the list is empty.
        if (list.size()>0){
            noinfo.setVisibility(View.GONE);
        }else{
            noinfo.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is created each time the whole list is rebuilt.
        adapter = new GZHBGlRecyclerAdaper(context,list);
        sendRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GZHBGlRecyclerAdaper.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("position=========", "" + position);
                   // The approval page gets the item's xqjzlj, state, hbr as sqr, and bh, plus
                   // fixed values splx 15, zllx 1 and yemian 2; this list then finishes.
                   GZHBItemBean item=list.get(position);
                    Intent intent = new Intent(context, GzglApprovalActivity.class);
                    intent.putExtra("xqjzlj", item.getXqjzlj())
                            .putExtra("state", item.getState())
                            .putExtra("splx", 15)
                            .putExtra("sqr", item.getHbr())
                            .putExtra("zllx", 1)
                            .putExtra("yemian", 2)
                            .putExtra("bh", item.getBh());
                    startActivity(intent);
                    finish();
                }


        });

    }

    @Override
    public void onRefresh(int index) {
        dataOption(TOP_REFRESH);
        Toast.makeText(context,"已经是最新数据",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);


    }

    private void dataOption(int option){
        switch (option){
            case TOP_REFRESH:
                index=1;
                // Old rows are removed from the RecyclerView before page 1 is asked for again.
                sendRecycler.removeAllViews();
                startConn();
                break;
            case BOTTOM_REFRESH:
                // Load-more moves to the next page before the request; a code 1 or 3 reply undoes
                // the step.
                index ++;
                startConn();
                break;
        }
    }



    @OnClick(R.id.back_rl)
    public void onClick() {
        finish();
    }
}
