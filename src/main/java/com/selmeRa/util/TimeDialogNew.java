/*
 * Builds a dialog that pairs a lunar-calendar date view with a 24-hour TimePicker, plus confirm
 * and cancel buttons. The call order matters: the constructor only captures the default display,
 * and builder() must run before any setter or show(), because it inflates the layout and creates
 * every view field. The setters return this for chaining, and each button runs the caller's
 * listener and then dismisses the dialog. The two pickers are static, so other code reads the
 * chosen values through them, and each builder() call replaces them with the newest dialog's
 * views.
 */
package com.selmeRa.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.selmeRa.R;
import com.selmeRa.view.ChineseCalendarView.MyCalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新的时间控件,包含农历日期
 **/
public class TimeDialogNew {

    private Context context;
    private Dialog dialog;
    /**
     * Shared by all instances: building a second dialog overwrites both pickers for every reader.
     */
    public static TimePicker timePicker;
    public static MyCalendarView datePicker;
    private LinearLayout time_dialog_ll;
    private Button quxiao;
    private Button queren;
    private Display display;

    public TimeDialogNew(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept only to size the dialog to a share of the screen width in builder().
        display = windowManager.getDefaultDisplay();
    }

    public TimeDialogNew builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.datepicker_layout_new, null);

        // 获取自定义Dialog布局中的控件
        time_dialog_ll = view.findViewById(R.id.time_dialog_ll);
        datePicker = view.findViewById(R.id.datepicker);
        timePicker = view.findViewById(R.id.timepicker);
        timePicker.setIs24HourView(true);//设置时间为24小时制
        quxiao = view.findViewById(R.id.quxiao);
        queren = view.findViewById(R.id.queren);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整TimePicker大小
        resizePikcer(timePicker);
        // Width is 85% of the display, truncated to int: a 1080 px wide display gives 918 px;
        // height follows the content.
        time_dialog_ll.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    // 是否显示时间选项
    public void isshowTimePicker(boolean isshow) {
        // Only hides: passing true does nothing, so a picker hidden earlier stays hidden.
        if (!isshow) {
            timePicker.setVisibility(View.GONE);
        }
    }

    // 是否显示日期选项
    public void isshowDatePicker(boolean isshow) {
        if (!isshow) {
            datePicker.setVisibility(View.GONE);
        }
    }

    public TimeDialogNew setPositiveButton(String string, final View.OnClickListener listener) {
        // Only the exact empty string falls back to the default label; any other text is used as
        // given.
        if ("".equals(string)) {
            queren.setText("确定");
        } else {
            queren.setText(string);
        }
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the dialog closes after it returns, so the
                // listener must be non-null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public TimeDialogNew setNegativeButton(String string, final View.OnClickListener listener) {
        if ("".equals(string)) {
            quxiao.setText("取消");
        } else {
            quxiao.setText(string);
        }
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     *
     * @param viewGroup
     * @return
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Collects NumberPicker children directly under viewGroup and descends only into
        // LinearLayout children; the first nested LinearLayout that yields any picker is returned
        // at once, dropping pickers found at this level. For example, a TimePicker whose
        // LinearLayout holds the hour and minute pickers returns just those two.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * 调整numberpicker大小
     *
     * @param np
     */
    private void resizeNumberPicker(NumberPicker np) {
        // Width wraps the content, height is 150 dp converted to pixels, and the 10 px side
        // margins are raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 150));
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

}
