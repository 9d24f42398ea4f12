/*
 * Shows a two-level picker. The first-level list is fetched once at start. Tapping a row fetches
 * that row's children on the first tap, and later taps only fold or unfold them. Selection state
 * lives in the Ryxzyj_M and Ryxzej_M objects held by getlist, and RyxzYjnewAdapter displays it.
 * The confirm button walks getlist, turns each checked entry into a TongzhiRen_M, writes the list
 * and the joined names into static fields of QjsqActivity, then closes. doBusiness must run first,
 * because it creates the views, the progress dialog and getlist that widgetHandle and the
 * listeners use.
 */
package com.selmeRa.mian.ryxz.qj;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.RyssActivity;
import com.selmeRa.mian.ryxz.adapter.RyxzYjnewAdapter;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.RyxzyjBean;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class QjCsyxzActivity extends BaseActivity {

    private TextView title,nodata;
    private ImageView back;
    /**
     * Top-level rows. Starts as an empty list and is swapped for the items of each first-level
     * reply, which may be null; listeners read it at click time rather than keeping a copy.
     */
    public List<Ryxzyj_M> getlist;
    private StartProgress sp;
    private Button btn2;
    private RecyclerView listview_yj;
    private RelativeLayout search_center_rl;
    /**
     * Set to "qjcsr" in doBusiness and passed unchanged to the adapter, both connections and the
     * search screen.
     */
    private String lx;
    private RyxzyjBean return_m;
    private RyxzYjnewAdapter adapter;
    private final String TAG = "QjCsyxzActivity";
    private RyxzyjConnection connection;
    /**
     * Rebuilt from scratch on each confirm tap, so picks from an earlier tap never linger.
     */
    private List<TongzhiRen_M> yxzrylist;

    @Override
    public int initLayout() {
        return R.layout.activity_qjcsrxz;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Only what == 2 is taken as a successful first-level reply; any other code stops the
        // progress and shows the empty view.
        if (msg.what == 2) {
            return_m = (RyxzyjBean) msg.obj;
            getlist = return_m.getItems();
            if (getlist != null && getlist.size() > 0) {
                nodata.setVisibility(View.GONE);
                // A new adapter is built for every reply, so the click listener below is attached
                // afresh each time.
                adapter = new RyxzYjnewAdapter(cont, getlist, lx);
                listview_yj.setAdapter(adapter);
                sp.stopProgress();
                adapter.setOnItemClickListener(new RyxzYjnewAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // One handler per tap, capturing position so the reply updates the row
                        // that was tapped; it stops the progress before looking at the reply,
                        // whatever its outcome.
                        Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                sp.stopProgress();
                                if (msg.what == 2) {
                                    RyxzejBean getbean = (RyxzejBean) msg.obj;
                                    List<Ryxzej_M> list = getbean.getItems();
                                    // Success stores the children, expands the row and clears
                                    // isfirst so the next tap toggles instead of refetching. An
                                    // empty or failed reply leaves isfirst true, so tapping again
                                    // repeats the request.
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
                        // Three cases: a row never loaded fetches its children; a loaded, expanded
                        // row collapses; a loaded, collapsed row expands. Toggling only flips iszk
                        // and redraws, with no network call.
                        if (getlist.get(position).isfirst()) {
                            GetejlistBean bean = new GetejlistBean();
                            bean.setUserId(General.userId);
                            bean.setBmid(getlist.get(position).getBmid());
                            // This local connection shadows the field, so each tap starts its own
                            // request.
                            RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, cont, TAG, lx);
                            connection.start();
                            sp.startProgress();

                        } else if (getlist.get(position).iszk()) {
                            getlist.get(position).setIszk(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            getlist.get(position).setIszk(true);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            } else {
                // With no rows the progress is stopped and the empty view shown; an adapter from
                // an earlier reply stays attached.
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

    /**
     * Reaches the TabLayout's private mTabStrip field by reflection and gives every tab an equal
     * share of the width (width 0, weight 1) with the given side margins. Dips become pixels
     * through the system display metrics and are cut to int, e.g. 10 dip at density 1.5 gives 15
     * px. Padding is cleared so only the margins space the tabs.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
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

    /**
     * 在此写返回键监听
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes the screen yet still returns false; Home returns true to report it as
        // handled; every other key returns false.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK://返回键
                finish();
                break;
            case KeyEvent.KEYCODE_HOME://Home键
                return true;
        }
        return false;
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // lx must be set before the adapter and connections are created, since each receives it.
        lx = "qjcsr";
        sp = new StartProgress(mContext);
        title = findViewById(R.id.title);
        title.setText("选择人员");
        back = findViewById(R.id.back);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        search_center_rl = findViewById(R.id.search_center_rl);
        // Search opens RyssActivity with the same lx and closes this screen, so choices made here
        // are dropped.
        search_center_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Starts empty so the confirm button works before any reply arrives: with no rows it finds
        // nothing and asks the user to choose.
        getlist = new ArrayList<>();
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str="";
                yxzrylist = new ArrayList<>();
                // A checked top-level row is added whole (flbh "1", id bmid) and its children are
                // skipped; otherwise each checked child is added alone (flbh "3", id from getId).
                // E.g. row A checked and row B unchecked with child X checked gives two items and
                // str "A,X".
                if (getlist != null && getlist.size() > 0) {
                    for (int i=0;i<getlist.size();i++){
                        if (getlist.get(i).isChecked()){
                            TongzhiRen_M item= new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            // The first name starts str; each later name is joined after a comma.
                            if (Validate.noNull(str)){
                                str = str + ","+ getlist.get(i).getBmmc();
                            }else {
                                str = getlist.get(i).getBmmc();
                            }
                        }else {
                            List<Ryxzej_M> itemlist= getlist.get(i).getChilditems();
                            for (int j=0;j<itemlist.size();j++){
                                if (itemlist.get(j).isChecked()){
                                    TongzhiRen_M item= new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(j).getId());
                                    yxzrylist.add(item);

                                    if (Validate.noNull(str)){
                                        str = str+","+itemlist.get(j).getName();
                                    }else {
                                        str = itemlist.get(j).getName();
                                    }
                                    Log.e(TAG, "onClick: str==="+str);
                                }
                            }
                        }
                    }
                }
                // Results go back only through QjsqActivity's static csrlist and csr; nothing is
                // returned through an Intent.
                if (yxzrylist.size() > 0) {
                    Log.e(TAG, "onClick: str==="+str);
                    QjsqActivity.csrlist = yxzrylist;
                    QjsqActivity.csr.setText(str);
                    finish();
                } else {
                    Toast.makeText(cont, "请选择人员", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //请求一级部门列表
        GetinfoBean get=new GetinfoBean();
        // Sends userId and schoolid as JSON and hands the inherited handler to the connection.
        get.setUserId(General.userId);
        get.setSchoolid(General.saas);
        connection = new RyxzyjConnection(new Gson().toJson(get),handler, cont,TAG,lx);
        connection.start();
        // widgetHandle stops this progress in every one of its branches.
        sp.startProgress();
    }
}
