/*
 * Sets up the salary screen: a header with the user's name and the current year-month, a pager
 * with three tabbed fragments, and a month picker. The picker writes the chosen month into
 * xz_show. A text watcher on that view then posts the text as event 666 through eventBusPost. The
 * current month is stored in the static nowDate as a year and a two-digit month joined by a dash,
 * so it can be read without a reference to this activity.
 */
package com.selmeRa.module.xzglnew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.libs.util.TimeUtils;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.adapter.MyAdapter;
import com.selmeRa.module.grxx.bean.User_M;
import com.selmeRa.module.xzglnew.connection.GRXZConnection;
import com.selmeRa.module.xzglnew.fragment.DagzFragmentNew;
import com.selmeRa.module.xzglnew.fragment.WqgwFragmentNew;
import com.selmeRa.module.xzglnew.fragment.XnjxFragment1;
import com.selmeRa.view.CustomProgressDialog;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.ToolTime;

import java.util.ArrayList;
import java.util.List;

public class XzglNewActivity extends BaseActivity {

    public Bundle bundle;
    public String yuefen;
    public String number;
    public String name;
    /**
     * Static, so each run of doBusiness replaces them with the views of the newest instance of
     * this screen.
     */
    public static TextView mTvNumber;
    public static TextView mTvMonth;
    public MyCircle mTvName;
    User_M gzcx = null;
    @BindView(R.id.c_tabs)
    TabLayout gTabs;
    @BindView(R.id.c_viewPager)
    ViewPager cViewPager;
    /**
     * Set in doBusiness from the current year and month, with the month padded to two digits.
     */
    public static String nowDate;
    private Context context;
    LinearLayout backRl;
    String sjhqlj;
    String year;
    String month;
    public CustomProgressDialog progressDialog = null;
    private List<String> mTitle;
    private List<Fragment> mFragment;
    GRXZConnection mconnection;
    ImageView xz_back;
    TextView xz_scan,xz_show,title;
    private ToolTime toolTime = new ToolTime();
    private TextView text;
    String changeDate;
    Handler mhandler;

    @Override
    public int initLayout() {
        return R.layout.activity_xzgl_new;
    }
    @Override
    public void initParms(Bundle parms) {
    }
    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void _onEventMainThread(AppEvent event) {
    }

    @Override
    public void doBusiness(final Context mContext) {
        this.context = this;
        mTvName = findViewById(R.id.xzgl_name_tv);
        mTvNumber = findViewById(R.id.xzgl_number_tv);

        mTvMonth = findViewById(R.id.xzgl_month_value_tv);
        xz_scan = findViewById(R.id.xz_scan);
        xz_show = findViewById(R.id.xz_show);
        text = findViewById(R.id.title);
        title = findViewById(R.id.title1);
        text.setText("薪资管理");
        mTvName.setText(General.name);
        xz_back = findViewById(R.id.back);
        backRl = findViewById(R.id.back_rl);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XzglNewActivity.this.finish();
            }
        });
        // The year and month getters below read from the same shared TimeUtils instance after this
        // parse of the current time string.
        String date= TimeUtils.getInatance().getCurrentTimeInString();
        TimeUtils.getInatance().formatDateInAnyThing(date);
        int year = TimeUtils.getInatance().getYearInt();
        int month = TimeUtils.getInatance().getMonthInt();
        Log.e(TAG, "doBusiness: month===="+month );
        // Pads one-digit months so the month part always has two digits: month 3 becomes "03",
        // while month 11 stays "11".
        if (month<10){
            String mouth1 = "0"+month;
            nowDate = year+"-"+mouth1;
        }else {
            nowDate = year + "-"+  month;
        }


        // Titles and fragments are filled in matching order and passed to the adapter together, so
        // an entry added to one list needs a matching entry in the other at the same index.
        mTitle = new ArrayList<String>();
        mFragment = new ArrayList<>();

        mTitle.add("档案工资");
        mTitle.add("校内绩效");
        mTitle.add("外勤岗位");



        mFragment.add(new DagzFragmentNew());
        mFragment.add(new XnjxFragment1());
        mFragment.add(new WqgwFragmentNew());

        MyAdapter tab_adapter = new MyAdapter(getSupportFragmentManager(),mTitle , mFragment);
        cViewPager.setAdapter(tab_adapter);
        // With three pages, a limit of 3 keeps every page the adapter has created around while
        // switching tabs, instead of dropping and rebuilding the non-adjacent one.
        cViewPager.setOffscreenPageLimit(3);
        gTabs.setupWithViewPager(cViewPager);
        cViewPager.setCurrentItem(0);


       // xz_show is passed to the picker as its target view, so picking a month is what feeds the
       // text watcher below; the mode 3 and tag "xz" are passed through unchanged.
       xz_scan.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               toolTime.ShowTime(XzglNewActivity.this,3,xz_show,"xz");
           }
       });


        xz_show.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reads the text back from xz_show rather than from s; only a value that passes
            // Validate.noNull is posted, with code 666 and the date string as payload.
            @Override
            public void afterTextChanged(Editable s) {
                changeDate = xz_show.getText().toString();
                //选中月份后通知各页面刷新
                if (Validate.noNull( changeDate)){
                    Logger.d("changeDate==========="+changeDate);
                    eventBusPost(666, changeDate);

                }
            }
        });
    }
    @Override
    public void initQtData() {
    }


    /**
     * The back key finishes the activity; false is returned for every key, so the key is reported
     * as not consumed.
     */
    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                finish();
                break;

            default:
                break;
        }
        return false;
    }


}
