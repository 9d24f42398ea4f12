/*
 * Adds nothing to its parent: the constructor hands the fragment manager, the titles and the
 * fragments straight to the superclass.
 */
package com.selmeRa.module.wyfq.bxgl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标签页适配器：与mian.yingyong.adapter.MyAdapter相同
 */
public class MyAdapter extends com.selmeRa.mian.yingyong.adapter.MyAdapter {

    public MyAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> mFragment) {
        super(fm, mTitle, mFragment);
    }
}
