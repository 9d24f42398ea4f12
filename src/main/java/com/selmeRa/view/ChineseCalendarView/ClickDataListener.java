package com.selmeRa.view.ChineseCalendarView;

/**
 * 描述：日历点选日期的回调
 * month is 1 to 12.
 **/
public interface ClickDataListener {
    void onClickData(int year, int month, int day);
}
