/*
 * Shows the request types the current user may start, as a 4-column grid, and opens the matching
 * form screen when one is tapped. doBusiness binds the views and starts a WyfqConnection that
 * posts its result to the handler, which delivers it to widgetHandle. On success, widgetHandle
 * stores the returned Item_M list in getlist and then calls initData, which joins each item with
 * the fixed name and icon tables into list11. It then calls initView, which builds the adapter
 * over list11. initData must run before initView, because the adapter shows list11 as it is when
 * the adapter is attached.
 */
package com.selmeRa.module.wyfq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.dezf.DezfApplyActivity;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.module.hygl.HyglActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.module.wyfq.WyfqConnection;
import com.selmeRa.module.wyfq.adapter.WyfqAdapter;
import com.selmeRa.module.wyfq.bean.Item_M;
import com.selmeRa.module.wyfq.bean.WorkBean;
import com.selmeRa.module.wyfq.bxgl.activity.BxsqActivity;
import com.selmeRa.module.wyfq.clsq.CarAddActivity;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.util.StartProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要发起入口
 */
public class WyfqActivity extends BaseActivity {

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    private WyfqAdapter mMainAdapter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back_rl)
    LinearLayout back;

    public List<WorkBean> list11 = new ArrayList<WorkBean>();
    private List<WorkBean> list = new ArrayList<WorkBean>();

    /**
     * work_icon, work_name and splx are parallel arrays: index i in each describes one entry. For
     * example, index 2 pairs dezf_new with "大额支付" and type 13. initData loops over
     * work_icon.length, so the other two arrays must be at least that long.
     */
    private int[] work_icon = new int[]{R.drawable.zlxd_new, R.drawable.gzhb_new, R.drawable.dezf_new, R.drawable.qjsq_new, R.drawable.gntsq_new, R.drawable.clsq_new, R.drawable.bxsq_new};
    private String[] work_name = new String[]{"指令下达", "工作汇报", "大额支付", "请假申请", "功能厅申请", "车辆申请", "报修申请"};
    private int[] splx = new int[]{14, 15, 13, 10, 11, 12, 16};
    private StartProgress sp;
    private List<Item_M> getlist;

    @Override
    public int initLayout() {
        return R.layout.activity_wyfq;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {
        Log.e(TAG, "widgetHandle: msg====" + msg.obj);
        // Progress is stopped on both the success and the failure branch, matching the
        // startProgress call in doBusiness.
        sp.stopProgress();
        // what == 2 carries the list of items. Any other value is treated as an error, whose text
        // is read from the message's Bundle under "msg".
        if (msg.what == 2) {
            getlist = (List<Item_M>) msg.obj;

            // A null or empty list only shows "暂无数据", and the grid is never given an adapter.
            if (getlist != null && getlist.size() > 0) {

                initData();
                initView();
            } else {
                Toast.makeText(cont, "暂无数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void _onEventMainThread(AppEvent e) {

    }

    @Override
    public void doBusiness(Context mContext) {
        ButterKnife.bind(this);
        sp = new StartProgress(mContext);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("我要发起");
        getlist = new ArrayList<>();
        // Four columns, so the seven possible entries fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(cont, 4));//默认是vertical
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        // The request body is the JSON of a User_M that has only userId set.
        WyfqConnection connection = new WyfqConnection(handler, new Gson().toJson(bean), TAG, cont);
        connection.start();
        sp.startProgress();
    }

    private void initView() {
        // The adapter keeps a reference to list11, so it shows list11 as initData built it.
        mMainAdapter = new WyfqAdapter(cont, list11);//数据源
        mRecyclerView.setAdapter(mMainAdapter);
        mMainAdapter.setOnItemClickListener(new WyfqAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The type comes from the server item, not from the fixed table, so each case
                // below must match a type the server can send.
                int splx = list11.get(position).getSplx();
                System.out.println("===========" + splx);
                Intent mIntent = null;
                switch (splx) {
                    case 10:
                        //请假申请
                        mIntent = new Intent(cont, QjsqActivity.class);
                        mIntent.putExtra("splx", 10);
                        break;
                    case 11:
                        //功能厅申请
                        mIntent = new Intent(cont, HyglActivity.class);
                        mIntent.putExtra("splx", 11);
                        break;
                    case 12:
                        //车辆申请
                        mIntent = new Intent(cont, CarAddActivity.class);
                        mIntent.putExtra("splx", 12);
                        break;
                    case 13:
                        //大额支付
                        mIntent = new Intent(cont, DezfApplyActivity.class);
                        mIntent.putExtra("splx", 13);
                        break;
                    case 14:
                        //指令下达
                        mIntent = new Intent(cont, ZlxdAddActivity.class);
                        mIntent.putExtra("splx", 14);
                        break;
                    case 15:
                        //工作汇报
                        mIntent = new Intent(cont, GzhbAddActivity.class);
                        mIntent.putExtra("splx", 15);
                        break;
                    case 16:
                        //报修申请
                        mIntent = new Intent(cont, BxsqActivity.class);
                        mIntent.putExtra("splx", 16);
                        break;
                }
                // A type with no case leaves mIntent null, and the tap does nothing.
                if (mIntent != null) {
                    startActivity(mIntent);
                }
            }
        });
    }

    private void initData() {
        // Fills firstlist from the parallel arrays. It appends without clearing, so each call adds
        // seven more entries.
        for (int i = 0; i < work_icon.length; i++) {
            WorkBean mn = new WorkBean();
            mn.setWork_icon(work_icon[i]);
            mn.setWork_name(work_name[i]);
            mn.setSplx(splx[i]);
            firstlist.add(mn);
        }

        // list11 is rebuilt from scratch each time, keeping the server's order and its count of
        // items.
        list11.clear();
        if (getlist != null) {
            for (int i = 0; i < getlist.size(); i++) {
                int splx = getlist.get(i).getSplx();
                int dspsl = getlist.get(i).getDspsl();
                WorkBean wb = new WorkBean();
                // A linear search for the fixed entry with the same type. If several entries
                // match, the last one wins. For example, server type 16 matches index 6 and gets
                // "报修申请" with bxsq_new. If no entry matches, the name stays null and the icon
                // stays 0.
                for (int j = 0; j < firstlist.size(); j++) {
                    if (splx == firstlist.get(j).getSplx()) {
                        wb.setWork_name(firstlist.get(j).getWork_name());
                        wb.setWork_icon(firstlist.get(j).getWork_icon());
                    }
                }
                wb.setSplx(splx);
                wb.setDspsl(dspsl);
                list11.add(wb);
            }
        }
    }

    /**
     * Lookup table of every known type, filled by initData and read only inside it.
     */
    List<WorkBean> firstlist = new ArrayList<>();

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes the screen, yet it still returns false to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
