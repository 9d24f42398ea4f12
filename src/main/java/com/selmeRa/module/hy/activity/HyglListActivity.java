/*
 * A two-tab list screen whose pages are two fragments, with an optional floating button that opens
 * HyglsqActivity. doBusiness does all the setup: it reads the starting tab from the "index" extra,
 * binds the views, and fills parallel title and fragment lists. It hands both lists to MyAdapter
 * on the ViewPager, links the TabLayout to that pager and selects the requested tab. Whether the
 * button shows depends on the shared General.hyqx value.
 */
package com.selmeRa.module.hy.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.hy.fragment.HyjtFragment;
import com.selmeRa.module.hy.fragment.HyxxFragment;

import java.util.ArrayList;
import java.util.List;

public class HyglListActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    /**
     * mTitle and mFragment are parallel lists, so entry i of each belongs to the same tab and they
     * must be filled in the same order.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.back_rl)
    LinearLayout backRl;
    @BindView(R.id.c_tabs)
    TabLayout cTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    /**
     * Position of the tab opened first; 0 is the first tab.
     */
    private int index=0;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hygl_list;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // A missing "index" extra gives 0, and 1 opens the second tab.
        index= getIntent().getIntExtra("index",0);
        context = this;
        // The @BindView fields stay null until this call, so no bound view may be used before it.
        ButterKnife.bind(this);
        title.setText("会议管理");
        backRl.setOnClickListener(this);
        mTitle.add("集团");
        mTitle.add("学校");

        mFragment.add(new HyjtFragment());
        mFragment.add(new HyxxFragment());

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(),mTitle,mFragment);
        cViewPager.setAdapter(adapter);

        // Linking must follow setAdapter so the tabs are built from the adapter just set.
        cTabs.setupWithViewPager(cViewPager);

        cViewPager.setCurrentItem(index);

        // The button is not a bound field, so it is looked up directly here.
        FloatingActionButton fab = findViewById(R.id.c_fab);
        // Only users with meeting permission may create a new meeting
        if("0".equals(General.hyqx)){
            fab.setVisibility(View.GONE);
        }else{
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(HyglListActivity.this,HyglsqActivity.class);
                    startActivity(intent);
                    // Finishing means Back on the new screen does not return to this list.
                    finish();
                }
            });
        }

    }

    @Override
    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        // Home is reported as handled by returning true; Back finishes and, like every other key,
        // returns false.
        switch (i) {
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

    @Override
    public void onClick(View view) {
        // Only back_rl has this listener set, so the other ids never arrive here.
        switch (view.getId()){
            case R.id.back_rl:
                finish();
                break;
        }
    }
}
