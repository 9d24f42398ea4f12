/*
 * Shows the schedule entries for one day in a RecyclerView, loading today's entries on start and
 * another day's when it is chosen from a date picker. Both loads send the user id and a yyyy-MM-dd
 * date as JSON through RcwhListConnection, and the reply arrives in widgetHandle. On code 2, the
 * message object is taken as the entry list and a new adapter is set over it. The date field is
 * shared state: the picker's date callback rewrites it, and the picker's confirm button both sends
 * it and uses it to find the title's weekday.
 */
package com.selmeRa.module.rcwh;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.libs.util.KL;
import com.libs.util.TimeUtils;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.rcwh.adapter.RcwhListAdapter;
import com.selmeRa.module.rcwh.bean.Rcwh_M;
import com.selmeRa.module.rcwh.bean.Rcwhlb_Get;
import com.selmeRa.module.rcwh.connection.RcwhListConnection;
import com.selmeRa.util.StartProgress;
import com.selmeRa.util.TimeDialogNew;
import com.selmeRa.view.ChineseCalendarView.ClickDataListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日程列表
 */
public class RcwhListActivity extends BaseActivity{
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.riqi_iv)
    ImageView riqi;

    /**
     * A static reference to the current instance, set in doBusiness; this class never clears it.
     */
    public static RcwhListActivity sActivity;

    private StartProgress sp;

    /**
     * Holds the latest list from a reply and is replaced on every code 2.
     */
    private List<Rcwh_M> list;
    private Bundle bundle;

    private RcwhListAdapter mAdapter;

    private String mWay;
    private String mDay;
    private String mMonth;
    private String mYear;
    /**
     * Month-day text for the title, such as 06月03日. It is set when the picker opens and on every
     * date tap.
     */
    private String new_date = null;
    /**
     * The yyyy-MM-dd date sent with each request.
     */
    private String date;
/**
 * Cleared on the first list reply. Both branches below then build a new adapter, and only the
 * later one logs the size.
 */
private boolean isfirst=true;
    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_rcwh_list;
    }

    @Override
    public void widgetHandle(Message msg) {
        // Progress is stopped for every reply code. sp is created in doBusiness before the first
        // request goes out.
        sp.stopProgress();
        bundle = msg.getData();
        String info = bundle.getString("msg");
        switch (msg.what) {
            case 1:
                Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                break;
            case 2:
                // The old list is emptied before list points at msg.obj. A null obj leaves list
                // null, and the no-entries toast is shown.
                if ( list != null ) {
                    list.clear();
                }
                list = (List<Rcwh_M>) msg.obj;
                if (isfirst) {
                    isfirst=false;
                    mAdapter = new RcwhListAdapter(cont, list);
                    mRecyclerView.setAdapter(mAdapter);
                    if (list==null||list.size() <= 0) {
                        Toast.makeText(cont, "暂无日程安排", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Logger.d("list============" + (list == null ? 0 : list.size()));
                    mAdapter = new RcwhListAdapter(cont, list);
                    mRecyclerView.setAdapter(mAdapter);
                    if (list==null||list.size() <= 0) {
                        Toast.makeText(cont, "暂无日程安排", Toast.LENGTH_SHORT).show();
                    }
                }
                Log.i("aaaa",(list == null ? 0 : list.size())+"");
                break;
            case 3:
                Toast.makeText(cont, info, Toast.LENGTH_LONG).show();
                KL.d(info);
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        sActivity = this;
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd, sent by the first request.
        date = sDateFormat.format(new Date());
        // StringData reads its calendar in the device's time zone, the same as date above.
        title.setText(StringData()+"  日程安排");
        sp = new StartProgress(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(cont));

        startConn();
    }
private void startConn(){
    Logger.d("date============" + date);
    // The progress dialog is shown before sending, and widgetHandle hides it when the reply comes.
    sp.startProgress();
    Rcwhlb_Get bean = new Rcwhlb_Get();
    bean.setUserId(General.userId);
    bean.setDate(date);
    RcwhListConnection connection = new RcwhListConnection(new Gson().toJson(bean), handler, TAG, cont);
    connection.start();
}


    @OnClick({R.id.back,R.id.riqi_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.riqi_iv:
                TimeDialogNew dialog = new TimeDialogNew(cont).builder();
                dialog.isshowDatePicker(true);
                dialog.isshowTimePicker(false);
                int mouth= TimeUtils.getInatance().getMonthInt();
                int day= TimeUtils.getInatance().getDayInt();
                // Seeded with today so that confirming without picking still shows a month and
                // day; for example month 6, day 3 gives "06月03日". date is reset to the same day in
                // that case.
                new_date=String.format(Locale.CHINA, "%02d月%02d日",mouth, day);
                date = String.format(Locale.CHINA, "%d-%02d-%02d", Calendar.getInstance().get(Calendar.YEAR), mouth, day);
                TimeDialogNew.datePicker.setClickDataListener(new ClickDataListener() {
                    @Override
                    public void onClickData(int year, int month, int dayOfMonth) {
                       new_date=String.format(Locale.CHINA, "%02d月%02d日",month, dayOfMonth);
                        // yyyy-MM-dd, zero-padded like the initial date
                        String dayText = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                        // The month is padded by hand in the same way. Month 3, day 7 gives
                        // year-03-07, and month 11 gives year-11-07.
                        if (month < 10) {
                            date = year+"-0"+month+"-"+dayText;
                        } else {
                            date = year+"-"+month+"-"+dayText;
                        }
                        Log.e("++++++++++++++++===", "onClickData: "+date);

                    }
                });
                dialog.setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getWeek parses date again, so the weekday in the title matches the date
                        // being sent.
                        title.setText(new_date+"  "+getWeek(date)+"  日程安排");
                        Logger.d("date===========" + date);
                        // Same request body as startConn, with the picked date.
                        Rcwhlb_Get bean = new Rcwhlb_Get();
                        bean.setUserId(General.userId);
                        bean.setDate(date);
                        RcwhListConnection connection = new RcwhListConnection(new Gson().toJson(bean), handler, TAG, cont);
                        connection.start();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 取消按钮的逻辑

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public boolean widgetOnKey(int keyCoder, KeyEvent event) {
        // Back finishes the screen. Every key, back included, returns false.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Builds today's title text from Calendar and leaves its parts in mYear, mMonth, mDay and
     * mWay. For example, month 6, day 3 on a Monday gives 6月3日  星期一. Month and day are not padded
     * here, unlike new_date.
     */
    public String   StringData() {
        Calendar c = Calendar.getInstance();
      mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取年份
        // Calendar.MONTH counts from 0, so 1 is added: index 5 becomes 6.
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取日
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 获取星期
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps to 天, so the title
        // reads 星期天.
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        return  mMonth + "月" + mDay + "日"+"  星期"+ mWay  ;
    }

    /**
     * Parses a yyyy-MM-dd string and returns 星期 followed by one character, using the same 1–7
     * mapping as StringData. If parsing fails, the stack trace is printed and c keeps the current
     * time, so today's weekday is returned.
     */
    private String getWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String Week = "";
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));// 获取星期
        if ("1".equals(Week)) {
            Week = "天";
        } else if ("2".equals(Week)) {
            Week = "一";
        } else if ("3".equals(Week)) {
            Week = "二";
        } else if ("4".equals(Week)) {
            Week = "三";
        } else if ("5".equals(Week)) {
            Week = "四";
        } else if ("6".equals(Week)) {
            Week = "五";
        } else if ("7".equals(Week)) {
            Week = "六";
        }

        return "星期"+Week;
    }
}
