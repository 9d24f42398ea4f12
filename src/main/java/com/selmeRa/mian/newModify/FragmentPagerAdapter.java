/*
 * Feeds four titled news pages to a view pager: the title array sets both the page count and the
 * tab labels, and getItem builds the page for each position.
 */
package com.selmeRa.mian.newModify;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles = {"教育政策", "理念讲话", "集团新闻", "学校动态"};

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0, 1 and 2 get their own fragment; every other position, including 3, falls
        // through to XuexiaodongtaiFragment. A new instance is built on each call.
        return position == 0 ? new JiaoyuzhengceFragment() : position == 1 ? new LinianjianghuaFragment() : position == 2 ? new JituanxinwenFragment() : new XuexiaodongtaiFragment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
