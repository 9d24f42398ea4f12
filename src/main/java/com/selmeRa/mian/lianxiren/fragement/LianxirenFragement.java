package com.selmeRa.mian.lianxiren.fragement;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.selmeRa.R;
import com.selmeRa.base.LazyFragment;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 通讯录 tab: two pages, 联系人 (the contacts tree, LxrFragment1) and 群组 (my groups,
 * QzNewFragment). Each page loads its own list the first time it is shown.
 */
public class LianxirenFragement extends LazyFragment {

    @BindView(R.id.lxr_tabs)
    TabLayout lxr_tabs;
    @BindView(R.id.lxr_viewPager)
    ViewPager lxr_viewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_lianxiren_fragement;
    }

    @Override
    public void doBusiness(Context mContext, View view) {
        mTitle.clear();
        mFragment.clear();
        mTitle.add("联系人");
        mTitle.add("群组");
        mFragment.add(new LxrFragment1());
        mFragment.add(new QzNewFragment());
        // The pages are children of this tab, so they live and hide with it.
        lxr_viewPager.setAdapter(new MyAdapter(getChildFragmentManager(), mTitle, mFragment));
        lxr_tabs.setupWithViewPager(lxr_viewPager);
    }

    @Override
    protected void lazyLoad() {

    }
}
