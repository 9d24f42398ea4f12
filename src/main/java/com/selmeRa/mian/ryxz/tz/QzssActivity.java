/*
 * Searches groups by keyword and hands the chosen ones back to a recipient-picker screen through
 * static fields. The search button serialises a SearchK_M with Gson and starts a QzConnection that
 * is given mHandler. The handler rebuilds the list adapter from the reply, or builds an empty one
 * and shows the no-data view. The confirm button copies the static qzlist and qzname into
 * TzJsr2Activity or TzJsr3Activity, picked by the lx extra, and closes the screen. doBusiness
 * recreates qzlist and qzname, so each opening starts with an empty selection.
 */
package com.selmeRa.mian.ryxz.tz;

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
import android.view.ViewGroup;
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
import com.selmeRa.mian.ryxz.adapter.QzssListAdapter;
import com.selmeRa.mian.ryxz.bean.QzBean;
import com.selmeRa.mian.ryxz.bean.Qz_M;
import com.selmeRa.mian.ryxz.bean.SearchK_M;
import com.selmeRa.mian.ryxz.connection.QzConnection;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.util.StartProgress;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class QzssActivity extends BaseActivity {
    private final String TAG = "QzssActivity";
    private TextView nodata;
    private ImageView back;
    private Button btn2;
    private TextView title;
    /**
     * Public and static so code outside this class can fill the selection; confirm hands these
     * same list objects to the target screen, not copies.
     */
    public static List<TongzhiRen_M> qzlist;
    public static List<String> qzname;
    /**
     * Comes from the "lx" intent extra. "2" or "3" picks which screen confirm writes to, and the
     * value is also passed to every QzssListAdapter built here. Any other value, or a missing
     * extra, makes confirm close the screen without writing anything.
     */
    private String lx;
    private List<String> idlist = new ArrayList<>();
    private List<String> namelist = new ArrayList<>();
    private StartProgress sp;
    private TextView ss_btn;
    private EditText ry_search;
    private RecyclerView sslistview;
    private Handler mHandler;
    private QzssListAdapter adapter;
    /**
     * The result list behind the adapter. The handler replaces it with a new list in every branch,
     * so it is not left null after a reply.
     */
    private List<Qz_M> getinfolist;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_ryxzss;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {
        lx = getIntent().getStringExtra("lx");

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        title = findViewById(R.id.title);
        title.setText("群组搜索");
        qzlist = new ArrayList<>();
        qzname = new ArrayList<>();
        sp = new StartProgress(mContext);
        back = findViewById(R.id.back);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        ss_btn = findViewById(R.id.ss_btn);
        ry_search = findViewById(R.id.ry_search);
        sslistview = findViewById(R.id.sslistview);
        sslistview.setLayoutManager(new LinearLayoutManager(cont));
        nodata = findViewById(R.id.nodata);
        // Bound to the looper of the thread that creates it; QzConnection receives it and the
        // reply arrives in handleMessage. Each reply builds a new adapter instead of updating the
        // old one, so earlier results are dropped whole.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 2 is read as a QzBean in obj; any other code is treated like an
                // empty result. For example, a reply with 3 items hides nodata and lists 3 rows,
                // while one with null or 0 items shows nodata over an empty list.
                if (msg.what == 2) {
                    QzBean return_m = (QzBean) msg.obj;
                    getinfolist = return_m.getItems();
                    Log.e(TAG, "handleMessage: getinfolist======" + (getinfolist == null ? 0 : getinfolist.size()));
                    if (getinfolist != null && getinfolist.size() > 0) {
                        nodata.setVisibility(View.GONE);
                        adapter = new QzssListAdapter(cont, getinfolist, lx);
                        sslistview.setAdapter(adapter);
                    } else {
                        getinfolist = new ArrayList<>();
                        adapter = new QzssListAdapter(cont, getinfolist, lx);
                        sslistview.setAdapter(adapter);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    getinfolist = new ArrayList<>();
                    adapter = new QzssListAdapter(cont, getinfolist, lx);
                    sslistview.setAdapter(adapter);
                    nodata.setVisibility(View.VISIBLE);
                }
            }
        };
        getinfolist = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only qzname is checked. With no names chosen, a toast asks for a selection and
                // the screen stays open.
                if (qzname.size() > 0) {
                    if ("2".equals(lx)) {
                        TzJsr2Activity.ssidlist = qzlist;
                        TzJsr2Activity.ssnamelist = qzname;
                    } else if ("3".equals(lx)) {
                        TzJsr3Activity.ssidlist = qzlist;
                        TzJsr3Activity.ssnamelist = qzname;
                    }
                    finish();
                } else {
                    Toast.makeText(cont, "请选择人员", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validate.noNull on the raw text decides between a search and a prompt toast. The
                // keyword is sent unchanged, the user id comes from General.userId, and "ss" and
                // TAG are passed to QzConnection along with the handler.
                if (Validate.noNull(ry_search.getText().toString())) {
                    SearchK_M bean = new SearchK_M();
                    bean.setUserId(General.userId);
                    bean.setKeyword(ry_search.getText().toString());
                    QzConnection connection = new QzConnection(new Gson().toJson(bean), mHandler, TAG, cont, "ss");
                    connection.start();
                } else {
                    Toast.makeText(cont, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Returns true only for HOME. BACK closes the screen and still returns false, like every
        // other key.
        boolean t = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                t = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return t;
    }

    /**
     * Reads the private field "mTabStrip" by reflection on tabs' runtime class alone, because
     * getDeclaredField does not search superclasses. Every tab view then gets width 0, weight 1
     * and dip margins converted with the system display metrics.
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

        // applyDimension multiplies by the density and the cast truncates, so 25 dip at density
        // 1.5 gives 37.5 and is stored as 37.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
