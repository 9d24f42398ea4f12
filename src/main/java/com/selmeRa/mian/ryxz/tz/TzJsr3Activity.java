/*
 * Lets the user pick notification receivers from two tabs, schools and groups, then writes the
 * picks back into TongxunnrActivity. doBusiness builds the tabs, clears the static search-result
 * lists and sends a SchoolConnection request with the current user id. widgetHandle fills the
 * spinner from the school list it receives. Choosing a school stores its id in the static schoolid
 * and, while the school tab is showing, asks for that school's first-level entries on
 * XxFlFragment's static handler. The confirm button then walks the static returnlist, the groups
 * in QzFragment.bmlist and the search results to build the receiver list and the comma-joined
 * names.
 */
package com.selmeRa.mian.ryxz.tz;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.GetinfoBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.bean.School_Bean;
import com.selmeRa.mian.ryxz.bean.SchoolgetBean;
import com.selmeRa.mian.ryxz.connection.RyxzyjConnection;
import com.selmeRa.mian.ryxz.connection.SchoolConnection;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.communication.activity.TongxunnrActivity;
import com.selmeRa.module.communication.bean.TongzhiRen_M;
import com.selmeRa.module.communication.tools.TxtAddImg;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.util.StartProgress;
import com.selmeRa.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//通讯人员选择
public class TzJsr3Activity extends BaseActivity {
    private TextView title;
    private ImageView back;
    private TabLayout c_tabs;
    private NoScrollViewPager cviewPager;
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * Receivers collected by the confirm button. Each entry gets an flbh kind ("1" department, "2"
     * group, "3" single person) and a send id, and the list is passed to
     * TongxunnrActivity.sendList.
     */
    public List<TongzhiRen_M> xzrylist = new ArrayList<>();
    private boolean isfirst=true;
    private StartProgress sp;
    public  SchoolgetBean return_bean=new SchoolgetBean();
    /**
     * Static so XxFlFragment can attach each school's first-level entries to it through
     * setschoolxx; the confirm button later reads the checked flags from those entries across all
     * schools.
     */
    public static  List<School_Bean> returnlist=new ArrayList<>();
    /**
     * Set by the spinner listener, and kept as an empty string when the placeholder entry is
     * chosen. XxFlFragment compares it with each school's id to decide where loaded entries
     * belong.
     */
    public static String schoolid="";//当前学校的id
    private Spinner spinner;
    private String[] spinnervalue;
    ArrayAdapter<String> arrayAdapter;

