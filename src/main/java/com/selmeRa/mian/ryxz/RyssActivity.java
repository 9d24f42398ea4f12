/*
 * Searches people by keyword and passes the picked names and ids to another screen chosen by the
 * intent extra "lx". ss_btn serialises a SearchK_M holding General.userId and the keyword with
 * Gson, then starts a RyssConnection that is given mHandler. mHandler builds a RyxzssListAdapter
 * from the cylist of a RyxzejBean sent with what == 2, or an empty list otherwise, and shows
 * nodata when the list is empty. Every adapter receives the same idlist and namelist. The confirm
 * button reads those two lists, builds flbh "3" entries, and appends names and entries to the
 * static lists of ZlJsr3Activity and ZlxdAddActivity or of TzJsr2Activity.
 */
package com.selmeRa.mian.ryxz;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.adapter.RyxzssListAdapter;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.SearchK_M;
import com.selmeRa.mian.ryxz.connection.RyssConnection;
import com.selmeRa.mian.ryxz.tz.TzJsr2Activity;
import com.selmeRa.mian.ryxz.zlxd.ZlJsr3Activity;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RyssActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private StartProgress sp;
    private Handler mHandler;
    private EditText ry_search;
    private RecyclerView sslistview;
    private List<Ryxzej_M> getinfolist;
    private RyxzssListAdapter adapter;
    /**
     * Read once in initParms. It selects where confirm sends its results and is also passed to
     * every adapter and to each RyssConnection.
     */
    private String lx;
    private Button btn2;
    private TextView ss_btn,nodata;
    private final String TAG = "RyssActivity";
    /**
     * Collects the flbh "3" entries built on confirm; it is created fresh in doBusiness.
     */
    public List<TongzhiRen_M> listid;
    /**
     * Confirm pairs namelist.get(i) with idlist.get(i), so both lists must grow together. The same
     * two list objects go to every adapter, so their contents carry across repeated searches.
     */
    private List<String> idlist = new ArrayList<>();
    private List<String> namelist = new ArrayList<>();
    @Override
    public void _onEventMainThread(AppEvent event) {}
    @Override
    public int initLayout() {
        return R.layout.activity_ryxzss;
    }
    @Override
    public void widgetHandle(Message msg) {}
    @Override
    public void initParms(Bundle bundle) {
        lx = getIntent().getStringExtra("lx");
    }
    @Override
    public void initQtData() {}
    @Override
    public void doBusiness(Context mContext) {
        title = findViewById(R.id.title);
        title.setText("人员搜索");
        listid = new ArrayList<>();
        sp = new StartProgress(mContext);
        back = findViewById(R.id.back);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        ss_btn = findViewById(R.id.ss_btn);
        ry_search = findViewById(R.id.ry_search);
        sslistview = findViewById(R.id.sslistview);
        sslistview.setLayoutManager(new LinearLayoutManager(cont));
        nodata = findViewById(R.id.nodata);
        // Created with the default constructor while doBusiness runs, so its messages are handled
        // on that thread's looper.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 2 carries a RyxzejBean. Any other value clears the list and shows
                // nodata.
                if (msg.what == 2) {
                    RyxzejBean getbean = (RyxzejBean)msg.obj;
                    getinfolist = getbean.getCylist();
                    Log.e(TAG,"handleMessage: getinfolist======" +(getinfolist == null ? 0 : getinfolist.size()));

                    if(getinfolist !=null && getinfolist.size()>0){
                        nodata.setVisibility(View.GONE);
                        adapter = new RyxzssListAdapter(cont,getinfolist,lx,idlist,namelist);
                        sslistview.setAdapter(adapter);
                    }else{
                        // A null or empty cylist still gets a fresh adapter on an empty list, so
                        // results from a previous search disappear.
                        getinfolist = new ArrayList<Ryxzej_M>();
                        adapter = new RyxzssListAdapter(cont,getinfolist,lx,idlist,namelist);
                        sslistview.setAdapter(adapter);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }else{
                    getinfolist = new ArrayList<Ryxzej_M>();
                    adapter = new RyxzssListAdapter(cont,getinfolist,lx,idlist,namelist);
                    sslistview.setAdapter(adapter);
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        };
        // Starts empty so the list is defined before any search.
        getinfolist = new ArrayList<Ryxzej_M>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no names picked, the screen only shows a toast and stays open.
                if (namelist.size() > 0) {
                    String strname = "";
                    for (int i = 0; i < namelist.size(); i++) {
                        if (i == 0) {
                            strname = namelist.get(i);
                        } else {
                            strname = strname + "," + namelist.get(i);
                        }

                        // Each picked name contributes one entry carrying the id at the same
                        // index, which needs idlist to be at least as long as namelist.
                        TongzhiRen_M item = new TongzhiRen_M();
                        item.setFlbh("3");
                        item.setSendid(idlist.get(i));
                        listid.add(item);
                    }
                    // For "zljsr_xxzr", names and entries are appended to the ZlJsr3Activity and
                    // ZlxdAddActivity lists and ZlxdAddActivity.zlxdJsr is decorated. For
                    // "tzjsr_xx", they are appended to TzJsr2Activity's lists. Any other lx sends
                    // the picks nowhere, but the screen still closes. Because addAll appends,
                    // earlier picks in those lists stay.
                    if ("zljsr_xxzr".equals(lx)) {
                        ZlJsr3Activity.ssnamelist.addAll(namelist);
                        ZlxdAddActivity.jsrlist.addAll(listid);
                        TxtAddImg.AddImg(cont,R.drawable.add_new,ZlxdAddActivity.zlxdJsr);
                    } else if ("tzjsr_xx".equals(lx)) {
                        TzJsr2Activity.ssnamelist.addAll(namelist);
                        TzJsr2Activity.ssidlist.addAll(listid);
                    }
                    finish();
                } else {
                    Toast.makeText(cont, "请选择人员", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty keyword, as judged by Validate.noNull, sends no request and shows a
                // toast instead.
                if (Validate.noNull(ry_search.getText().toString())) {
                    SearchK_M bean = new SearchK_M();
                    bean.setUserId(General.userId);
                    bean.setKeyword(ry_search.getText().toString());
                    // The request body is the Gson JSON of the bean; mHandler is passed along with
                    // it, and that is the handler whose messages fill the list above.
                    RyssConnection connection = new RyssConnection(new Gson().toJson(bean), mHandler, cont,TAG,lx);
                    connection.start();
                }else{
                    Toast.makeText(cont,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Returns true only for Home. Back closes the screen but returns false, and any other key
        // returns false.
        boolean onKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                onKey = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return onKey;
    }
    // Sets the tab indicator margins through the TabLayout's private tab strip
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Relies on the private field name mTabStrip; if it is missing, the method returns
            // without changing any tab.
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

        // Converts dip to pixels using the system display metrics; at density 3.0, 8 dip becomes
        // 24 px, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs; the margins then leave
            // the requested gaps on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
