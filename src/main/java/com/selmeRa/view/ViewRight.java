package com.selmeRa.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 描述：排序方式选择（下拉选项卡的内容）
 * A single list; tapping an option reports its value and its text.
 **/
public class ViewRight extends LinearLayout {

    private static final String[] TEXTS = {"默认排序", "时间由近到远", "时间由远到近"};
    private static final String[] VALUES = {"0", "1", "2"};

    private OnSelectListener onSelectListener;

    public ViewRight(Context context) {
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
        void getValue(String value, String showText);
    }
}
