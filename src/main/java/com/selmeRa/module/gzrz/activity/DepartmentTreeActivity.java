/*
 * Lists the departments fetched for the current user and, for each department, the people in it,
 * loaded the first time its row is tapped. doBusiness sends a RyxzyjConnection request, and
 * widgetHandle takes its what == 2 reply. widgetHandle builds a BmsAdapter over getlist and
 * attaches a click listener that either starts a RyxzejConnection for the department's bmid or,
 * once the people are loaded, flips the row's expanded flag. Each Ryxzyj_M row carries the state
 * the adapter draws: isfirst (people not yet loaded), iszk (expanded) and its child items. check
 * walks that state to pick exactly one checked person and passes the name and id to HyglsqActivity
 * through its static members.
 */
package com.selmeRa.module.gzrz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.ToastUtils;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.RyssActivity;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.module.gzrz.adapter.BmsAdapter;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DepartmentTreeActivity extends BaseActivity {

    private final String TAG = "QjCsyxzActivity";// log标签

    private ImageView back;
    private TextView title;
    private Button btn2;
    private RecyclerView listview_yj;
    private BmsAdapter adapter;
    private StartProgress sp;
    private TextView nodata;
    /**
     * Department rows; widgetHandle replaces this with the reply's item list, and the click
     * listener and check read it through the same reference.
     */
    public List<Ryxzyj_M> getlist;
    private RyxzyjConnection connection;
    private RyxzyjBean return_m;
    /**
     * Mode string passed to the adapter, to both connections and to RyssActivity; this screen
     * always sets it to "bms".
     */
    private String lx;
    private RelativeLayout search_center_rl;


    private DepartmentTreeActivity activity;

    @Override
    public void _onEventMainThread(AppEvent arg0) {
    }

    @Override
    public int initLayout() {
        return R.layout.activity_department_tree;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Only what == 2 is treated as a department list; any other message, like a null or empty
        // item list, stops the progress indicator and shows the no-data view.
        if (msg.what == 2) {
            return_m = (RyxzyjBean) msg.obj;
            getlist = return_m.getItems();
            if (getlist != null && getlist.size() > 0) {
                nodata.setVisibility(View.GONE);
                adapter = new BmsAdapter(activity, getlist, lx);
                listview_yj.setAdapter(adapter);
                sp.stopProgress();
                adapter.setOnItemClickListener(new BmsAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // A new handler is made for each tap, so the reply reaches the tapped row
                        // through the captured final position.
                        final Handler mHandler = new Handler() {
                            public void handleMessage(android.os.Message msg) {
                                super.handleMessage(msg);
                                sp.stopProgress();
                                // A what == 2 reply with people gives the row its children, marks
                                // it expanded and loaded (isfirst false) and redraws; an empty
                                // list or any other what only shows a toast, leaving isfirst true
                                // so the next tap requests again.
                                if (msg.what == 2) {
                                    RyxzejBean getbean = (RyxzejBean) msg.obj;
                                    List<Ryxzej_M> list = getbean.getItems();
                                    if (list != null && list.size() > 0) {
                                        getlist.get(position).setChilditems(list);
                                        getlist.get(position).setIszk(true);
                                        getlist.get(position).setIsfirst(false);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(cont, "该单位暂无可选人员", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        // The first tap on a row fetches its people and shows progress until
                        // mHandler runs; later taps only toggle iszk, e.g. an expanded row
                        // collapses and the next tap reopens it without a request.
                        if (getlist.get(position).isfirst()) {
                            GetejlistBean bean = new GetejlistBean();
                            bean.setUserId(General.userId);
                            bean.setBmid(getlist.get(position).getBmid());
                            RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler,
                                    cont, TAG, lx);
                            connection.start();
                            sp.startProgress();
                        } else {
                            if (getlist.get(position).iszk()) {
                                getlist.get(position).setIszk(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                getlist.get(position).setIszk(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                sp.stopProgress();
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
            sp.stopProgress();
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity = this;
        lx = "bms";
        sp = new StartProgress(mContext);

        title = findViewById(R.id.title);
        title.setText("部门树");

        back = findViewById(R.id.back);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.GONE);
        search_center_rl = findViewById(R.id.search_center_rl);
        // The search area opens RyssActivity with the same lx and finishes this screen, so leaving
        // the search screen does not return here.
        search_center_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cont, RyssActivity.class);
                intent.putExtra("lx", lx);
                startActivity(intent);
                finish();
            }
        });

        listview_yj = findViewById(R.id.listview_yj);
        listview_yj.setLayoutManager(new LinearLayoutManager(cont));
        nodata = findViewById(R.id.nodata);

        // 返回页面
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getlist = new ArrayList<Ryxzyj_M>();

        // 确定
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                check();
            }
        });

        // The department request carries only the user id as Gson JSON; the progress started here
        // is stopped on every branch of widgetHandle.
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
        sp.startProgress();
    }

    // 手机物理键返回操作
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns false, Home returns true, and every other key
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return false;
    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection and gives every tab equal width
     * (width 0, weight 1) with the given side margins. Dip values become pixels through the system
     * display metrics, e.g. 10 dip at density 2.0 gives 20 px. If the field does not exist, the
     * method returns without changing anything.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    // 确定事件
    public void check() {
        // Collects every checked person across all departments into a comma-separated name string,
        // a matching id string and an id list. Only when exactly one person is checked are the
        // name and id written into HyglsqActivity's static view and fields and the screen closed.
        // For example, two checked people "A" and "B" give str "A,B" and an idlist of size 2, so
        // only the toast appears.
        List<Ryxzyj_M> list = getlist;
        List<Ryxzej_M> itemlist;
        String str = "";
        String strid = "";
        List<String> idlist = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                itemlist = list.get(i).getChilditems();
                for (int j = 0; j < itemlist.size(); j++) {
                    if (itemlist.get(j).isChecked()) {
                        idlist.add(itemlist.get(j).getId());
                        // Validate.noNull decides whether str already holds a name; if it does,
                        // the name and id are appended after a comma, otherwise they start the
                        // strings.
                        if (Validate.noNull(str)) {
                            str += "," + itemlist.get(j).getName();
                            strid += "," + itemlist.get(j).getId();
                        } else {
                            str = itemlist.get(j).getName();
                            strid = itemlist.get(j).getId();
                        }
                    }
                }
            }
        }

        // The decision uses the size of idlist, so no checked person and two or more checked
        // people both lead to the toast.
        if (idlist.size() == 1) {
            HyglsqActivity.hygl_fzr.setText(str);
            HyglsqActivity.fzr_value = strid;
            HyglsqActivity.fzrname_value = str;
            finish();
        } else {
            ToastUtils.showShort(cont, "请选择一名负责人！");
        }

    }
}
