/*
 * Lets the user pick people on two pages of fragments and sends the picked names back to
 * ZlxdAddActivity. Two row layouts act as tabs. A click on a row highlights that row and moves the
 * pager to the matching page. The confirm button joins the entries of the static xzrynamelist with
 * commas and writes the result into the static ZlxdAddActivity.zlxdJsr text view. It then adds a
 * drawable to that text view through TxtAddImg and closes the activity.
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

import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.zlxd.activity.ZlxdAddActivity;
import com.selmeRa.util.TxtAddImg;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ZlJsr1Activity extends BaseActivity {
    private ImageView back;
    private NoScrollViewPager cviewPager;
    private TextView title;
    /**
     * mFragment and mTitle are handed together to MyAdapter and are filled index for index, so
     * page 0 is GltdFragment and page 1 is BmcyFragment; the row listener relies on these
     * positions.
     */
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();
    private Button btn2;
    private LinearLayout gltd_ll;
    private LinearLayout bmcy_ll;
    /**
     * These lists are public and static, so any class can reach them; in this class they are only
     * cleared and read.
     */
    public static List<String> xzryidlist = new ArrayList<>();
    public static List<String> xzrynamelist = new ArrayList<>();

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_zljsr1;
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
        // Both shared lists are emptied each time the screen is set up, so names picked on an
        // earlier visit are not carried into this one.
        xzryidlist.clear();
        xzrynamelist.clear();
        title = this.findViewById(R.id.title);
        back = this.findViewById(R.id.back);
        cviewPager = this.findViewById(R.id.c_viewPager);
        btn2 = this.findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are joined with a comma before every entry except the first: for
                // ["A","B","C"] the result is "A,B,C", and an empty list leaves str as "".
                String str = "";
                for (int i = 0; i < xzrynamelist.size(); i++) {
                    if (i == 0) {
                        str = xzrynamelist.get(i);
                    } else {
                        str = str + "," + xzrynamelist.get(i);
                    }
                }
                ZlxdAddActivity.zlxdJsr.setText(str);
                TxtAddImg.AddImg(cont, R.drawable.add_new, ZlxdAddActivity.zlxdJsr); // 添加图片
                ZlJsr1Activity.this.finish();
            }
        });
        gltd_ll = this.findViewById(R.id.gltd_ll);
        bmcy_ll = this.findViewById(R.id.bmcy_ll);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZlJsr1Activity.this.finish();
            }
        });
        title.setText("选择人员");

        // mFragment is initialised at its declaration and is never reassigned in this class, so
        // this check always passes and clear() always runs.
        if (mFragment != null) {
            mFragment.clear();
        }
        // Two empty titles are added, one for each fragment added below, so the title list and the
        // fragment list stay the same length.
        mTitle.add("");
        mTitle.add("");
        mFragment.add(new GltdFragment());//管理团队
        mFragment.add(new BmcyFragment());//部门成员
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);

        gltd_ll.setOnClickListener(ocl);
        bmcy_ll.setOnClickListener(ocl);

        // This sets the same starting state as a click on gltd_ll: both rows are reset, the first
        // row is whitened and page 0 is shown.
        revert();
        gltd_ll.setBackgroundColor(getResources().getColor(R.color.white));
        cviewPager.setCurrentItem(0);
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
        // LinearLayout that holds the tab views. The two dip values are converted to pixels and
        // applied as side margins on every tab.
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

        // The conversion uses the system display metrics and the cast cuts off any fraction: 10
        // dip at density 1.5 gives 15 px, while 7 dip gives 10.5, which becomes 10.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the margins
            // set below are taken out of that share.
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
            // Each branch first resets both rows to the grey colour, then whitens the clicked row,
            // so only one row is ever highlighted; the page index must match the order in
            // mFragment.
            switch (view.getId()) {
                case R.id.gltd_ll:
                    revert();
                    gltd_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(0);
                    break;
                case R.id.bmcy_ll:
                    revert();
                    bmcy_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    private void revert() {
        // This resets both rows to bgh_color; the callers then whiten the selected row.
        gltd_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        bmcy_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
    }
}
