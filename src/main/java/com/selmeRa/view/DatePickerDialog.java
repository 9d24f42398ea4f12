/*
 * Provides a dialog of scrolling wheels for picking a date, a date and time, a time, or a year and
 * month, as selected by stateFlag. The constructor only sets cancel behaviour. onCreate inflates
 * the layout, and initViews seeds a summary line and the wheels from the current time, showing
 * only the wheels the mode needs. Each finished scroll rebuilds the summary and, when a day wheel
 * exists, resizes it to the chosen month. The confirm button passes the chosen values as strings
 * to the OnOKClickListener and dismisses.
 */
package com.selmeRa.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.view.wheel.NumericWheelAdapter;
import com.selmeRa.view.wheel.OnWheelScrollListener;
import com.selmeRa.view.wheel.WheelView;

import java.util.Calendar;

/**
 * DateTimePickDialog
 * 时间选择器
 */
public class DatePickerDialog extends Dialog{
    private static final String TAG = "DatePickerDialog";
    private Context context;
    /**
     * 0 is date, 1 is date and time, 3 is year and month, and any other value is time only. The
     * mode decides which wheels are created, so wheels outside it stay null and must not be read.
     */
    private int stateFlag;//state_flag //0:年月日 1:年月日时分；2:时分；3:年月

    private TextView dialog_date_picker_showStr;
    private TextView hourminitespace;

    private Button btn_left;
    private Button btn_right;

    private LinearLayout year_layout;
    private LinearLayout month_layout;
    private LinearLayout day_layout;
    private LinearLayout hour_layout;
    private LinearLayout minite_layout;

    private WheelView year,month;

    private WheelView day;
    private WheelView hour;
    private WheelView minite;

    /**
     * Shared by every visible wheel and run after a scroll settles; it rebuilds the whole summary
     * from the current items of all wheels in the mode.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

            String showStr;
            String chooseDateWeek;
            //拼接日期时间字符串Start
            if(stateFlag==0 || stateFlag==1|| stateFlag==3){
                String choosedDate = "";
                if(stateFlag!=3){
                    // The day wheel gets a fresh 1..n adapter so that invalid days drop out when
                    // the month changes, e.g. 31 becomes 30 days for April; the previous index is
                    // then reapplied.
                    int n = getDaysOfMonth();
                    day.setAdapter(new NumericWheelAdapter(1, n));
                    day.setCurrentItem(day.getCurrentItem());
                    choosedDate = year.getAdapter().getItem(year.getCurrentItem()) + "-" + month.getAdapter().getItem(month.getCurrentItem()) + "-" + day.getAdapter().getItem(day.getCurrentItem());
                }else{
                    choosedDate = year.getAdapter().getItem(year.getCurrentItem()) + "-" + month.getAdapter().getItem(month.getCurrentItem());
                }
                // The weekday from ToolTime is computed in modes 0, 1 and 3 but appended to the
                // summary only in mode 0.
                chooseDateWeek = ToolTime.getWeekOfDate(choosedDate);
                if(stateFlag==1){
                    showStr = year.getAdapter().getItem(year.getCurrentItem())
                            + "年"
                            + month.getAdapter().getItem(month.getCurrentItem())
                            + "月"
                            + day.getAdapter().getItem(day.getCurrentItem())
                            + "日";
                    showStr += " " + hour.getAdapter().getItem(hour.getCurrentItem()) + ":" + minite.getAdapter().getItem(minite.getCurrentItem()) + ":00";
                }else if(stateFlag==3){
                    showStr =  year.getAdapter().getItem(year.getCurrentItem())
                            + "年"
                            + month.getAdapter().getItem(month.getCurrentItem())
                            + "月";
                }else{
                    showStr =  year.getAdapter().getItem(year.getCurrentItem())
                            + "年"
                            + month.getAdapter().getItem(month.getCurrentItem())
                            + "月"
                            + day.getAdapter().getItem(day.getCurrentItem())
                            + "日";
                    showStr += chooseDateWeek;
                }
            }else{
                // Time-only text: hour and minute items, with the seconds fixed at :00.
                showStr = hour.getAdapter().getItem(hour.getCurrentItem())
                        + ":"
                        + minite.getAdapter().getItem(minite.getCurrentItem())
                        + ":00";
            }
            //拼接日期时间字符串End
            dialog_date_picker_showStr.setText(showStr);
        }
    };

    /**
     * Uses the no-title dialog theme.
     */
    public DatePickerDialog(Context context, int stateFlag) {
        this(context, R.style.Theme_Dialog_NoTitle,stateFlag);
    }

