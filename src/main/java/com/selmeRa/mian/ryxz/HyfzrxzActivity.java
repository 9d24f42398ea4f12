/*
 * Loads the people for the current user as one flat list and lets a tap choose the person in
 * charge of a meeting. doBusiness sets lx to "hyglfzr", wires the views and sends the request
 * through the inherited handler, and widgetHandle shows a what == 2 reply in a GzhbdxListAdapter
 * that is given gethandler. A what == 2 message on gethandler carrying "name" and "id" writes them
 * onto the meeting form's field and closes this screen. mHandler fills a nested list from the same
 * kind of reply, and the hidden confirm button joins xzrynamelist into the leave form's field.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.GzhbdxListAdapter;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.qjsq.QjsqActivity;
import com.selmeRa.util.TxtAddImg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HyfzrxzActivity extends BaseActivity {
    private final String TAG = "HyfzrxzActivity";
    private ImageView back;
    private TextView title;
    private String lx;
    private Button btn2;

    private TextView nodata;
    private RelativeLayout search_center_rl;
    private ImageView search_iv;
    private RecyclerView listview_yj;
    private List<Ryxzej_M> getlist;
    private RyxzejConnection connection;
    private GzhbdxListAdapter adapter;
    private RyxzejBean return_m;
    /**
     * Selected ids and names; the confirm button reads only the names.
     */
    public List<String> xzrylist = new ArrayList();
    public List<String> xzrynamelist = new ArrayList();
    private EditText xiaoxi_search;
    private Handler gethandler;


    private RecyclerView recycler_child;
    private ImageView yjbtn;
    private Ryxzyj_M childBean;
    private Handler mHandler;


    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_qjcsrxz;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Only what == 2 with a non-empty cylist shows a list; every other outcome shows the empty
        // view, and this screen uses no spinner.
        if (msg.what == 2) {
            return_m = (RyxzejBean) msg.obj;
            getlist = return_m.getCylist();
            if (getlist != null && getlist.size() > 0) {
                nodata.setVisibility(View.GONE);
                adapter = new GzhbdxListAdapter(cont, getlist, gethandler);
                listview_yj.setAdapter(adapter);

            } else {
                nodata.setVisibility(View.VISIBLE);
            }
        } else {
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
        lx = "hyglfzr";
        title = findViewById(R.id.title);
        title.setText("选择人员");

        back = findViewById(R.id.back);

        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.GONE);
        search_center_rl = findViewById(R.id.search_center_rl);
        search_iv = findViewById(R.id.search_iv);
        xiaoxi_search = findViewById(R.id.ry_search);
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
        gethandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    // The name becomes the visible text while the id is stored as the field's
                    // hint, so the id has to be read back from the hint.
                    HyglsqActivity.hygl_fzr.setText(msg.getData().getString("name"));
                    HyglsqActivity.hygl_fzr.setHint(msg.getData().getString("id"));
                    TxtAddImg.AddImg(cont, R.drawable.add_new, HyglsqActivity.hygl_fzr);
                    finish();
                }
            }

        };
        // Handles a reply for one expandable unit: a non-empty cylist fills recycler_child with
        // its own adapter, which also gets gethandler, switches yjbtn's icon and marks childBean
        // as expanded and already loaded; an empty or failed reply changes nothing.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    RyxzejBean getbean = (RyxzejBean) msg.obj;
                    List<Ryxzej_M> list = getbean.getCylist();
                    if (list != null && list.size() > 0) {
                        GzhbdxListAdapter adapter = new GzhbdxListAdapter(cont, list, gethandler);
                        recycler_child.setAdapter(adapter);
                        yjbtn.setImageResource(R.drawable.yjytx);
                        childBean.setIszk(true);
                        childBean.setIsfirst(false);
                    }
                }
            }

        };
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Joins the chosen names with commas, so ["A","B"] becomes "A,B" and an empty list gives
        // "", and writes them into the leave form's copy field rather than the meeting form.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = "";
                for (int i = 0; i < xzrynamelist.size(); i++) {
                    if (i == 0) {
                        id = xzrynamelist.get(i);
                    } else {
                        id = id + "," + xzrynamelist.get(i);
                    }
                }
                QjsqActivity.csr.setText(id);
                finish();
            }
        });
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        GetinfoBean get = new GetinfoBean();
        get.setUserId(General.userId);
        // The reply goes to the inherited handler and is read in widgetHandle.
        connection = new RyxzejConnection(new Gson().toJson(get), handler, cont, TAG, lx);
        connection.start();
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // HOME is consumed by returning true; BACK closes the screen but still returns false, as
        // any other key does.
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
     * Gives every tab of the strip reached through the private mTabStrip field an equal share of
     * the width, with leftDip and rightDip turned into pixel margins.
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

        // The cast truncates: 4 dp at density 2.75 is exactly 11 px, while 5 dp gives 13.75 and
        // becomes 13.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip equally across the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
