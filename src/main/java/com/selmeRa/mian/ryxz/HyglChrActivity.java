/*
 * Shows a three-page people picker and, on confirm, hands the checked groups and people back to
 * HyglsqActivity through its static fields. Three LinearLayout buttons switch a NoScrollViewPager
 * between BdwFragment, Jtragment and ZdyFragment, recolour themselves and record the chosen index
 * in the static set. The confirm button reads each fragment's static getlist in the order Bdw, Jt,
 * Zdy. A checked group becomes one entry with flbh "1" and its bmid. For an unchecked group, each
 * checked child becomes an entry with flbh "3" and its id. The names are joined with commas into
 * one display string. The result is written into HyglsqActivity.hygl_chr and
 * HyglsqActivity.chr_list before the activity finishes.
 */
package com.selmeRa.mian.ryxz;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import com.selmeRa.mian.ryxz.hygl.BdwFragment;
import com.selmeRa.mian.ryxz.hygl.Jtragment;
import com.selmeRa.mian.ryxz.hygl.ZdyFragment;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HyglChrActivity extends BaseActivity {
    private LinearLayout xxzr_ll,jtzb_ll,zxxz_ll;
    private ImageView back;
    private TextView title;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private Button btn2;
    private NoScrollViewPager cviewPager;

    /**
     * Static, so these lists outlive any one instance; doBusiness clears both each time the screen
     * is set up, so nothing from an earlier visit remains.
     */
    public static List<String> xzryidlist = new ArrayList<String>();
    public static List<String> xzrynamelist = new ArrayList<String>();
    /**
     * Index of the last page picked through ocl: 0 for zxxz_ll, 1 for jtzb_ll, 2 for xxzr_ll. It
     * is public and static, so other classes can read it.
     */
    public static int set = 0;
    @Override
    public void _onEventMainThread(AppEvent event) {}
    @Override
    public int initLayout() {
        return R.layout.activity_hyglchr;
    }
    @Override
    public void widgetHandle(Message msg) {}
    @Override
    public void initParms(Bundle bundle) {}
    @Override
    public void initQtData() {}
    @Override
    public void doBusiness(Context mContext) {
        xzryidlist.clear();
        xzrynamelist.clear();
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        cviewPager = findViewById(R.id.c_viewPager);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //初始化接收数据
                String zjr = "";
                // Entries and names are appended in fragment order (Bdw, Jt, Zdy) and then in list
                // order within each fragment, so the id list and the name string stay aligned.
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                if (BdwFragment.getlist != null && BdwFragment.getlist.size() > 0) {
                    for (int j = 0; j < BdwFragment.getlist.size(); j++) {
                        // A checked group is sent as a whole and its children are not visited. A
                        // checked group with three checked children therefore yields one entry,
                        // not four.
                        if (BdwFragment.getlist.get(j).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(BdwFragment.getlist.get(j).getBmid());
                            yxzrylist.add(item);
                            // A comma is added only once zjr already holds a name, as judged by
                            // Validate.noNull. Checking group "A" and then child "b" gives "A,b"
                            // with no leading comma.
                            if (Validate.noNull(zjr)) {
                                zjr = zjr + "," + BdwFragment.getlist.get(j).getBmmc();
                            } else {
                                zjr = BdwFragment.getlist.get(j).getBmmc();
                            }
                        } else {
                            // Children are looked at only when their group is unchecked; each
                            // checked child becomes its own flbh "3" entry.
                            List<Ryxzej_M> itemlist = BdwFragment.getlist.get(j).getChilditems();
                            for (int p = 0; p < itemlist.size(); p++) {
                                if (itemlist.get(p).isChecked()) {
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(p).getId());
                                    yxzrylist.add(item);
                                    if (Validate.noNull(zjr)) {
                                        zjr = zjr + "," + itemlist.get(p).getName();
                                    } else {
                                        zjr = itemlist.get(p).getName();
                                    }
                                }
                            }
                        }
                    }
                }
                // Same rules as the block above, applied to the group fragment's list.
                if (Jtragment.getlist != null && Jtragment.getlist.size() > 0) {
                    for (int j = 0; j < Jtragment.getlist.size(); j++) {
                        if (Jtragment.getlist.get(j).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(Jtragment.getlist.get(j).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(zjr)) {
                                zjr = zjr + "," + Jtragment.getlist.get(j).getBmmc();
                            } else {
                                zjr = Jtragment.getlist.get(j).getBmmc();
                            }
                        } else {
                            List<Ryxzej_M> itemlist = Jtragment.getlist.get(j).getChilditems();
                            for (int p = 0; p < itemlist.size(); p++) {
                                if (itemlist.get(p).isChecked()) {
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(p).getId());
                                    yxzrylist.add(item);
                                    if (Validate.noNull(zjr)) {
                                        zjr = zjr + "," + itemlist.get(p).getName();
                                    } else {
                                        zjr = itemlist.get(p).getName();
                                    }
                                }
                            }
                        }
                    }

                }
                // Same rules again, applied to the custom fragment's list.
                if (ZdyFragment.getlist != null && ZdyFragment.getlist.size() > 0) {
                    for (int j = 0; j < ZdyFragment.getlist.size(); j++) {
                        if (ZdyFragment.getlist.get(j).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(ZdyFragment.getlist.get(j).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(zjr)) {
                                zjr = zjr + "," + ZdyFragment.getlist.get(j).getBmmc();
                            } else {
                                zjr = ZdyFragment.getlist.get(j).getBmmc();
                            }
                        } else {
                            List<Ryxzej_M> itemlist = ZdyFragment.getlist.get(j).getChilditems();
                            for (int p = 0; p < itemlist.size(); p++) {
                                if (itemlist.get(p).isChecked()) {
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(p).getId());
                                    yxzrylist.add(item);
                                    if (Validate.noNull(zjr)) {
                                        zjr = zjr + "," + itemlist.get(p).getName();
                                    } else {
                                        zjr = itemlist.get(p).getName();
                                    }
                                }
                            }
                        }
                    }

                }
                // chr_list is replaced, not appended to, so this confirm overwrites any earlier
                // selection. With nothing checked, the text becomes empty and the list is empty.
                HyglsqActivity.hygl_chr.setText(zjr);
                HyglsqActivity.chr_list = yxzrylist;
                // Runs after setText on the same view, decorating the new text with the add_new
                // drawable.
                TxtAddImg.AddImg(cont, R.drawable.add_new, HyglsqActivity.hygl_chr);

                finish();
            }
        });
        zxxz_ll = findViewById(R.id.zxxz_ll);
        jtzb_ll = findViewById(R.id.jtzb_ll);
        xxzr_ll = findViewById(R.id.xxzr_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("选择人员");
        // Clearing before adding keeps a repeated doBusiness call from duplicating the pages.
        if (mTitle != null) {
            mTitle.clear();
        }
        if (mFragment != null) {
            mFragment.clear();
        }
        // Titles and fragments are added in the same order, so position i in each list describes
        // the same page given to MyAdapter.
        mTitle.add("本单位");
        mTitle.add("集团");
        mTitle.add("自定义");
        mFragment.add(new BdwFragment());
        mFragment.add(new Jtragment());
        mFragment.add(new ZdyFragment());
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        cviewPager.setCurrentItem(0);
        xxzr_ll.setOnClickListener(ocl);
        jtzb_ll.setOnClickListener(ocl);
        zxxz_ll.setOnClickListener(ocl);
        // Resets every button and then whitens zxxz_ll, matching page 0 selected just above.
        revert();
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Each branch first resets all three backgrounds with revert and then whitens only the clicked
     * button, so exactly one button looks selected. It then sets set and shows the matching page.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.zxxz_ll:
                    revert();
                    set = 0;
                    zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(0);
                    break;
                case R.id.jtzb_ll:
                    revert();
                    set = 1;
                    jtzb_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(1);
                    break;
                case R.id.xxzr_ll:
                    revert();
                    set = 2;
                    xxzr_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(2);
                    break;
            }
        }
    };
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Returns true only for Home. Back closes the screen but still returns false, and any
        // other key returns false.
        boolean onKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                onKey = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return onKey;
    }

    // Sets the tab indicator margins through the TabLayout's private tab strip
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Relies on the private field name mTabStrip; if lookup fails, the exception is only
            // printed and tabStrip stays null.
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

        // Converts dip to pixels using the system display metrics; at density 2.0, 10 dip becomes
        // 20 px. The int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the strip; the margins then
            // leave the requested gaps on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * Paints all three buttons with bgh_color; callers whiten the selected one afterwards.
     */
    private void revert() {
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        xxzr_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        jtzb_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
    }
}
