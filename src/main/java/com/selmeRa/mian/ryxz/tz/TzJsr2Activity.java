/*
 * Builds the recipient list for TongxunnrActivity from a school tab, a group tab and any groups
 * picked in QzssActivity. The tabs are an XxFragment and a QzFragment. Confirm reads their static
 * lists, XxFragment.getlist and QzFragment.bmlist, then appends the static ssidlist and
 * ssnamelist. Everything is written into TongxunnrActivity's static receiverMan and sendList
 * before the screen closes. The layout is the one TzJsr1Activity uses, so the same view ids are
 * looked up.
 */
package com.selmeRa.mian.ryxz.tz;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TzJsr2Activity extends BaseActivity {

    private TextView title;
    private ImageView back;
    private TabLayout c_tabs;
    private NoScrollViewPager cviewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private Button btn2;
    /**
     * QzssActivity fills these when its lx is "2". They are static and are cleared when this screen
     * opens, so only results chosen in this session carry into confirm.
     */
    public static List<String> ssnamelist = new ArrayList<>();
    public static List<TongzhiRen_M> ssidlist = new ArrayList<>();
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_tzjsr1;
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
        // Once a search has been confirmed, these fields refer to the same list objects as
        // QzssActivity.qzlist and qzname, so clear() empties those lists as well.
        ssnamelist.clear();
        ssidlist.clear();
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        c_tabs = findViewById(R.id.c_tabs);
        cviewPager = findViewById(R.id.c_viewPager);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str stays empty until the first name; from then on, Validate.noNull makes each
                // name get appended as ",name".
                String str = "";
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                // Schools follow the same rule as departments in TzJsr1Activity. A checked entry
                // goes in whole with tag "1" and its bmid, and members are read only from
                // unchecked entries, each with tag "3". The output order is schools and their
                // members, then tab groups, then search results.
                if(XxFragment.getlist!=null&& XxFragment.getlist.size()>0){
                    for (int i = 0; i <XxFragment.getlist.size() ; i++) {
                        if(XxFragment.getlist.get(i).isChecked()){
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(XxFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            if(Validate.noNull(str)){
                                str += ","+ XxFragment.getlist.get(i).getBmmc();
                            }else{
                                str = XxFragment.getlist.get(i).getBmmc();
                            }
                        }else {
                            List<Ryxzej_M> itemlist  = XxFragment.getlist.get(i).getChilditems();
                            for (int j = 0; j <itemlist.size() ; j++) {
                                if(itemlist.get(j).isChecked()){
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("3");
                                    item.setSendid(itemlist.get(j).getId());
                                    yxzrylist.add(item);
                                    if(Validate.noNull(str)){
                                        str += ","+itemlist.get(j).getName();
                                    }else{
                                        str =itemlist.get(j).getName();
                                    }
                                }
                            }
                        }
                    }
                }
                // A checked group from the tab gets tag "2" and its qzid; unchecked groups are
                // passed over.
                if(QzFragment.bmlist!=null&&QzFragment.bmlist.size()>0){
                    for (int i = 0; i <QzFragment.bmlist.size() ; i++) {
                        if(QzFragment.bmlist.get(i).isChecked()){
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("2");
                            item.setSendid(QzFragment.bmlist.get(i).getQzid());
                            yxzrylist.add(item);
                            if(Validate.noNull(str)){
                                str += ","+QzFragment.bmlist.get(i).getQzname();
                            }else{
                                str =QzFragment.bmlist.get(i).getQzname();
                            }
                        }
                    }
                }
                // Search results are appended as QzssActivity built them, with no check against
                // the tab picks, so a group chosen in both places appears twice. Example: school S
                // checked, tab group G checked and one search result R give entries 1/S, 2/G, R
                // and the label "S,G,R".
                yxzrylist.addAll(ssidlist);
                for (int i = 0; i <ssnamelist.size() ; i++) {
                    if(Validate.noNull(str)){
                        str += ","+ssnamelist.get(i);
                    }else{
                        str =ssnamelist.get(i);
                    }
                }
                // These statics replace TongxunnrActivity's earlier recipients, so confirming with
                // nothing chosen leaves an empty list and an empty label.
                TongxunnrActivity.receiverMan.setText(str);
                TongxunnrActivity.sendList = yxzrylist;
                TxtAddImg.AddImg(cont,R.drawable.add_new,TongxunnrActivity.receiverMan);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("人员选择");
        // The lists start non-null, so the checks always pass. Clearing keeps two titles and two
        // fragments if doBusiness runs again.
        if (mTitle != null) {
            mTitle.clear();
        }
        if (mFragment != null) {
            mFragment.clear();
        }
        mTitle.add("学校");
        mTitle.add("群组");
        mFragment.add(new XxFragment());
        mFragment.add(new QzFragment("2"));
        // Titles and fragments are paired by index, so "学校" labels the XxFragment page and "群组"
        // labels the QzFragment page.
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        c_tabs.setupWithViewPager(cviewPager);
        cviewPager.setCurrentItem(0);
        // Posted so setIndicator runs after doBusiness returns, once setupWithViewPager has made
        // one tab view per page.
        c_tabs.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(c_tabs, 60, 60);
            }
        });
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // Only HOME returns true. BACK closes the screen and, like any other key, returns false.
        boolean t = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                t = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return t;
    }
    /**
     * This relies on TabLayout's private tab strip field ("slidingTabIndicator" in design 28). Each tab gets weight 1, width 0, no
     * padding and dip margins truncated to whole pixels.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Looked up on tabs' runtime class alone, since getDeclaredField ignores fields
            // declared on superclasses.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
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

        // Converted with Resources.getSystem() metrics and truncated by the cast, so 25 dip at
        // density 1.5 is 37.5 and is stored as 37 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the width left after margins;
            // with two tabs, each gets half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