    /**
     * Stores the mode and sets cancel behaviour only; the views and wheels are built later in
     * onCreate, so they are null before the dialog is first shown.
     */
    public DatePickerDialog(Context context, int theme,int stateFalg) {
        super(context, theme);
        this.context = context;
        this.stateFlag = stateFalg;
        init();
    }
    private void init() {
        //点击空白处消失
        setCanceledOnTouchOutside(true);
        //可以由返回键取消
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_picker);
        initViews();
    }

    private void initViews() {
        dialog_date_picker_showStr = (TextView)findViewById(R.id.dialog_date_picker_showStr);
        hourminitespace = (TextView)findViewById(R.id.hourminitespace);

        btn_left = (Button)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(clickListener);
        btn_right = (Button)findViewById(R.id.btn_right);
        btn_right.setOnClickListener(clickListener);

        //get year month day hour minite
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so this value is one less than the calendar month; it is
        // used unchanged as the wheel index, and plus one for the text.
        int curMonth = c.get(Calendar.MONTH);//通过Calendar算出的月数要+1
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        int curHour = c.get(Calendar.HOUR_OF_DAY);
        int curMinite = c.get(Calendar.MINUTE);

        String icurYear = String.valueOf(curYear);
        // Zero-padded to two digits for display, e.g. 7 becomes "07"; the month here is still the
        // 0-based value.
        String icurMonth = (curMonth<10)?("0"+curMonth):String.valueOf(curMonth);
        String icurDay = (curDay<10)?("0"+curDay):String.valueOf(curDay);
        String icurHour = (curHour<10)?("0"+curHour):String.valueOf(curHour);
        String icurMinite = (curMinite<10)?("0"+curMinite):String.valueOf(curMinite);

        //初始化初次显示字符串时间
        String firstShowStr;
        if(stateFlag==0 || stateFlag==1|| stateFlag==3){
            // Converts back to the 1-based month for the text: in June, MONTH is 5, padded to
            // "05", parsed as 5, plus 1 gives 6, shown as "06".
            int _icurMonth_int = Integer.parseInt(icurMonth)+1;
            String _icurMonth_str = "";
            if(_icurMonth_int<10){
                _icurMonth_str = "0"+_icurMonth_int;
            }else{
                _icurMonth_str = _icurMonth_int+"";
            }
            if(stateFlag==1){
                firstShowStr = icurYear
                        + "年"
                        + _icurMonth_str
                        + "月"
                        + icurDay
                        + "日";
                firstShowStr += " " + icurHour + ":" + icurMinite + ":00";
            }else if(stateFlag==3){
                firstShowStr = icurYear
                        + "年"
                        + _icurMonth_str
                        + "月";
            }else{
                firstShowStr = icurYear
                        + "年"
                        + _icurMonth_str
                        + "月"
                        + icurDay
                        + "日";
                // Mode 0 appends a space and the weekday that ToolTime returns for a yyyy-MM-dd
                // string.
                firstShowStr += " " + ToolTime.getWeekOfDate(icurYear+"-"+_icurMonth_str+"-"+icurDay);
            }
        }else{
            firstShowStr = icurHour+ ":" + icurMinite + ":00";
        }
        dialog_date_picker_showStr.setText(firstShowStr);

        if(stateFlag==0 || stateFlag==1 || stateFlag==3){
            year_layout = (LinearLayout)findViewById(R.id.year_layout);
            year = (WheelView) findViewById(R.id.year);
            // The year wheel spans ten years on either side of the current year. The current index
            // is the current year minus the first item, which is always 10, the middle of the
            // range; this assumes the item at index i is min + i.
            NumericWheelAdapter numericWheelAdapters=new NumericWheelAdapter(curYear-10, curYear+10);
            year.setAdapter(numericWheelAdapters);
            year.setCyclic(true);
            year.setCurrentItem(Integer.parseInt(icurYear)-Integer.parseInt(year.getAdapter().getItem(0)));

            month_layout = (LinearLayout)findViewById(R.id.month_layout);
            month = (WheelView) findViewById(R.id.month);
            month.setAdapter(new NumericWheelAdapter(1, 12));
            month.setCyclic(true);
            // The 0-based Calendar month is used directly as the index on the 1..12 wheel, so
            // index 5 selects item 6, which is June.
            month.setCurrentItem(Integer.parseInt(icurMonth));

            if(stateFlag!=3){
                // getDaysOfMonth reads the month and year wheels, so both must already have
                // adapters and positions here.
                int n = getDaysOfMonth();
                day_layout = (LinearLayout)findViewById(R.id.day_layout);
                day = (WheelView) findViewById(R.id.day);
                day.setAdapter(new NumericWheelAdapter(1, n));
                day.setCyclic(true);
                // Day 1 sits at index 0, hence the minus one.
                day.setCurrentItem(Integer.parseInt(icurDay)-1);
            }

            // All wheels share scrollListener, which is why it reads every wheel in the current
            // mode and not only the wheel that moved.
            year.addScrollingListener(scrollListener);
            month.addScrollingListener(scrollListener);
            if(stateFlag!=3){
                day.addScrollingListener(scrollListener);
            }
            year_layout.setVisibility(View.VISIBLE);
            month_layout.setVisibility(View.VISIBLE);
            if(stateFlag!=3){
                day_layout.setVisibility(View.VISIBLE);
            }
        }

        // Hour and minute wheels exist in mode 1 and in time-only mode; the spacer view is shown
        // only in time-only mode.
        if(stateFlag!=0 && stateFlag!=3){
            hour_layout = (LinearLayout)findViewById(R.id.hour_layout);
            hour = (WheelView) findViewById(R.id.hour);
            hour.setAdapter(new NumericWheelAdapter(0, 23));
            hour.setCyclic(true);
            // Hour items run 0..23 and minute items run 0..59, so the current value is already the
            // correct index.
            hour.setCurrentItem(Integer.parseInt(icurHour));

            minite_layout = (LinearLayout) findViewById(R.id.minite_layout);
            minite = (WheelView) findViewById(R.id.minite);
            minite.setAdapter(new NumericWheelAdapter(0, 59));
            minite.setCyclic(true);
            minite.setCurrentItem(Integer.parseInt(icurMinite));

            hour.addScrollingListener(scrollListener);
            minite.addScrollingListener(scrollListener);
            hour_layout.setVisibility(View.VISIBLE);
            minite_layout.setVisibility(View.VISIBLE);
            if(stateFlag!=1){
                hourminitespace.setVisibility(View.VISIBLE);
            }
        }

        // The window width is set to 85% of the screen width. context must be an Activity, or the
        // cast throws ClassCastException.
        Window dialogWindow = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(p);
    }

    View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // btn_left closes without a callback; btn_right gathers the selection and reports it.
            switch (v.getId()) {
                case R.id.btn_left:
                    dismiss();
                    break;
                case R.id.btn_right:
                    // Values for wheels outside the current mode stay empty strings, e.g. mode 3
                    // reports the year and month with an empty day, hour and minute.
                    String mYear="",mMonth="",mDay="",mHour="",mMinite="";
                    if(stateFlag==0 || stateFlag==1|| stateFlag==3){
                        mYear = year.getAdapter().getItem(year.getCurrentItem());
                        mMonth = month.getAdapter().getItem(month.getCurrentItem());
                        if(stateFlag!=3){
                            mDay = day.getAdapter().getItem(day.getCurrentItem());

                            // An empty day item falls back to "01".
                            if(mDay==null || mDay.length()==0){
                                mDay = "01";
                            }
                        }
                        if(stateFlag==1){
                            mHour = hour.getAdapter().getItem(hour.getCurrentItem());
                            mMinite = minite.getAdapter().getItem(minite.getCurrentItem());
                        }
                    }else{
                        mHour = hour.getAdapter().getItem(hour.getCurrentItem());
                        mMinite = minite.getAdapter().getItem(minite.getCurrentItem());
                    }
                    // The callback is optional; the dialog is dismissed either way.
                    if(DatePickerDialog.this.onOKClickListener!=null){
                        onOKClickListener.onOKClick(mYear, mMonth, mDay, mHour, mMinite);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据年 月 获取对应的月份 天数
     * */
    private int getDaysOfMonth() {
        // Reads the month and year from the wheels' current items, not from Calendar. Any month
        // outside 1..12 gives -1. February has 29 days when the year divides by 4, e.g. 2024 gives
        // 29 and 2023 gives 28.
        int daysOfMonth = 0;
        int mMonth = Integer.parseInt(month.getAdapter().getItem(month.getCurrentItem()));
        switch(mMonth){
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysOfMonth=31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysOfMonth=30;
                break;
            case 2:
                int mYear = Integer.parseInt(year.getAdapter().getItem(year.getCurrentItem()));
                daysOfMonth=((mYear)%4==0)? 29 : 28;
                break;
            default:
                daysOfMonth=-1;
        }
        return daysOfMonth;
    }

    //按钮触发方法接口
    public interface OnOKClickListener {
        /**
         * Receives the wheel items as strings, with empty strings for the fields the mode does not
         * use.
         */
        void onOKClick(String year,String month,String day,String hour,String minute);
    }
    private OnOKClickListener onOKClickListener;//定义回调接口变量
    /**
     * Can be set any time before confirm is pressed; if it is never set, confirm just dismisses
     * the dialog.
     */
    public void setOnOKClickListener(OnOKClickListener onOKClickListener){
        this.onOKClickListener = onOKClickListener;
    }
}
