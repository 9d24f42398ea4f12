/*
 * Hosts the work-report screen: a ViewPager of report-list fragments linked to a TabLayout, with
 * tabs chosen by the user's role. When General.isboss is "1", only the received and copied tabs
 * are built and the add button is hidden. Otherwise an initiated tab comes first and the add
 * button opens GzhbAddActivity and closes this screen. The zllx extra picks the starting tab, and
 * the splx extra is kept in a static field.
 */
package com.selmeRa.module.gzhb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.gzhb.activity.GzhbAddActivity;
import com.selmeRa.module.gzhb.fragment.HbcsFragment;
import com.selmeRa.module.gzhb.fragment.HbglFragment;
import com.selmeRa.module.gzhb.fragment.WdhbFragment;

import java.util.ArrayList;
import java.util.List;

public class GZHBListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.back_rl)
    LinearLayout backRl;

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.content_communication)
    RelativeLayout contentCommunication;


    /**
     * Public static copy of the splx extra, overwritten on each doBusiness and 0 when the extra is
     * absent.
     */
    public static int splx = 0;

    private Context context;
    private FloatingActionButton fab;

    private int mYear;
    private int mMonth;
    private int mDay;
    @BindView(R.id.c_tabs)
    TabLayout gTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    private int zllx;
    /**
     * mTitle and mFragment are parallel: entry i of each becomes tab i, so both must be filled in
     * the same order.
     */
    private List<String> mTitle = new ArrayList<>();//页卡标题集合
    private List<Fragment> mFragment = new ArrayList<>();


    @Override
    public int initLayout() {
        return R.layout.activity_gzhblist;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context context) {

        splx = getIntent().getIntExtra("splx", 0);
        this.context = this;
        // Binds the @BindView fields before any of them is used below.
        ButterKnife.bind(this);

        zllx = getIntent().getIntExtra("zllx", 0);

        title.setText("工作汇报");
        fab = findViewById(R.id.c_fab);
        backRl.setOnClickListener(this);

        // Tab order depends on role, so the same zllx index opens different fragments: 0 is the
        // received tab for a boss and the initiated tab otherwise.
        if ("1".equals(General.isboss)) {

            mTitle.add("我接收的");
            mTitle.add("抄送我的");

            mFragment.add(new HbglFragment());
            mFragment.add(new HbcsFragment());
            fab.setVisibility(View.GONE);
        } else {
            mTitle.add("我发起的");
            mTitle.add("我接收的");
            mTitle.add("抄送我的");

            mFragment.add(new WdhbFragment());
            mFragment.add(new HbglFragment());
            mFragment.add(new HbcsFragment());

            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(GZHBListActivity.this, GzhbAddActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        // The adapter gets the finished lists, so the tab count is fixed at two or three once set.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cViewPager.setAdapter(adapter);
        gTabs.setupWithViewPager(cViewPager);
        // Runs after the adapter and tabs are wired, so the tab strip shows the starting page;
        // zllx defaults to 0.
        cViewPager.setCurrentItem(zllx);
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // back_rl is the only view registered with this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;

        }
    }
}
