/*
 * Shows a two-tab screen, pending and reviewed, backed by a DshListFragment and a YshListFragment
 * in a ViewPager. The "flag" intent extra is handed to both fragments and also picks the starting
 * page. doBusiness runs the setup in a fixed order: views first, then data, adapter, tabs and
 * pager. This order holds because each step uses what the previous one built. Both the back button
 * and the back key also finish WxglApproalActivity.cont when it is set. A static search field is
 * exposed to other code while the activity lives.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.adapter.FileManageAdapter;
import com.selmeRa.mian.yingyong.dbsh.fragment.DshListFragment;
import com.selmeRa.mian.yingyong.dbsh.fragment.YshListFragment;
import com.selmeRa.module.wyfq.bxgl.activity.WxglApproalActivity;

import java.util.ArrayList;
import java.util.List;

public class DshListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout backRl;
    private TextView title;
    private List<Fragment> fragments;
    private FileManageAdapter adapter;
    private List<String> tabs;
    private Context cont;
    /**
     * Read from the "flag" extra, default 0. It is used as the page index, so 0 opens the pending
     * tab and 1 opens the reviewed tab.
     */
    private int flag = 0;
    /**
     * Filled by DshListActivity_ViewBinding together with search_iv.
     */
    @BindView(R.id.search_center_rl)
    RelativeLayout search_center_rl;

    /**
     * Static, assigned in doBusiness and cleared in onDestroy, so it is null until this activity
     * has run doBusiness and again once it is destroyed.
     */
    public static EditText xiaoxi_search;

    @BindView(R.id.search_iv)

    ImageView search_iv;
    /**
     * Looked up with the same id, search_iv, as the bound search_iv field, so both point to one
     * view.
     */
    private ImageView searchimg;

    @Override
    public int initLayout() {
        return R.layout.activity_dsh;
    }

    @Override
    public void widgetHandle(Message message) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {


    }

    @Override
    public void doBusiness(Context mContext) {
        cont = this;
        // Stored statically so other classes can read the search text.
        xiaoxi_search = this.findViewById(R.id.xiaoxi_search);
        // Tapping the centered search area hides it, shows the search icon and turns on editing in
        // the search field.
        search_center_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_center_rl.setVisibility(View.GONE);
                search_iv.setVisibility(View.VISIBLE);
                xiaoxi_search.setEnabled(true);
            }
        });

        flag = getIntent().getIntExtra("flag", 0);
        // Order matters: initData sets listeners on views found by initView, and the adapter needs
        // the tabs and fragments lists that initData builds.
        initView();
        initData();
        initAdapter();
        initTabLayout();
        initViewPager();

    }

    private void initData() {
        // Tab labels must stay in the same order as the fragments list built below, position for
        // position.
        tabs = new ArrayList<>();
        tabs.add("待审核");
        tabs.add("已审核");
        // The title always shows the first tab's label, whatever page flag selects.
        title.setText("待审核");

        fragments = new ArrayList<>();
        // Each fragment gets its own Bundle carrying the same flag value.
        DshListFragment DshListFragment = new DshListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        DshListFragment.setArguments(bundle);
        YshListFragment ysh = new YshListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("flag", flag);
        ysh.setArguments(bundle1);
        fragments.add(DshListFragment);
        fragments.add(ysh);


        // Closes WxglApproalActivity.cont as well when it is non-null, so both screens leave
        // together.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WxglApproalActivity.cont != null)
                    WxglApproalActivity.cont.finish();
                finish();
            }
        });
        searchimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initAdapter() {
        // Built from the tabs and fragments lists that initData filled.
        adapter = new FileManageAdapter(getSupportFragmentManager(), tabs, fragments);

    }

    private void initViewPager() {
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the adapter is set, so flag can select an existing page; for example, flag 1
        // opens the reviewed tab.
        viewPager.setCurrentItem(flag);
    }

    private void initTabLayout() {
        // In fixed mode the two tabs share the bar width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(1)));
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        title = findViewById(R.id.title);
        backRl = findViewById(R.id.back_rl);
        searchimg = findViewById(R.id.search_iv);

    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only when it still holds this activity's view, so a newer instance's
        // field is not wiped.
        if (xiaoxi_search != null && xiaoxi_search == findViewById(R.id.xiaoxi_search)) {
            xiaoxi_search = null;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Home is consumed by returning true. Back closes this activity and
        // WxglApproalActivity.cont, yet still returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (WxglApproalActivity.cont != null)
                    WxglApproalActivity.cont.finish();
                finish();
                break;
        }
        return false;
    }
}
