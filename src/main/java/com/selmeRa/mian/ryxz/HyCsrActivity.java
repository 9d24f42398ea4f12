/*
 * Lets the user pick people, grouped under units, and writes the picks into HyglsqActivity's
 * static fields before closing. doBusiness wires the views and buttons and requests the group list
 * for General.userId. On what 2, widgetHandle shows the groups and installs a click listener that
 * loads a group's people on its first tap and opens or closes the group afterwards. The confirm
 * button may start one background load for a checked group whose people are not yet loaded. It
 * then collects every checked person of every group into comma-joined names and ids. Each group's
 * isfirst, iszk and childitems flags carry the loaded and opened state shared by these paths.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.selmeRa.mian.LxrSearchActivity;
import com.selmeRa.mian.lianxiren.bean.Renyuan_Get;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.connection.GetRenyuanConnection;
import com.selmeRa.mian.ryxz.adapter.HycsrYjAdapter;
import com.selmeRa.mian.ryxz.bean.Hycsryj_M;
import com.selmeRa.mian.ryxz.connection.HycsrConnection;
import com.selmeRa.module.bean.User_M;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HyCsrActivity extends BaseActivity {
    private final String TAG = "HyCsrActivity";
    private ImageView back;
    private TextView title;
    private HycsrYjAdapter adapter;
    private Handler handlerr;
    private FrameLayout fram_layout;
    private RecyclerView listview_yj;
    /**
     * Groups shown in the list; each one holds its own people in childitems once they are loaded.
     */
    public List<Hycsryj_M> getlist;
    private StartProgress sp;
    private Button btn2;
    private HyCsrActivity cont;
    private RelativeLayout search_center_rl;
    // 1 while a child list request started from the confirm button is pending
    private int hh = 0;


    private TextView nodata;

    @Override
    public int initLayout() {
        return R.layout.activity_qjcsrxz;
    }

    /**
     * what 2 means obj is the list of groups; any other what, or an empty list, stops the progress
     * and shows the nodata view.
     */
    @Override
    public void widgetHandle(Message msg) {
        if (msg.what == 2) {
            getlist = (List<Hycsryj_M>) msg.obj;
            if (getlist != null && getlist.size() > 0) {
                nodata.setVisibility(View.GONE);
                // lx is set to "hycsr" in doBusiness before the group request is started.
                adapter = new HycsrYjAdapter(cont, getlist,lx);
                listview_yj.setAdapter(adapter);
                sp.stopProgress();
                adapter.setOnItemClickListener(new HycsrYjAdapter.MyItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {
                        // A new handler for each tap, so each reply is tied to the tapped
                        // position; a non-empty list is stored, opened and marked loaded, and
                        // anything else shows the no-people toast.
                        Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                sp.stopProgress();
                                if (msg.what == 2) {
                                    List<Renyuan_M> list = (List<Renyuan_M>) msg.obj;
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
                        // The first tap on a group loads its people; later taps only flip iszk,
                        // which opens or closes the group, and then refresh the adapter.
                        if (getlist.get(position).isfirst()) {
                            Renyuan_Get bean = new Renyuan_Get();
                            bean.setUserId(General.userId);
                            bean.setSchoolid(getlist.get(position).getSchoolid());
                            GetRenyuanConnection schoolConnection = new GetRenyuanConnection(new Gson().toJson(bean), mHandler, TAG, cont,getlist.get(position).getSchoolid());
                            schoolConnection.start();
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

    private String lx;
    /**
     * Index of the group whose people the confirm button is loading; handlerr writes the reply
     * there.
     */
    private int mposition;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {
    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        lx = "hycsr";
        sp = new StartProgress(mContext);
        title = findViewById(R.id.title);
        title.setText("选择人员");
        fram_layout = findViewById(R.id.fram_layout);
        fram_layout.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        search_center_rl = findViewById(R.id.search_center_rl);
        // Search replaces this screen: it is started and this activity finishes.
        search_center_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cont, LxrSearchActivity.class);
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
        getlist = new ArrayList<>();
        // Reply to the confirm-button fetch, stored on group mposition. hh is cleared on every
        // reply, so a later confirm can start the next fetch.
        handlerr = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                hh = 0;
                if (msg.what == 2) {
                    List<Renyuan_M> list = (List<Renyuan_M>) msg.obj;
                    if (list != null && list.size() > 0) {
                        // The loaded people are stored without setting iszk or notifying the
                        // adapter, so the list is not redrawn here.
                        getlist.get(mposition).setChilditems(list);
                        getlist.get(mposition).setIsfirst(false);
                    }
                }
            }
        };
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str and strid grow in step; for picked people A with id 7 and B with id 9 they
                // end as "A,B" and "7,9".
                String str = "";
                String strid = "";
                List<String> idlist = new ArrayList<>();
                if (getlist != null && getlist.size() > 0) {
                    // Only one load starts per click: hh becomes 1 after the first checked,
                    // unloaded group, so later such groups wait for a later click. The load runs
                    // in the background, so the people it brings back are read by the collecting
                    // loop of a later click.
                    for (int i = 0; i < getlist.size(); i++) {
                        if (getlist.get(i).isChecked()) {
                            if (getlist.get(i).isfirst()) {
                                if (hh == 0) {
                                    Renyuan_Get bean = new Renyuan_Get();
                                    bean.setUserId(General.userId);
                                    bean.setSchoolid(getlist.get(i).getSchoolid());
                                    GetRenyuanConnection schoolConnection = new GetRenyuanConnection(new Gson().toJson(bean), handlerr, TAG, cont, getlist.get(i).getSchoolid());
                                    schoolConnection.start();
                                    mposition = i;
                                    hh = 1;
                                }
                            }
                        }
                    }
                    // Every group not marked isallnochecked is walked, and each checked person is
                    // added to idlist and appended to HyglsqActivity.chooser_csr; a person checked
                    // under two groups is added twice.
                    for (int i = 0; i < getlist.size(); i++) {
                        List<Renyuan_M> itemlist = getlist.get(i).getChilditems();
                        if (!getlist.get(i).isallnochecked()) {
                            for (int j = 0; j < itemlist.size(); j++) {
                                if (itemlist.get(j).isChecked()) {
                                    idlist.add(itemlist.get(j).getId());
                                    HyglsqActivity.chooser_csr.add(itemlist.get(j));
                                    Log.e(TAG, "onClick: =============" + HyglsqActivity.chooser_csr.size());
                                    // The first name starts the string and each later one is
                                    // prefixed with a comma, with the ids joined the same way.
                                    if (Validate.noNull(str)) {
                                        str = str + "," + itemlist.get(j).getName();
                                        strid = strid + "," + itemlist.get(j).getId();
                                    } else {
                                        str = itemlist.get(j).getName();
                                        strid = itemlist.get(j).getId();
                                    }
                                    Log.e(TAG, "onClick: str===" + str);
                                }
                            }
                        }
                    }
                }

                // idlist counts the picked people, so an empty pick keeps the screen open with a
                // toast.
                if (idlist.size() > 0) {
                    Log.e(TAG, "onClick: str===" + str);
                    // Results are written directly into HyglsqActivity's static view, value fields
                    // and adapter before this screen closes.
                    HyglsqActivity.hygl_chr.setText(str);
                    HyglsqActivity.chr_value = String.valueOf(strid);
                    HyglsqActivity.chrname_value = String.valueOf(str);
                    TxtAddImg.AddImg(cont, R.drawable.add_new, HyglsqActivity.hygl_chr);
                    HyglsqActivity.choose_adapter.notifyDataSetChanged();
                    finish();
                } else {
                    Toast.makeText(cont, "请选择人员", Toast.LENGTH_SHORT).show();
                }
            }
        });
        User_M bean = new User_M();
        bean.setUserId(General.userId);
        // The group list comes back through the base class's handler field, not through handlerr.
        HycsrConnection schoolConnection = new HycsrConnection(new Gson().toJson(bean), handler, TAG, cont);
        schoolConnection.start();
        sp.startProgress();
    }

    /**
     * Description：对回退按钮的监听
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back closes the screen and returns false; Home returns true; every other key returns
        // false.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                b = true;
                break;
        }
        return b;
    }

    /**
     * 设置tablayout下划线宽度
     *
     * @param tabs 传入tabLayout，左padding，右padding（单位dp）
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

        // Converts dp to pixels with the system display metrics and truncates, so 8 dp at density
        // 2.75 gives 22 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and each tab is
            // then inset by the given margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    /**
     * Loads one group's people as the first tap does, but marks each of them checked and leaves
     * iszk unchanged, so the whole group is selected without being opened.
     */
    public void getChileds(final int position) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                sp.stopProgress();
                if (msg.what == 2) {
                    List<Renyuan_M> list = (List<Renyuan_M>) msg.obj;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(true);
                        }
                        getlist.get(position).setChilditems(list);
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
        Renyuan_Get bean = new Renyuan_Get();
        bean.setUserId(General.userId);
        bean.setSchoolid(getlist.get(position).getSchoolid());
        GetRenyuanConnection schoolConnection = new GetRenyuanConnection(new Gson().toJson(bean), mHandler, TAG, cont,getlist.get(position).getSchoolid());
        schoolConnection.start();
        sp.startProgress();
    }
}
