/*
 * Shows meeting rooms in a two-tab pager, with the 会议室 tab backed by HysFragment and the 报告厅 tab
 * backed by BgtFragment. initQtData does all the setup: it looks up the views, copies the "splx"
 * Intent extra into both fragments' arguments and links the TabLayout to the ViewPager through
 * FileManageAdapter. The back button and the back key both finish the activity.
 */
package com.selmeRa.module.hygl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.adapter.FileManageAdapter;
import com.selmeRa.module.hygl.fragement.BgtFragment;
import com.selmeRa.module.hygl.fragement.HysFragment;

import java.util.ArrayList;
import java.util.List;

public class HyglActivity extends BaseActivity {

    /**
     * Set from the "splx" Intent extra, which falls back to 0 when absent, and only forwarded to
     * the fragments.
     */
    private int splx = 0;

    private ImageView back;
    private TextView title;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private List<String> tabs;
    private List<Fragment> fragments ;
    private FileManageAdapter adapter;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_hygl;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initQtData() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);

        cont=HyglActivity.this;
        splx = getIntent().getIntExtra("splx", 0);

         title.setText("会议室列表");

        tabs = new ArrayList<>();
        tabs.add("会议室");
        tabs.add("报告厅");

        // Both fragments receive splx under the same "splx" key in separate Bundles, so each can
        // read it from getArguments().
        BgtFragment bgtFragment = new BgtFragment();
        Bundle bundle_bgt = new Bundle();
        bundle_bgt.putInt("splx",splx);
        bgtFragment.setArguments(bundle_bgt);

        HysFragment yshListFragment = new HysFragment();
        Bundle bundle_hys = new Bundle();
        bundle_hys.putInt("splx",splx);
        yshListFragment.setArguments(bundle_hys);


        // Index 0 is HysFragment and index 1 is BgtFragment, the same order as the titles in tabs,
        // and both lists go to the adapter together, so reorder them together.
        fragments = new ArrayList<>();
        fragments.add(  yshListFragment);
        fragments.add( bgtFragment);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(1)));
        adapter = new FileManageAdapter(getSupportFragmentManager(), tabs, fragments);
        viewpager.setAdapter(adapter);
        // Linking to the ViewPager makes a tab tap change the page and a swipe move the selected
        // tab.
        tabLayout.setupWithViewPager(viewpager);

        viewpager.setCurrentItem(0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {

        boolean flag = false;
        // Returns true only for HOME; BACK finishes the activity but still returns false, as does
        // every other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                flag = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return flag;
    }
}
