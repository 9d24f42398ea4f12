/*
 * Lets the user pick a single meeting person in charge from a two-level list: units are loaded for
 * the current user, and tapping a unit loads its people once and then toggles whether it is
 * expanded. doBusiness wires the views and sends the first request through the inherited handler.
 * widgetHandle turns a what == 2 reply into the unit list and installs the click logic, while a
 * separate Handler per tap receives the people of that unit. check walks the checked people across
 * all units and, only when exactly one is checked, writes the choice into static members of
 * HyglsqActivity and closes. The shared state is getlist, whose units carry their children and
 * their first-load and expanded flags.
 */
package com.selmeRa.mian.ryxz;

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
import com.selmeRa.mian.ryxz.adapter.HyfzrYjAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议负责人选择
 */
public class HyfzrActivity extends BaseActivity {
    private final String TAG = "QjCsyxzActivity";
    private HyfzrActivity activity;
    private ImageView back;
    private TextView title;
    private StartProgress sp;
    /**
     * Type key, set to "hyfzr" in doBusiness and passed to the adapter, both connections and the
     * search screen, so all of them work in the same selection mode.
     */
    private String lx;
    private Button btn2;


    private RecyclerView listview_yj;
    /**
     * Units from the last successful reply; each unit holds its loaded children, which check later
     * scans, so replacing this list drops any choices already made.
     */
    public List<Ryxzyj_M> getlist;
    private TextView nodata;
    private RelativeLayout search_center_rl;
    private RyxzyjBean return_m;

    private RyxzyjConnection connection;
    private HyfzrYjAdapter adapter;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_qjcsrxz;
    }

    @Override
    public void widgetHandle(Message msg) {
        // what == 2 is the success case; any other code, like an empty item list, stops the
        // spinner and shows the empty view instead of a list.
        if (msg.what == 2) {
            return_m = (RyxzyjBean) msg.obj;
            getlist = return_m.getItems();
            if (getlist != null && getlist.size() > 0) {
                nodata.setVisibility(View.GONE);
                // A new adapter is built for every successful reply, so the click listener below
                // is attached again to each one.
                adapter = new HyfzrYjAdapter(activity, getlist, lx);
                listview_yj.setAdapter(adapter);
                sp.stopProgress();
                adapter.setOnItemClickListener(new HyfzrYjAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // A fresh Handler per tap captures the final position, so the reply
                        // updates the unit that was tapped; it stops the spinner on every reply,
                        // success or not.
                        Handler mHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                sp.stopProgress();
                                if (msg.what == 2) {
                                    RyxzejBean getbean = (RyxzejBean) msg.obj;
                                    List<Ryxzej_M> list = getbean.getItems();
                                    // Children are attached only when the reply has people;
                                    // isfirst is then cleared so later taps toggle instead of
                                    // fetching again, while an empty reply leaves isfirst true and
                                    // the next tap asks the server again.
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
                        // The first tap on a unit fetches its people by bmid; later taps only flip
                        // iszk, for example true becomes false and the rows collapse after
                        // notifyDataSetChanged.
                        if (getlist.get(position).isfirst()) {
                            GetejlistBean bean = new GetejlistBean();
                            bean.setUserId(General.userId);
                            bean.setBmid(getlist.get(position).getBmid());
                            RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                            connection.start();
                            // The spinner starts after start(); the per-tap handler above is what
                            // stops it.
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
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity = this;
        lx = "hyfzr";
        sp = new StartProgress(mContext);
        title = findViewById(R.id.title);
        title.setText("选择人员");

        back = findViewById(R.id.back);

        btn2 = findViewById(R.id.qd_btn);
        // The confirm button is hidden, so check runs only if the button is made visible again.
        btn2.setVisibility(View.GONE);
        search_center_rl = findViewById(R.id.search_center_rl);
        // Searching hands the same lx to RyssActivity and closes this screen, so the result has to
        // be delivered from the search screen.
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Starts empty so check finds nothing selected before the first reply arrives.
        getlist = new ArrayList<>();
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        // The reply goes to the inherited handler and is read in widgetHandle, which stops the
        // spinner on every branch.
        connection = new RyxzyjConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
        sp.startProgress();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // HOME is consumed by returning true; BACK closes the screen but still returns false, as
        // does any other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Reads the private mTabStrip field of the tab layout by reflection and gives every tab an
     * equal share of the width with the given side margins in dp; getDeclaredField looks only at
     * the exact runtime class, and a missing field returns early with nothing changed.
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

        // Dips become pixels with the system display metrics, truncated by the cast: 10 dp at
        // density 2.0 gives 20 px, and 1.5 dp at density 1.5 gives 2.25, which becomes 2.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs split the strip equally whatever their text
            // length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 员工提交
     */
    public void check() {
        // id gathers the chosen names and strid the matching ids, both comma-joined in the same
        // order.
        String id = "";
        String strid = "";
        List<String> idlist = new ArrayList<>();
        if (getlist != null && getlist.size() > 0) {
            for (int i = 0; i < getlist.size(); i++) {
                List<Ryxzej_M> itemlist = getlist.get(i).getChilditems();
                for (int j = 0; j < itemlist.size(); j++) {
                    if (itemlist.get(j).isChecked()) {
                        idlist.add(itemlist.get(j).getId());
                        // A comma goes only between entries: picking A then B yields id "A,B",
                        // while a single pick yields just "A".
                        if (Validate.noNull(id)) {
                            id = id + "," + itemlist.get(j).getName();
                            strid = strid + "," + itemlist.get(j).getId();
                        } else {
                            id = itemlist.get(j).getName();
                            strid = itemlist.get(j).getId();
                        }
                    }
                }
            }
        }
        // Exactly one checked person is required; zero or several, say two giving "A,B", only show
        // the toast and keep the screen open.
        if (idlist.size() == 1) {
            // The choice is written to static views and fields of the meeting form, which must
            // still exist when this runs.
            HyglsqActivity.hygl_fzr.setText(id);
            HyglsqActivity.fzr_value = strid;
            HyglsqActivity.fzrname_value = id;
            finish();
        } else {
            ToastUtils.showShort(cont, "请选择一名负责人！");
        }
    }


}
