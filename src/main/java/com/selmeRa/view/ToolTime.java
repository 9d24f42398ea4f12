package com.selmeRa.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.libs.util.KL;

import java.util.Calendar;

/**
 * 时间选择工具：弹出年月（日）选择框，确定后把所选时间写入传入的TextView。
 */
public class ToolTime {

    /**
     * @param activity 弹框所在界面
     * @param stateFlag 3:年月，写入"yyyy-MM"（如"2024-05"）；其他:年月日，写入"yyyy-MM-dd"
     * @param textView 选中后显示结果的控件
     * @param tag 调用方标记（仅日志）
     */
    public void ShowTime(Activity activity, final int stateFlag, final TextView textView, final String tag) {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker year = picker(activity, curYear - 10, curYear + 10, curYear);
        final NumberPicker month = picker(activity, 1, 12, c.get(Calendar.MONTH) + 1);
        final NumberPicker day = picker(activity, 1, 31, c.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                Calendar m = Calendar.getInstance();
                m.clear();
                m.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        fitDays.onValueChange(day, 0, 0);
        layout.addView(year);
        layout.addView(month);
        if (stateFlag != 3) {
            layout.addView(day);
        }
        new AlertDialog.Builder(activity)
                .setTitle(stateFlag == 3 ? "选择年月" : "选择日期")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String time = year.getValue() + "-" + two(month.getValue());
                        if (stateFlag != 3) {
                            time += "-" + two(day.getValue());
                        }
                        KL.d(tag + " 选择时间：" + time);
                        textView.setText(time);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static NumberPicker picker(Activity activity, int min, int max, int value) {
        NumberPicker p = new NumberPicker(activity);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
