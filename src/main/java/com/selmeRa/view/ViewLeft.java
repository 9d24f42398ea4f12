package com.selmeRa.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 描述：用车距离选择（下拉选项卡的内容）
 * A single list; tapping an option reports its value and its text.
 **/
public class ViewLeft extends LinearLayout {

    private static final String[] TEXTS = {"不限", "5公里内", "20公里内", "50公里内"};
    private static final String[] VALUES = {"0", "5", "20", "50"};

    private OnSelectListener onSelectListener;

    public ViewLeft(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, TEXTS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.getValue(VALUES[position], TEXTS[position]);
                }
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }
}
