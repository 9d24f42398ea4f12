package com.selmeRa.module.wyfq.bxgl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器：标题与页面按下标一一对应
 */
public class MyAdapter extends FragmentPagerAdapter {
    private List<String> mTitle;
    private List<Fragment> mFragment;

    public MyAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> mFragment) {
        super(fm);
        this.mTitle = mTitle;
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }
}
