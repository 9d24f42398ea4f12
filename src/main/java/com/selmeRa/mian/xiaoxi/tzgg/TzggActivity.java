/*
 * Shows the current user's announcement and notice summaries and opens the matching list screen
 * when one is tapped. doBusiness prepares the view, a progress dialog and submit_handler, then
 * builds a TzggConnection from the user id and page index with the base handler. A message with
 * what 2 makes widgetHandle hide the progress, fill the list through TzggConnection.getlist and
 * attach a TzggAdapter. Tapping a row stores its splx and sends a MessChangeStateConnection
 * request to mark it read. The reply reaches submit_handler, which reads splx to choose the next
 * activity and then closes this one.
 */
package com.selmeRa.mian.xiaoxi.tzgg;

import android.content.Context;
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

import butterknife.BindView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.Index_M;
import com.selmeRa.mian.xiaoxi.bean.MsgItemBean;
import com.selmeRa.mian.xiaoxi.connection.MessChangeStateConnection;
import com.selmeRa.mian.xiaoxi.connection.TzggConnection;
import com.selmeRa.module.communication.activity.CommunicationActivity;
import com.selmeRa.module.gzhb.bean.Bh_M;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.tzgg.activity.TzggListActivity;
import com.selmeRa.util.StartProgress;

import java.util.List;

/**
 * 通知公告
 */
public class TzggActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    private StartProgress sp;
    private TzggConnection connection;
    private TzggAdapter adapter;
    /**
     * Page number sent to the server; it stays 1 here because nothing in this class changes it.
     */
    private int index = 1;
    private List<MsgItemBean> list;
    /**
     * Shared between the row click and submit_handler: the click writes it before the request
     * starts, so the reply acts on the most recently tapped row.
     */
    private String splx;//1是公告，2是通知
    private MessChangeStateConnection changeStateConnection;
    private Handler submit_handler;

    @Override
    public int initLayout() {
        return R.layout.activity_tzgg;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetHandle(Message msg) {
        if (msg.what == 2) {
            sp.stopProgress();
            // Passes the current list, which is null on the first call, to TzggConnection.getlist
            // and uses whatever it returns as the data shared by the adapter and the click
            // listener.
            list = TzggConnection.getlist(list);
            adapter = new TzggAdapter(cont, list);
            recyclerView.setAdapter(adapter);
            //adapter条目点击事件
            adapter.setOnItemClickListener(new TzggAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    splx = list.get(position).getSplx();

                    Bh_M bh_m = new Bh_M();
                    bh_m.setBh(list.get(position).getBh());
                    bh_m.setUserid(General.userId);

                    String _json = new Gson().toJson(bh_m);
                    changeStateConnection = new MessChangeStateConnection(_json, submit_handler, TAG, cont);
                    changeStateConnection.start();
                }
            });
        }
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("公告通知");
        sp = new StartProgress(cont);

//        将条目的状态变为true，已读
        submit_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the splx value decides the action; the message itself is not read. Any
                // value other than "1" or "2" leaves the user on this screen.
                if ("1".equals(splx)) {
                    //点击跳转
                    Intent intent = new Intent(cont, TzggListActivity.class);
                    // The extra is put as an int, while splx is compared as a String.
                    intent.putExtra("splx", 1);
                    startActivity(intent);
                    finish();
                } else if ("2".equals(splx)) {
                    //点击跳转
                    Intent intent = new Intent(cont, CommunicationActivity.class);
                    intent.putExtra("splx", 2);
                    startActivity(intent);
                    finish();
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(TzggActivity.this));

        sp.startProgress();
        Index_M user_m = new Index_M();
        user_m.setUserId(General.userId);
        user_m.setIndex(index + "");
        String _json = new Gson().toJson(user_m);
        connection = new TzggConnection(_json, handler, TAG, cont);
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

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

        // Back finishes the activity, and false is returned for every key, including Back.
        return false;
    }
}
