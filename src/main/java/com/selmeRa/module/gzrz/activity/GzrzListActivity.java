/*
 * Shows the results of a work-log search as a paged list, with pull-to-refresh at the top and
 * load-more at the bottom. doBusiness reads the search filters from the Intent, wires the views,
 * builds the Handler and fires the first request. startConn turns the filters and the current page
 * index into JSON and passes them, together with that Handler, to CxListConnection. The Handler
 * either starts a new list for page 1 or appends to it, and on failure steps index back. index,
 * totalDate and adapter1 are the state shared by the refresh callbacks, startConn and the Handler.
 */
package com.selmeRa.module.gzrz.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.gzrz.adapter.GzrzcxlistAdapter;
import com.selmeRa.module.gzrz.bean.CxBean;
import com.selmeRa.module.gzrz.bean.CxUp;
import com.selmeRa.module.gzrz.connection.CxListConnection;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日志模块查询结果列表页面
 *
 */
    public class GzrzListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
        private Bundle bundle;
        private Context context;
        private Activity activity;
        private ImageView back;
        private TextView title;
        private Handler handler;
        // 传入参数
        private String kssj, jssj, bmid, text, type, xnxq, gjc;

        private RecyclerView gzrz_list_recycler;
        private SwipyRefreshLayout gzrz_list_fresh;
        private TextView sx_txt,zwsj;
        private GzrzcxlistAdapter adapter1;

        private final int TOP_REFRESH = 1;
        private final int BOTTOM_REFRESH = 2;
        /**
         * One-based page number sent with each request: a top refresh resets it to 1, a bottom
         * load raises it before the request, and the Handler lowers it again when a request fails.
         */
        private int index = 1;
        /**
         * data holds only the page from the latest reply, while totalDate is the list the adapter
         * displays and which grows as pages are appended.
         */
        private List<CxBean> data = new ArrayList<>();
        private List<CxBean> totalDate = new ArrayList<>();
        private CustomProgressDialog progressDialog;

        @Override
        public int initLayout() {
            return R.layout.activity_gzrz_list;
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void widgetHandle(Message msg) {

        }


        @Override
        public void initParms(Bundle bundle) {

        }

        @Override
        public void _onEventMainThread(AppEvent event) {

        }

        @Override
        public void initQtData() {

        }

        @SuppressLint("HandlerLeak")
        @Override
        public void doBusiness(Context mContext) {
            context = this;
            activity = this;
            text = getIntent().getStringExtra("text");
            kssj = getIntent().getStringExtra("kssj");
            jssj = getIntent().getStringExtra("jssj");
            bmid = getIntent().getStringExtra("bmid");
            type = getIntent().getStringExtra("type");
            xnxq = getIntent().getStringExtra("xnxq");
            gjc = getIntent().getStringExtra("gjc");


            title = findViewById(R.id.title);
            back = findViewById(R.id.back);
            title.setText("工作日志列表");
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            zwsj = findViewById(R.id.zwsj);

            sx_txt = findViewById(R.id.sx_txt);
            sx_txt.setText(text);
            gzrz_list_recycler = findViewById(R.id.gzrz_list_recycler);
            gzrz_list_recycler.setLayoutManager(new LinearLayoutManager(context));
            gzrz_list_fresh = findViewById(R.id.gzrz_list_fresh);
            gzrz_list_fresh.setOnRefreshListener(this);

            // The Handler must exist before startConn runs, because each connection is built with
            // it and delivers its reply through it.
            handler = new Handler() {
                @SuppressLint("ShowToast")
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Closes the dialog opened by startProgress whatever the outcome of the
                    // request.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    bundle = new Bundle();
                    bundle = msg.getData();
                    String info = bundle.getString("msg");
                    data = new ArrayList<CxBean>();
                    // what == 2 takes the reply's list from msg.obj; any other value is treated as
                    // a failed request, and only the "msg" text is shown as a toast.
                    if (msg.what == 2) {
                        zwsj.setVisibility(View.GONE);
                        data = (List<CxBean>) msg.obj;
                        // On page 1 a new adapter is created over the received list, so a top
                        // refresh discards all earlier pages.
                        if (index == 1) {
                            // totalDate now refers to the very list object taken from msg.obj, so
                            // later pages are appended into that same list.
                            totalDate = data;
                            adapter1 = new GzrzcxlistAdapter(totalDate, activity,gjc);
                            gzrz_list_recycler.setAdapter(adapter1);

                            adapter1.setOnItemClickListener(new GzrzcxlistAdapter.MyItemClickListener() {
                            @Override
                                public void onItemClick(View view, int position) {
                                    Intent i = new Intent(context,GzrzXqActivity.class);
                                // The click position indexes totalDate, the list the adapter
                                // shows, so it stays in step after pages are appended.
                                i.putExtra("content",totalDate.get(position).getContent());
                                i.putExtra("keyword",gjc);
                                    startActivity(i);
                            }
                            });
                        } else {
                            // Later pages are appended and the existing adapter is told to redraw;
                            // this relies on adapter1 having been created by an earlier page-1
                            // reply.
                            totalDate.addAll(data);
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        // The empty-state view appears only when nothing has been loaded at all; a
                        // failed load-more keeps the existing rows visible.
                        if (totalDate.size()>0){
                            zwsj.setVisibility(View.GONE);
                        }else{
                            zwsj.setVisibility(View.VISIBLE);
                        }
                        // Undoes the page step of the failed request. With no adapter yet, index
                        // becomes 0, so the next bottom load increments it back to 1 and takes the
                        // page-1 branch. Otherwise it drops by one but not below 1: a failed
                        // request for page 3 leaves index 2, and a failed page 1 stays 1.
                        index = adapter1 == null ? 0 : Math.max(1, index - 1);
                        ToastUtils.showShort(context, info);
                    }
                    // Stops the refresh spinner in every branch so the layout can start another
                    // refresh.
                    gzrz_list_fresh.setRefreshing(false);
                }
            };

            startConn();
        }


        /**
         * Shows the progress dialog, then sends the filters with the current index; callers must
         * set index before calling, because the reply is handled later on the Handler.
         */
        private void startConn() {
            startProgress();
            CxUp up = new CxUp();
            up.setUserId(General.userId);
            up.setKssj(kssj);
            up.setJssj(jssj);
            up.setId(bmid);
            up.setType(type);
            up.setXqid(xnxq);
            up.setKeyword(gjc);
            up.setIndex(index);
            Gson gson = new Gson();
            String json = gson.toJson(up);
            CxListConnection connection = new CxListConnection(handler, json, TAG, context);
            connection.start();
        }



        @Override
        public boolean widgetOnKey(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return false;
        }


        @Override
        public void onRefresh(int direction) {
            dataOption(TOP_REFRESH);
        }

        @Override
        public void onLoad(int position) {
            dataOption(BOTTOM_REFRESH);
        }

        /**
         * Maps the two swipe directions to page changes: TOP_REFRESH restarts at page 1,
         * BOTTOM_REFRESH asks for the next page, and any other value does nothing.
         */
        private void dataOption(int mode) {
            switch (mode) {
                case TOP_REFRESH:
                    index = 1;
                    // Clears the shown rows at once, before the page-1 reply installs a new
                    // adapter.
                    gzrz_list_recycler.removeAllViews();
                    startConn();
                    break;
                case BOTTOM_REFRESH:
                    index++;
                    startConn();
                    break;
                default:
                    break;
            }
        }
        private void startProgress() {
            // Dismisses a dialog still open from an earlier request so two never stack, for
            // example when a refresh starts before the previous reply has arrived.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The listener returns true for every key, so the dialog consumes all key
                    // events; back additionally dismisses it without finishing the activity.
                    if (keyCode == event.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
            progressDialog.setMessage("请稍后...");
            progressDialog.show();
        }
    }
