/*
 * Lets the user choose recipients across three tabs, each hosting a fragment in a
 * `NoScrollViewPager`. The tabs are plain LinearLayouts switched by `ocl`. The fragments keep
 * their lists and check flags in public static fields, which `doBusiness` clears before the pages
 * are built. The confirm button walks those lists plus `ssnamelist` and builds a list of
 * `TongzhiRen_M` with a category code and id per choice, along with a comma-joined name string. It
 * writes both into static fields of `ZlxdAddActivity` and closes this screen.
 */
package com.selmeRa.mian.ryxz.zlxd;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：选择人员
 */
public class ZlJsr3Activity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private Button btn2;
    private NoScrollViewPager cviewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private LinearLayout zxxz_ll,jtzb_ll,xxzr_ll;
    /**
     * Holds extra names that are only appended to the display string on confirm; no `TongzhiRen_M`
     * entries are made for them.
     */
    public static List<String> ssnamelist = new ArrayList<>();

    /**
     * Resets all three tab backgrounds, highlights the tapped one and moves the pager to index 0,
     * 1 or 2, matching the order in which the fragments are added below.
     */
    View.OnClickListener ocl = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zxxz_ll:
                    revert();
                    zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(0);
                    break;
                case R.id.jtzb_ll:
                    revert();
                    jtzb_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(1);
                    break;
                case R.id.xxzr_ll:
                    revert();
                    xxzr_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_zlryxz;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        cviewPager = findViewById(R.id.c_viewPager);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        // Clears the static lists shared with the fragments, so selections left from an earlier
        // visit are not sent again.
        ssnamelist.clear();
        if(XxzrFragment.getlist00 != null){
            XxzrFragment.getlist00.clear();
        }
        if(ZxxzFragment.bmlist != null){
            ZxxzFragment.bmlist.clear();
        }

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are joined with a comma only when `str` already holds text; for example
                // checking A, then B, then C gives "A", then "A,B", then "A,B,C".
                String str = "";
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                for (int i = 0; i < ZxxzFragment.bmlist.size(); i++) {
                    if (ZxxzFragment.bmlist.get(i).isChecked()) {
                        TongzhiRen_M item = new TongzhiRen_M();
                        // Each checked person from `ZxxzFragment` is sent with category "3" and
                        // their own id.
                        item.setFlbh("3");
                        item.setSendid(ZxxzFragment.bmlist.get(i).getId());
                        yxzrylist.add(item);
                        if (Validate.noNull(str)) {
                            str = str + "," + ZxxzFragment.bmlist.get(i).getName();
                        } else {
                            str = ZxxzFragment.bmlist.get(i).getName();
                        }
                        Log.e(TAG, "onClick: str=11=" + str);
                    }
                }
                if(JtzbFragment.getlist != null && JtzbFragment.getlist.size()>0) {
                    for (int i = 0; i < JtzbFragment.getlist.size(); i++) {
                        // A checked group row adds only itself, with category "1" and its bmid,
                        // and its children are skipped; an unchecked row whose `isallnochecked` is
                        // false has its checked children added one by one with category "3".
                        if (JtzbFragment.getlist.get(i).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(JtzbFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(str)) {
                                str = str + "," + JtzbFragment.getlist.get(i).getBmmc();
                            } else {
                                str = JtzbFragment.getlist.get(i).getBmmc();
                            }
                            Log.e(TAG, "onClick: str=22=" + str);
                        } else {
                            if (!JtzbFragment.getlist.get(i).isallnochecked()) {
                                List<Ryxzej_M> itemlist = JtzbFragment.getlist.get(i).getChilditems();
                                for (int j = 0; j < itemlist.size(); j++) {
                                    if (itemlist.get(j).isChecked()) {
                                        TongzhiRen_M item = new TongzhiRen_M();
                                        item.setFlbh("3");
                                        item.setSendid(itemlist.get(j).getId());
                                        yxzrylist.add(item);
                                        if (Validate.noNull(str)) {
                                            str = str + "," + itemlist.get(j).getName();
                                        } else {
                                            str = itemlist.get(j).getName();
                                        }
                                    }
                                }
                            }
                            Log.e(TAG, "onClick: str=22=" + str);
                        }
                    }
                }
                // Handled the same way as the group rows above, except that a checked row is sent
                // with category "4" and its bmid.
                if (XxzrFragment.getlist00 != null && XxzrFragment.getlist00.size() > 0) {
                    for (int i = 0; i < XxzrFragment.getlist00.size(); i++) {
                        if (XxzrFragment.getlist00.get(i).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("4");
                            item.setSendid(XxzrFragment.getlist00.get(i).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(str)) {
                                str = str + "," + XxzrFragment.getlist00.get(i).getBmmc();
                            } else {
                                str = XxzrFragment.getlist00.get(i).getBmmc();
                            }
                            Log.e(TAG, "onClick: str=33=" + str);
                        } else if (!XxzrFragment.getlist00.get(i).isallnochecked()) {
                            List<Ryxzej_M> itemlist = XxzrFragment.getlist00.get(i).getChilditems();
                            for (int j = 0; j < itemlist.size(); j++) {
                                if (itemlist.get(j).isChecked()) {
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(j).getId());
                                    yxzrylist.add(item);
                                    if (Validate.noNull(str)) {
                                        str = str + "," + itemlist.get(j).getName();
                                    } else {
                                        str = itemlist.get(j).getName();
                                    }
                                }
                            }
                            Log.e(TAG, "onClick: str=33=" + str);
                        }
                    }
                }
                // The names in `ssnamelist` are appended after every other choice, as text only.
                for (int i = 0; i < ssnamelist.size(); i++) {
                    if (Validate.noNull(str)) {
                        str = str + "," + ssnamelist.get(i);
                    } else {
                        str = ssnamelist.get(i);
                    }
                }
                // The recipient text is overwritten, while `jsrlist` is appended to, so entries
                // already in that list are kept alongside the new ones.
                ZlxdAddActivity.zlxdJsr.setText(str);
                ZlxdAddActivity.jsrlist.addAll(yxzrylist);
                finish();
            }
        });
        zxxz_ll = findViewById(R.id.zxxz_ll);
        jtzb_ll = findViewById(R.id.jtzb_ll);
        xxzr_ll = findViewById(R.id.xxzr_ll);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("选择人员");

        // Emptied first so that a repeated `doBusiness` does not add the titles and fragments
        // twice.
        if (mTitle != null)
            mTitle.clear();

        if (mFragment != null)
            mFragment.clear();

        // Title order, fragment order and the indices used in `ocl` must stay aligned.
        mTitle.add("执行校长");
        mTitle.add("集团总部");
        mTitle.add("各学校干部");

        mFragment.add(new ZxxzFragment());
        mFragment.add(new JtzbFragment());
        mFragment.add(new XxzrFragment());

        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        cviewPager.setCurrentItem(0);


        xxzr_ll.setOnClickListener(ocl);
        jtzb_ll.setOnClickListener(ocl);
        zxxz_ll.setOnClickListener(ocl);


        // Starts with the first tab highlighted, matching `setCurrentItem(0)` above.
        revert();
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean widgetOnKey(int i, KeyEvent keyEvent) {
        boolean restult = false;
        switch (i) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                restult = true;
                break;

        }
        return restult;
    }

    /**
     * 设置TabLayout标签的左右间距
     *
     * @param minWidth  單位dp
     * @param maxWidth　單位dp
     */
    public void setIndicator(TabLayout tabs, int minWidth, int maxWidth) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minWidth, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidth, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * Puts all three tab backgrounds back to `bgh_color` before one is highlighted white.
     */
    private void revert() {
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        xxzr_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        jtzb_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
    }
}