    private Button btn2;//确定按钮
    /**
     * Names and receivers found by search. The confirm button appends them unchanged after the
     * school and group picks.
     */
    public static List<String> ssnamelist=new ArrayList<>();//ssname   搜索结果名字
    public static List<TongzhiRen_M> ssidlist=new ArrayList<>();
    @Override
    public int initLayout() {
        return R.layout.activity_tzjsr3;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The search lists are static, so they are emptied here to keep results from an earlier
        // opening of this screen out of the new selection.
        ssnamelist.clear();
        ssidlist.clear();
        sp = new StartProgress(mContext);
        title=findViewById(R.id.title);
        back=findViewById(R.id.back);
        c_tabs=findViewById(R.id.c_tabs);
        cviewPager=findViewById(R.id.c_viewPager);
        spinner=findViewById(R.id.spinner);
        btn2=findViewById(R.id.btn);
        btn2.setVisibility(View.VISIBLE);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are joined with commas as they are found: picks "A", then "B", then search
                // name "C" give "A,B,C".
                String xzryname="";//选择后显示的名字
                if (returnlist !=null && returnlist.size()>0){
                    for (int m=0;m<returnlist.size();m++){
                        if (returnlist.get(m).getItems()!=null && returnlist.get(m).getItems().size()>0){
                            for (int i=0;i<returnlist.get(m).getItems().size();i++){
                                // A checked first-level entry is sent as a whole department (flbh
                                // "1", keyed by bmid), and its children are not visited, so one
                                // person can't be added twice alongside their department.
                                if (returnlist.get(m).getItems().get(i).isChecked()){
                                    TongzhiRen_M item = new TongzhiRen_M();
                                    item.setFlbh("1");
                                    item.setSendid(returnlist.get(m).getItems().get(i).getBmid());
                                    xzrylist.add(item);
                                    if (Validate.noNull(xzryname)){
                                        xzryname=xzryname+","+ returnlist.get(m).getItems().get(i).getBmmc();
                                    }else{
                                        xzryname=returnlist.get(m).getItems().get(i).getBmmc();
                                    }
                                }else{
                                    // When the department itself is unchecked, each checked
                                    // second-level person is added on their own with flbh "3" and
                                    // their id.
                                    List<Ryxzej_M>  itemlist=returnlist.get(m).getItems().get(i).getChilditems();
                                    for (int j=0;j<itemlist.size();j++){
                                        if (itemlist.get(j).isChecked()){
                                            TongzhiRen_M item = new TongzhiRen_M();
                                            item.setFlbh("3");
                                            item.setSendid(itemlist.get(j).getId());
                                            xzrylist.add(item);
                                            if (Validate.noNull(xzryname)){
                                                xzryname=xzryname+","+ itemlist.get(j).getName();
                                            }else{
                                                xzryname=itemlist.get(j).getName();
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                //循环群组
                if (QzFragment.bmlist !=null&& QzFragment.bmlist.size()>0){
                    // Checked groups from the group tab are added with flbh "2" and their qzid.
                    for(int i=0;i<QzFragment.bmlist.size();i++){
                        if (QzFragment.bmlist.get(i).isChecked()){
                            TongzhiRen_M item = new TongzhiRen_M();
                            item.setFlbh("2");
                            item.setSendid(QzFragment.bmlist.get(i).getQzid());
                            xzrylist.add(item);
                            if (Validate.noNull(xzryname)){
                                xzryname=xzryname+","+ QzFragment.bmlist.get(i).getQzname();
                            }else{
                                xzryname=QzFragment.bmlist.get(i).getQzname();
                            }
                        }
                    }
                }
                // Search receivers go in after the tree and group picks, and their names are
                // appended in the same order, so names and receivers stay in step.
                xzrylist.addAll(ssidlist);
                for (int j=0;j<ssnamelist.size();j++){
                    if (Validate.noNull(xzryname)){
                        xzryname=xzryname+","+ ssnamelist.get(j);
                    }else{
                        xzryname=ssnamelist.get(j);
                    }
                }
                // The result is written into TongxunnrActivity's static fields, and the add icon
                // is put back on its receiver field, before this screen closes.
                TongxunnrActivity.receiverMan.setText(xzryname);
                TongxunnrActivity.sendList=xzrylist;
                TxtAddImg.AddImg(cont, R.drawable.add_new,TongxunnrActivity.receiverMan);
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
        if (mTitle != null)
            mTitle.clear();
        if (mFragment != null)
            mFragment.clear();

        mTitle.add("学校");
        mTitle.add("群组");
        // Tab 0 must stay the school tab, because the spinner listener only requests school data
        // when getCurrentItem() is 0.
        mFragment.add(new XxFlFragment());
        mFragment.add(new QzFragment("3"));

        //创建适配器

        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(), mTitle,mFragment);

        cviewPager.setAdapter(tab_adapter);

        c_tabs.setupWithViewPager(cviewPager);
        cviewPager.setCurrentItem(0);
        // Posted so it runs after setupWithViewPager has created the tab views that setIndicator
        // resizes.
        c_tabs.post(new Runnable() {
            @Override
            public void run() {  //这里是重新设置每个tab标签的左右间距
                setIndicator(c_tabs, 60, 60);
            }
        });

        User_M bean=new User_M();
        bean.setUserId(General.userId);
        // The user id is sent as JSON. The progress shown next is stopped at the top of
        // widgetHandle.
        SchoolConnection connection=new SchoolConnection(new Gson().toJson(bean),handler,TAG,cont);
        connection.start();
        sp.startProgress();
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void widgetHandle(Message msg) {
        sp.stopProgress();
        // Only a what of 2 is read as a SchoolgetBean. Any other message just stops the progress
        // and leaves the spinner unset.
        if (msg.what==2){
            return_bean=(SchoolgetBean) msg.obj;
            returnlist= return_bean.getDepartment();
            if (returnlist !=null && returnlist.size()>0){
              // Spinner entries are built index by index from returnlist, so spinner position i
              // maps straight back to returnlist.get(i) in the listener.
              spinnervalue=new String[returnlist.size()];
              for (int i=0;i<returnlist.size();i++){
                  spinnervalue[i]=returnlist.get(i).getSchoolname();
              }
            }else{
                // With no schools, a single placeholder entry is shown, and selecting it is
                // recognised by its text below.
                spinnervalue=new String[1];
               spinnervalue[0]="暂无学校信息";

            }
            arrayAdapter = new ArrayAdapter<String>(cont, R.layout.myspinner, spinnervalue);
            spinner.setAdapter(arrayAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The placeholder has no matching returnlist entry, so schoolid is cleared
                    // instead of being looked up.
                    if ("暂无学校信息".equals(spinnervalue[position])){
                        schoolid="";

                    }else{
                        schoolid= returnlist.get(position).getSchoolid();
                        // First-level data is only requested while the school tab is current; the
                        // group tab does not use schoolid here.
                        if (cviewPager.getCurrentItem()==0){
                            Log.e(TAG, "onItemSelected: cviewPager.getCurrentItem()==="+ cviewPager.getCurrentItem());
                            GetinfoBean get=new GetinfoBean();
                            get.setUserId(General.userId);
                            get.setSchoolid(schoolid);
                            // The response goes to XxFlFragment's static handler, which stores the
                            // entries under the current schoolid and shows them.
                            RyxzyjConnection connection=new RyxzyjConnection(new Gson().toJson(get), XxFlFragment.handler,cont,TAG,"tzjsr_xxfl");
                            connection.start();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // HOME is reported as handled (true). BACK closes the screen but still returns false.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                ret = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return ret;
    }



    @Override
    public void _onEventMainThread(AppEvent appEvent) {

    }
    /**
     * Gives every tab equal width (width 0, weight 1) with the given side margins. It reads
     * TabLayout's private tab strip field ("slidingTabIndicator" in design 28) by reflection, so it depends on that field existing
     * under that name.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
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

        // Dip values are turned into pixels with the system display metrics. For example, 60 dip
        // at density 2.0 gives 120 px for each side margin.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip whatever its label
            // length, and the padding is zeroed so only the margins set the spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
