/*
 * Lets the user drag meeting participants into a new order in a three-column grid and submit that
 * order. doBusiness copies the entries of the static HyglshActivity.rylist whose state is "1" into
 * the local rylist, binds it to a RypxGridAdapter, and attaches a DefaultItemTouchHelper with drag
 * on and swipe off. onMove keeps rylist in grid order. Apply sends names and ids in that order as
 * a HyryshBean through RypxConnection. When tjhandler receives what 2, it writes the new order
 * back into HyglshActivity.rylist, calls setChrText and finishes.
 */
package com.selmeRa.module.hy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.hy.adapter.RypxAdapter;
import com.selmeRa.module.hy.adapter.RypxGridAdapter;
import com.selmeRa.module.hy.bean.HyryshBean;
import com.selmeRa.module.hy.bean.NameBean;
import com.selmeRa.module.hy.bean.Name_M;
import com.selmeRa.module.hy.connection.RypxConnection;
import com.selmeRa.module.hy.tools.DefaultItemTouchHelpCallback;
import com.selmeRa.module.hy.tools.DefaultItemTouchHelper;
import com.selmeRa.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 人员排序页面
 */
public class RypxActivity extends BaseActivity {

    private Context cont;
    private String hybh;
    private RecyclerView ry_recycler;
    private RypxGridAdapter gridadapter;
    private DefaultItemTouchHelper itemTouchHelper;
    private ImageView back;
    private TextView title;
    private Button hygl_apply;
    private RypxConnection rypxconnection;
    private Handler tjhandler;
    private Context context;
    /**
     * Working list holding the same Name_M objects as the state "1" entries of
     * HyglshActivity.rylist, in their current order.
     */
    private List<Name_M> rylist = new ArrayList<>();
    private CustomProgressDialog progressDialog = null;

    @Override
    public int initLayout() {
        return R.layout.activity_rypx;
    }

    @Override
    public void widgetHandle(Message message) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        hybh = getIntent().getStringExtra("hybh");
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText("人员排序");
        hygl_apply = findViewById(R.id.hygl_apply);
        ry_recycler = findViewById(R.id.ry_recycler);
        // Three columns per row.
        ry_recycler.setLayoutManager(new GridLayoutManager(cont, 3));
        //排序数据请求返回
        tjhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before branching, so the progress dialog closes on success and on
                // failure alike.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 2) {
                    // The state "1" entries take their sorted order, and entries with other states
                    // keep their places in HyglshActivity.rylist.
                    List<Name_M> merged = new ArrayList<>();
                    // k walks rylist in sorted order. Example: [A(1), B(0), C(1)] with rylist
                    // reordered to [C, A] merges to [C, B, A]. This needs the number of state "1"
                    // entries to match rylist's size.
                    int k = 0;
                    for (Name_M m : HyglshActivity.rylist) {
                        merged.add("1".equals(m.getState()) ? rylist.get(k++) : m);
                    }
                    // The static field is reassigned to the merged list before setChrText is
                    // called.
                    HyglshActivity.rylist = merged;
                    HyglshActivity.setChrText();
                    finish();
                } else {
                    ToastUtils.showShort(cont, msg.getData().getString("msg"));
                }
            }
        };
        // Filtering keeps the original relative order, which the merge in tjhandler depends on.
        for (int i = 0; i < HyglshActivity.rylist.size(); i++) {
            if ("1".equals(HyglshActivity.rylist.get(i).getState())) {
                rylist.add(HyglshActivity.rylist.get(i));
            }
        }
        if (rylist == null) {
            rylist = new ArrayList<>();
        }
        gridadapter = new RypxGridAdapter(rylist);
        ry_recycler.setAdapter(gridadapter);
        itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
        itemTouchHelper.attachToRecyclerView(ry_recycler);
        gridadapter.setOnItemClickListener(onItemClickListener_grid);
        gridadapter.setItemTouchHelper(itemTouchHelper);
        // Drag only; swipe is switched off.
        itemTouchHelper.setDragEnable(true);
        itemTouchHelper.setSwipeEnable(false);
        hygl_apply.setOnClickListener(ocl);
        back.setOnClickListener(ocl);
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.hygl_apply:
                    for (int i = 0; i < rylist.size(); i++) {
                        Log.e(TAG, "onClick: " + rylist.get(i).getName());
                    }
                    //提交排序后的参会人员
                    HyryshBean rybean = new HyryshBean();
                    List<NameBean> list = new ArrayList<>();
                    for (int i = 0; i < rylist.size(); i++) {
                        NameBean bean = new NameBean();
                        bean.setName(rylist.get(i).getName());
                        bean.setId(rylist.get(i).getId());
                        list.add(bean);
                    }
                    rybean.setRylist(list);
                    rybean.setHybh(hybh);
                    rybean.setUserId(General.userId);
                    // The dialog is shown before the connection starts, and tjhandler dismisses
                    // it.
                    startProgress("正在提交,请稍后...");
                    rypxconnection = new RypxConnection(new Gson().toJson(rybean), tjhandler, TAG, cont);
                    rypxconnection.start();
                    break;
            }
        }
    };
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
            //侧滑删除
            if (rylist != null) {
                rylist.remove(adapterPosition);
                gridadapter.notifyItemRemoved(adapterPosition);
            }
        }

        // Example: rylist [A, B, C] moved from 0 to 2; removing A gives [B, C], and inserting at 2
        // gives [B, C, A]. Returning true accepts the move.
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (rylist != null) {
                // Moving and notifying together keep rylist in the order the grid shows. Submit
                // reads rylist directly, so the two must not drift apart.
                rylist.add(targetPosition, rylist.remove(srcPosition));
                gridadapter.notifyItemMoved(srcPosition, targetPosition);
                return true;
            }
            return false;
        }
    };
    private RypxAdapter.OnItemClickListener onItemClickListener = new RypxAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {

        }
    };
    private RypxGridAdapter.OnItemClickListener onItemClickListener_grid = new RypxGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {

        }
    };

    /**
     * Same dialog pattern as the agenda editor, but the message text comes from the caller. Back
     * dismisses it, and every key is consumed.
     */
    private void startProgress(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void _onEventMainThread(AppEvent baseEvent) {

    }

    /**
     * The back key closes the activity without submitting.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
