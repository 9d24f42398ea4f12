/*
 * Gathers a recipient choice from two paged lists and writes it directly into ZlxdAddActivity's
 * static zlxdJsr label and jsrlist. doBusiness binds the views, clears the static selection lists,
 * and builds a pager of a ZxxzFragment page and a JtzbFragment page, switched by the gltd_ll and
 * bmcy_ll headers. Checked state is kept in static lists owned by those fragments. The confirm
 * button reads them in order, builds TongzhiRen_M entries and a comma-joined name string, then
 * finishes. The header handler and the confirm button both rely on views that doBusiness assigns,
 * so it must run first.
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
 * Screen titled "选择人员". Its selection is written back by assigning ZlxdAddActivity's static fields
 * before finish, not through an activity result.
 */
public class ZlJsrZrActivity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private NoScrollViewPager cviewPager;
    private Button btn2;
    /**
     * zxxz_ll is the gltd_ll header (page 0) and jtzb_ll the bmcy_ll header (page 1). Both are
     * null until doBusiness binds them.
     */
    private LinearLayout zxxz_ll, jtzb_ll;
    /**
     * Parallel lists: doBusiness adds "管理团队" beside ZxxzFragment and "部门成员" beside JtzbFragment,
     * and MyAdapter receives both.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * Static extra names, cleared at the start of doBusiness. The confirm handler adds them only
     * to the label text after every checked item, with no TongzhiRen_M behind them.
     */
    public static List<String> ssnamelist = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_zl_jsr_zr;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {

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
        // Clears leftover static selections before the pages are built, so an earlier visit's
        // checks are not collected again. The fragment lists are null-checked because they may not
        // exist yet.
        ssnamelist.clear();
        if (XxzrFragment.getlist00 != null) {
            XxzrFragment.getlist00.clear();
        }
        if (ZxxzFragment.bmlist != null) {
            ZxxzFragment.bmlist.clear();
        }
        // Confirm walks four sources in turn: first-page people, JtzbFragment groups, XxzrFragment
        // groups, and ssnamelist. Every checked item contributes a name; all except the ssnamelist
        // names also contribute a TongzhiRen_M.
        btn2.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("null")
            @Override
            public void onClick(View v) {
                // str grows one name at a time. A comma goes in front only when Validate.noNull
                // accepts the text built so far; otherwise the name becomes the text.
                String str = "";
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                // Each checked first-page entry is one person: flbh "3", sendid from getId, and
                // getName for the label.
                for (int k = 0; k < ZxxzFragment.bmlist.size(); k++) {
                    if (ZxxzFragment.bmlist.get(k).isChecked()) {
                        TongzhiRen_M tongzhiRen = new TongzhiRen_M();
                        tongzhiRen.setFlbh("3");
                        tongzhiRen.setSendid(ZxxzFragment.bmlist.get(k).getId());
                        yxzrylist.add(tongzhiRen);
                        if (Validate.noNull(str)) {
                            str = str + "," + ZxxzFragment.bmlist.get(k).getName();
                        } else {
                            str = ZxxzFragment.bmlist.get(k).getName();
                        }
                        Log.e(TAG, "onClick: str=11=" + str);
                    }
                }
                // A group checked as a whole becomes one flbh "1" entry carrying its bmid and
                // bmmc, and its members are not listed separately. If the group is unchecked and
                // isallnochecked is false, each checked child becomes its own flbh "3" entry
                // instead. Example: group G with children X and Y, where only Y is checked, gives
                // one "3" entry for Y and the text "Y".
                if (JtzbFragment.getlist != null && JtzbFragment.getlist.size() > 0) {
                    for (int k = 0; k < JtzbFragment.getlist.size(); k++) {// 部门
                        if (JtzbFragment.getlist.get(k).isChecked()) {
                            TongzhiRen_M tongzhiRen = new TongzhiRen_M();
                            tongzhiRen.setFlbh("1");
                            tongzhiRen.setSendid(JtzbFragment.getlist.get(k).getBmid());
                            yxzrylist.add(tongzhiRen);
                            if (Validate.noNull(str)) {
                                str = str + "," + JtzbFragment.getlist.get(k).getBmmc();
                            } else {
                                str = JtzbFragment.getlist.get(k).getBmmc();
                            }
                            Log.e(TAG, "onClick: str=22=" + str);
                        } else {
                            if (!JtzbFragment.getlist.get(k).isallnochecked()) {
                                List<Ryxzej_M> itemlist = JtzbFragment.getlist.get(k).getChilditems();
                                for (int i = 0; i < itemlist.size(); i++) {
                                    if (itemlist.get(i).isChecked()) {
                                        TongzhiRen_M tongzhiRen = new TongzhiRen_M();
                                        tongzhiRen.setFlbh("3");
                                        tongzhiRen.setSendid(itemlist.get(i).getId());
                                        yxzrylist.add(tongzhiRen);
                                        if (Validate.noNull(str)) {
                                            str = str + "," + itemlist.get(i).getName();
                                        } else {
                                            str = itemlist.get(i).getName();
                                        }
                                    }
                                }
                            }
                            Log.e(TAG, "onClick: str=22=" + str);
                        }
                    }
                }
                // Mirrors the JtzbFragment pass over XxzrFragment's list, but tags a whole checked
                // group "4". Because doBusiness emptied this list, only selections made since this
                // screen opened are read.
                if (XxzrFragment.getlist00 != null && XxzrFragment.getlist00.size() > 0) {
                    for (int k = 0; k < XxzrFragment.getlist00.size(); k++) {
                        if (XxzrFragment.getlist00.get(k).isChecked()) {
                            TongzhiRen_M tongzhiRen = new TongzhiRen_M();
                            tongzhiRen.setFlbh("4");
                            tongzhiRen.setSendid(XxzrFragment.getlist00.get(k).getBmid());
                            yxzrylist.add(tongzhiRen);
                            if (Validate.noNull(str)) {
                                str = str + "," + XxzrFragment.getlist00.get(k).getBmmc();
                            } else {
                                str = XxzrFragment.getlist00.get(k).getBmmc();
                            }
                            Log.e(TAG, "onClick: str=33=" + str);
                        } else {
                            if (!XxzrFragment.getlist00.get(k).isallnochecked()) {
                                List<Ryxzej_M> itemlist = XxzrFragment.getlist00.get(k).getChilditems();
                                for (int i = 0; i < itemlist.size(); i++) {
                                    if (itemlist.get(i).isChecked()) {
                                        TongzhiRen_M tongzhiRen = new TongzhiRen_M();
                                        tongzhiRen.setFlbh("3");
                                        tongzhiRen.setSendid(itemlist.get(i).getId());
                                        yxzrylist.add(tongzhiRen);
                                        if (Validate.noNull(str)) {
                                            str = str + "," + itemlist.get(i).getName();
                                        } else {
                                            str = itemlist.get(i).getName();
                                        }
                                    }
                                }
                            }
                            Log.e(TAG, "onClick: str=33=" + str);
                        }
                    }
                }
                // ssnamelist names come last, in list order.
                for (int k = 0; k < ssnamelist.size(); k++) {
                    if (Validate.noNull(str)) {
                        str = str + "," + ssnamelist.get(k);
                    } else {
                        str = ssnamelist.get(k);
                    }
                }

                // The label text is overwritten, whereas the new entries are added after whatever
                // jsrlist already contains.
                ZlxdAddActivity.zlxdJsr.setText(str);
                ZlxdAddActivity.jsrlist.addAll(yxzrylist);
                finish();
            }
        });

        zxxz_ll = findViewById(R.id.gltd_ll);
        jtzb_ll = findViewById(R.id.bmcy_ll);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("选择人员");
        // mTitle and mFragment are assigned at declaration and never replaced, so the checks hold.
        // Clearing them stops a repeated doBusiness from doubling the pages.
        if (mTitle != null) {
            this.mTitle.clear();
        }
        if (mFragment != null) {
            this.mFragment.clear();
        }
        this.mTitle.add("管理团队");
        this.mTitle.add("部门成员");
        this.mFragment.add(new ZxxzFragment());
        this.mFragment.add(new JtzbFragment());
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        cviewPager.setCurrentItem(0);
        // One shared listener serves both headers and chooses the page from the clicked view's id.
        jtzb_ll.setOnClickListener(ocl);
        zxxz_ll.setOnClickListener(ocl);
        // Initial state matches a click on the first header: revert both, then whiten the page 0
        // header alongside setCurrentItem(0).
        revert();
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * gltd_ll selects page 0 and bmcy_ll selects page 1. Calling revert before painting leaves
     * only the clicked header white. Any other id is ignored.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gltd_ll:
                    revert();
                    zxxz_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(0);
                    break;
                case R.id.bmcy_ll:

                    revert();
                    jtzb_ll.setBackgroundColor(getResources().getColor(R.color.white));
                    cviewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * KEYCODE_BACK finishes without touching ZlxdAddActivity and returns false. KEYCODE_HOME
     * returns true. All other keys return false.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return false;
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip as the LinearLayout of tab views. It
     * then resets each tab's padding and gives each tab equal weight plus the requested left and
     * right margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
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

        // The dp values are scaled by the system display density, and the int cast drops the
        // fraction: 3 dp at density 2.75 is 8.25, stored as 8 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 lets the strip divide its leftover width equally among the
            // tabs; with two tabs, each gets half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * Resets both headers to bgh_color. Every caller then whitens one header, so the highlight
     * always marks a single page.
     */
    private void revert() {
        zxxz_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
        jtzb_ll.setBackgroundColor(getResources().getColor(R.color.bgh_color));
    }
}
