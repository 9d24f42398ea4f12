/*
 * Backs a ViewPager with a fixed list of pages and titles matched by index. getCount follows the
 * page list, so the title list needs at least as many entries, or getPageTitle throws for a
 * missing index.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 待审核/已审核等标签页适配器：标签与页面按下标一一对应
 */
public class FileManageAdapter extends FragmentPagerAdapter {
    private List<String> tabs;
    private List<Fragment> fragments;

    public FileManageAdapter(FragmentManager fm, List<String> tabs, List<Fragment> fragments) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
