/*
 * Builds a month calendar out of plain TextViews: a header with previous and next arrows around
 * the month title, a row of weekday names and a fixed 6 by 7 grid of day cells. The month on show
 * (showYear, showMonth) and the selected date (selYear, selMonth, selDay) are kept apart, so the
 * arrows change only the first and a tap on a day sets the second. Both paths end in fillMonth,
 * which rewrites every cell, and a day tap then reports the date to the listener.
 */
package com.selmeRa.view.ChineseCalendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 描述：月历选择控件
 * A month grid with the previous and next month arrows above it. Today starts selected; a tap on
 * a day selects it and reports year, month (1-12) and day to the ClickDataListener.
 **/
public class MyCalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#28A9E6");

    private final TextView monthTitle;
    /**
     * 42 cells fit any month: the latest start is Saturday, offset 6, and 6 + 31 = 37 cells, so
     * the last rows may stay blank.
     */
    private final TextView[] dayCells = new TextView[42];
    /** Month on show (month 0-11 as in Calendar). */
    private int showYear;
    private int showMonth;
    private int selYear;
    private int selMonth;
    private int selDay;
    private ClickDataListener clickDataListener;

    public MyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int cellHeight = (int) (36 * getResources().getDisplayMetrics().density);

        LinearLayout head = new LinearLayout(context);
        head.setOrientation(HORIZONTAL);
        TextView prev = cell(context, "<");
        monthTitle = cell(context, "");
        TextView next = cell(context, ">");
        head.addView(prev, new LayoutParams(0, cellHeight, 1));
        head.addView(monthTitle, new LayoutParams(0, cellHeight, 5));
        head.addView(next, new LayoutParams(0, cellHeight, 1));
        addView(head);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            TextView t = cell(context, w);
            t.setTextColor(Color.GRAY);
            week.addView(t, new LayoutParams(0, cellHeight, 1));
        }
        addView(week);

        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final TextView t = cell(context, "");
                t.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only cells that hold a day carry an Integer tag; blank cells have a null
                        // tag, so a tap on them does nothing.
                        Object day = v.getTag();
                        if (day != null) {
                            selectDay((Integer) day);
                        }
                    }
                });
                dayCells[row * 7 + col] = t;
                line.addView(t, new LayoutParams(0, cellHeight, 1));
            }
            addView(line);
        }

        Calendar today = Calendar.getInstance();
        selYear = showYear = today.get(Calendar.YEAR);
        selMonth = showMonth = today.get(Calendar.MONTH);
        selDay = today.get(Calendar.DAY_OF_MONTH);
        fillMonth();
    }

    public void setClickDataListener(ClickDataListener clickDataListener) {
        this.clickDataListener = clickDataListener;
    }

    private TextView cell(Context context, String text) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        return t;
    }

    private void moveMonth(int step) {
        Calendar c = Calendar.getInstance();
        // Day 1 is used because only year and month matter here; Calendar.add rolls the year over,
        // so December plus one step gives January of the next year.
        c.set(showYear, showMonth, 1);
        c.add(Calendar.MONTH, step);
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH);
        fillMonth();
    }

    private void selectDay(int day) {
        selYear = showYear;
        selMonth = showMonth;
        selDay = day;
        fillMonth();
        if (clickDataListener != null) {
            // The listener gets month 1-12, hence the + 1; fillMonth has already moved the
            // highlight before the listener runs.
            clickDataListener.onClickData(selYear, selMonth + 1, selDay);
        }
    }

    /**
     * Writes the days of the month on show into the grid, Sunday first, and marks the selected day.
     */
    private void fillMonth() {
        monthTitle.setText(showYear + "年" + (showMonth + 1) + "月");
        Calendar c = Calendar.getInstance();
        c.set(showYear, showMonth, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so offset is the number of blank cells
        // before day 1; e.g. a month starting on Wednesday gives 4 - 1 = 3, so cell 3 shows day 1.
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayCells.length; i++) {
            TextView t = dayCells[i];
            int day = i - offset + 1;
            if (day >= 1 && day <= days) {
                t.setText(String.valueOf(day));
                t.setTag(day);
                // The highlight shows only while the month on show is the month of the selection,
                // so paging away hides it and paging back shows it again.
                boolean selected = showYear == selYear && showMonth == selMonth && day == selDay;
                t.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
                t.setTextColor(selected ? Color.WHITE : Color.BLACK);
            } else {
                t.setText("");
                t.setTag(null);
                t.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
