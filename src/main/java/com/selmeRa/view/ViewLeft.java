package com.selmeRa.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 描述：用车距离选择（下拉选项卡的内容）
 * SpyjActivity creates it and sets its listener but never adds it as a tab, so it holds no options.
 **/
public class ViewLeft extends LinearLayout {

    private OnSelectListener onSelectListener;

    public ViewLeft(Context context) {
        super(context);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }
}
