/*
 * Lets the user pick departments, their members and groups from two tabs, and writes the result
 * straight into TongxunnrActivity's static receiver label and send list. The tabs are a BmFragment
 * and a QzFragment in a NoScrollViewPager. The confirm button reads the static lists
 * BmFragment.getlist and QzFragment.bmlist directly instead of asking the fragments. Each pick
 * becomes a TongzhiRen_M whose flbh tags its kind, and the names are joined into the label text.
 * setIndicator is posted after the tabs are set up to even out their widths.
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

public class TzJsr1Activity extends BaseActivity {

    private TextView title;
    private Button btn2;
    private ImageView back;
    private TabLayout c_tabs;
    private NoScrollViewPager cviewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    public List<String> xzrylist = new ArrayList<>();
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
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        c_tabs = findViewById(R.id.c_tabs);
        cviewPager = findViewById(R.id.c_viewPager);
        btn2 = findViewById(R.id.qd_btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str stays empty until the first name; after that, Validate.noNull makes each
                // further name get appended as ",name".
                String str = "";
                List<TongzhiRen_M> yxzrylist = new ArrayList<>();
                // A checked department goes in whole, with tag "1" and its bmid, and its members
                // are then skipped. Only an unchecked department has its checked members added,
                // each with tag "3" and its own id. Example: department A checked, department B
                // unchecked with member X checked, and group G checked gives entries 1/A, 3/X, 2/G
                // in that order and the label "A,X,G".
                if(BmFragment.getlist!=null&&BmFragment.getlist.size()>0){
                    for (int i = 0; i <BmFragment.getlist.size() ; i++) {
                        if(BmFragment.getlist.get(i).isChecked()){
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("1");
                            item.setSendid(BmFragment.getlist.get(i).getBmid());
                            yxzrylist.add(item);
                            if(Validate.noNull(str)){
                                str += ","+BmFragment.getlist.get(i).getBmmc();
                            }else{
                                str =BmFragment.getlist.get(i).getBmmc();
                            }
                        }else {
                            List<Ryxzej_M> itemlist  = BmFragment.getlist.get(i).getChilditems();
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
                // Each checked entry in QzFragment.bmlist is added with the tag "2", as in
                // TzJsr2Activity.
                if(QzFragment.bmlist!=null&&QzFragment.bmlist.size()>0){
                    for (int i = 0; i <QzFragment.bmlist.size() ; i++) {
                        if(!QzFragment.bmlist.get(i).isChecked()) continue;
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
                // These statics replace whatever TongxunnrActivity held, so confirming with
                // nothing checked clears its recipients and sets an empty label. TxtAddImg.AddImg
                // gets the label after setText, and then this screen closes.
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
        // The lists are set at declaration, so the null checks always pass. Clearing keeps exactly
        // two titles and two fragments if doBusiness runs again on the same instance.
        if (mTitle != null) {
            mTitle.clear();
        }
        if (mFragment != null) {
            mFragment.clear();
        }
        mTitle.add("部门");
        mTitle.add("群组");
        mFragment.add(new BmFragment());
        mFragment.add(new QzFragment("1"));
        // Titles and fragments are paired by index, so the first title labels the BmFragment page
        // and the second the QzFragment page.
        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
        cviewPager.setAdapter(tab_adapter);
        c_tabs.setupWithViewPager(cviewPager);
        cviewPager.setCurrentItem(0);
        // Posted to the tab view's queue, so the reflection runs after doBusiness returns and
        // after setupWithViewPager has made one tab view per page.
        c_tabs.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(c_tabs, 60, 60);
            }
        });
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent keyEvent) {
        // HOME alone returns true. BACK closes the screen and returns false, like every other key.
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
     * This sets equal tab widths with fixed side margins through reflection on the tab strip field ("slidingTabIndicator" in design 28). At
     * density 2.0, 60 dip gives 120 px on each side of every tab.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only sees fields declared on tabs' runtime class itself, so it will
            // not find this field on a TabLayout subclass.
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

        // The cast truncates, so 25 dip at density 1.5 is 37.5 and becomes 37 px. The metrics come
        // from Resources.getSystem(), not from this activity's resources.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width equally among all tabs after margins;
            // with two tabs, each gets half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
