package com.selmeRa.module.hy.fragment;

/**
 * 学校 tab of the meeting list (HyglListActivity, tab 1): the same list as HyjtFragment with lx
 * "xx" (学校).
 */
public class HyxxFragment extends HyjtFragment {

    @Override
    protected String getLx() {
        return "xx";
    }

    @Override
    protected int getTabIndex() {
        return 1;
    }
}
