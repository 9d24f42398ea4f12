/*
 * Lets the user pick recipients on three pages of fragments: BmzrFragment, GzgFragment and
 * BmcyFragment. Three row layouts act as tabs and switch the pager. On confirm, the code reads
 * each fragment's static getlist in that order. A checked group becomes one entry with flbh "1"
 * and the group's bmid. For an unchecked group, each checked child becomes an entry with flbh "3"
 * and the child's id. The collected TongzhiRen_M list and a comma-joined name string are written
 * into the static fields of ZlxdAddActivity, and then the activity closes.
 */
package com.selmeRa.mian.ryxz.zlxd;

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
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ZlJsr2Activity extends BaseActivity {
    private ImageView back;
    private NoScrollViewPager cviewPager;
    private TextView title;
    /**
     * mTitle and mFragment are filled index for index and passed together to MyAdapter; the
     * positions 0, 1 and 2 are the page numbers that the row listener uses.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private Button btn2;
    private LinearLayout bmzr_ll;
    private LinearLayout jzg_ll;
    private LinearLayout bmcy_ll;
    /**
     * These lists are public and static; this class clears them each time the screen is set up but
     * does not read them.
     */
    public static List<String> xzryidlist = new ArrayList<>();
    public static List<String> xzrynamelist = new ArrayList<>();

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_zljsr2;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        xzryidlist.clear();
        xzrynamelist.clear();
        // Empties the list that BmcyFragment exposes statically, so the confirm step below does
        // not count entries left from an earlier pass; the null check covers the case where the
        // list was never set.
        if (BmcyFragment.getlist != null) {
            BmcyFragment.getlist.clear();
        }
        title = this.findViewById(R.id.title);
        back = this.findViewById(R.id.back);
        cviewPager = this.findViewById(R.id.c_viewPager);
        btn2 = this.findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str and yxzrylist grow across the three loops in the order Bmzr, Gzg, Bmcy.
                // Example: a checked Bmzr group "D1" and a checked Gzg child "p" with id 7 give
                // str "D1,p" and the entries ("1", bmid of D1) and ("3", 7).
                String str = "";
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                if (BmzrFragment.getlist != null && BmzrFragment.getlist.size() > 0) {
                    for (int i = 0; i < BmzrFragment.getlist.size(); i++) {
                        // A checked group is recorded as a single entry and its children are not
                        // looked at, so no person appears twice under a group that is already
                        // chosen.
                        if (BmzrFragment.getlist.get(i).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(BmzrFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            // When str already holds a name, as Validate.noNull judges it, a comma
                            // is added before the new name; otherwise the name becomes the first
                            // one.
                            if (Validate.noNull(str)) {
                                str = str + "," + BmzrFragment.getlist.get(i).getBmmc();
                            } else {
                                str = BmzrFragment.getlist.get(i).getBmmc();
                            }
                        } else if (!BmzrFragment.getlist.get(i).isallnochecked()) {
                            List<Ryxzej_M> itemlist = BmzrFragment.getlist.get(i).getChilditems();
                            for (int j = 0; j < itemlist.size(); j++) {
                                if (itemlist.get(j).isChecked()) {
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    // Each checked person becomes its own entry with flbh "3",
                                    // keyed by the person's id rather than a group id.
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
                    }
                }

                // This follows the same rules as the Bmzr loop: a checked group gives one flbh "1"
                // entry, and otherwise every checked child gives a flbh "3" entry.
                if (GzgFragment.getlist != null && GzgFragment.getlist.size() > 0) {
                    for (int i = 0; i < GzgFragment.getlist.size(); i++) {
                        if (GzgFragment.getlist.get(i).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(GzgFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(str)) {
                                str = str + "," + GzgFragment.getlist.get(i).getBmmc();
                            } else {
                                str = GzgFragment.getlist.get(i).getBmmc();
                            }
                        } else {
                            List<Ryxzej_M> itemlist = GzgFragment.getlist.get(i).getChilditems();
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
                    }
                }

                // The Bmcy pass goes last, so its names end the string and its entries end the
                // list.
                if (BmcyFragment.getlist != null && BmcyFragment.getlist.size() > 0) {
                    for (int i = 0; i < BmcyFragment.getlist.size(); i++) {
                        if (BmcyFragment.getlist.get(i).isChecked()) {
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(BmcyFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            if (Validate.noNull(str)) {
                                str = str + "," + BmcyFragment.getlist.get(i).getBmmc();
                            } else {
                                str = BmcyFragment.getlist.get(i).getBmmc();
                            }
                        } else {
                            List<Ryxzej_M> itemlist = BmcyFragment.getlist.get(i).getChilditems();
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
                    }
                }
                // The text view gets the joined names, and jsrlist is replaced by the freshly
                // built list rather than added to; if nothing is checked, both end up empty.
                ZlxdAddActivity.zlxdJsr.setText(str);
                ZlxdAddActivity.jsrlist = yxzrylist;
                TxtAddImg.AddImg(cont, R.drawable.add_new, ZlxdAddActivity.zlxdJsr); // 添加图片
                ZlJsr2Activity.this.finish();
            }
        });
        bmzr_ll = this.findViewById(R.id.bmzr_ll);
        jzg_ll = this.findViewById(R.id.jzg_ll);
        bmcy_ll = this.findViewById(R.id.bmcy_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZlJsr2Activity.this.finish();
            }
        });
        title.setText("选择人员");
        if (mTitle != null) {
            mTitle.clear();
        }
        if (mFragment != null) {
            mFragment.clear();
        }
        // The three titles line up with the three fragments added below.
        mTitle.add("部门主任");
        mTitle.add("教职工");
        mTitle.add("部门成员");
        mFragment.add(new BmzrFragment());
        mFragment.add(new GzgFragment());
        mFragment.add(new BmcyFragment());
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        // Page 0 is shown at the start, and the bmzr_ll highlight set after revert() below matches
        // it, just as a click on that row would.
        cviewPager.setCurrentItem(0);

        bmzr_ll.setOnClickListener(ocl);
        jzg_ll.setOnClickListener(ocl);
        bmcy_ll.setOnClickListener(ocl);

        revert();
        bmzr_ll.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // HOME is the only key that makes this return true; BACK closes the activity and still
        // returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 通过反射 设置 Indicator 的长度
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private field "mTabStrip" by reflection and treats its value as the
        // LinearLayout that holds the tab views. Each tab then gets zero padding, an equal width
        // share and the converted side margins.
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

        // The dip values are converted with the system display metrics and cut down to whole
        // pixels: 8 dip at density 2.0 gives 16 px, and at density 1.5 gives 12 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs, and the margins are
            // taken out of each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    //我的监听
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every branch resets all three rows before whitening the clicked one, so only one row
            // is highlighted at a time; the page index must match the fragment order.
            switch (view.getId()) {
                case R.id.bmzr_ll:
                    revert();
                    bmzr_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(0);
                    break;
                case R.id.jzg_ll:
                    revert();
                    jzg_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(1);
                    break;
                case R.id.bmcy_ll:
                    revert();
                    bmcy_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    private void revert() {
        // This resets all three rows to bgh_color; the callers then whiten the selected row.
        bmzr_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        jzg_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        bmcy_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
    }
}
