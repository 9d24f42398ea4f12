/*
 * Sets up a two-tab screen over a ViewPager, with one fragment per tab, and wires the ways out of
 * it. BaseActivity drives the lifecycle hooks, and all the work happens in doBusiness. That method
 * reads the starting tab from the Intent, fills the parallel title and fragment lists, hands them
 * to MyAdapter and links the TabLayout to the pager. The back row and the Back key end this
 * activity, and so does the floating button, after it opens ZlxdAddActivity.
 */
package com.selmeRa.module.zlxd.activity;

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

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.zlxd.fragment.ZlfsFragment;
import com.selmeRa.module.zlxd.fragment.ZljsFragment;

import java.util.ArrayList;
import java.util.List;

public class ZLXDListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.c_tabs)
    TabLayout cTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    @BindView(R.id.content_communication)
    RelativeLayout contentCommunication;
    private Context context;

    /**
     * Titles and fragments are paired by index, so both lists must grow in the same order:
     * position 0 is 已下达 with ZlfsFragment, and position 1 is 已签收 with ZljsFragment.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private int zllx;
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public int initLayout() {
        return R.layout.activity_zlxdlist;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        context = this;
        // zllx picks the tab shown first: a missing extra gives 0, the first tab, and 1 opens the
        // second tab.
        zllx = getIntent().getIntExtra("zllx", 0);
        title.setText("指令下达");
        backRl.setOnClickListener(this);

        mTitle.add("已下达");
        mTitle.add("已签收");

        mFragment.add(new ZlfsFragment());
        mFragment.add(new ZljsFragment());

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cViewPager.setAdapter(adapter);
        // Runs after setAdapter so that the tabs are built from the pager's adapter.
        cTabs.setupWithViewPager(cViewPager);
        cViewPager.setCurrentItem(zllx);
        FloatingActionButton fab = findViewById(R.id.c_fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZLXDListActivity.this, ZlxdAddActivity.class);
                startActivity(intent);
                // finish() removes this screen from the back stack, so leaving the add screen does
                // not return here.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_rl:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Only the Home key yields true; Back closes the screen and, like every other key, yields
        // false.
        boolean type = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                type = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return type;
    }
}
