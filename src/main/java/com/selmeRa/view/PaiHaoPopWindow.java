/*
 * A focusable drop-down built in code: a grey prompt line whose wording depends on type, then a
 * ListView with one row per Paichu_M. Rows keep the order of the list, so a tapped row's position
 * picks the matching item, which is handed with that position to the registered listener.
 */
package com.selmeRa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmeRa.module.bean.Paichu_M;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：派车时选择司机（type "siji"）或车牌（type "paihao"）的下拉列表
 * Each row shows the display part of "id*name" and whether it is already out (sfpc 是).
 * The page handles a tap through OnItemOnClickListener and closes the window itself.
 **/
public class PaiHaoPopWindow extends PopupWindow {

    /**
     * Kept so that a click can map a row position back to its item.
     */
    private final List<Paichu_M> list;
    private OnItemOnClickListener itemOnClickListener;

    public PaiHaoPopWindow(Context context, List<Paichu_M> list, String type) {
        super(context);
        this.list = list;
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // Any type other than "siji" gets the car plate prompt.
        title.setText("siji".equals(type) ? "请选择司机" : "请选择车牌");
        title.setTextColor(Color.GRAY);
        title.setPadding(padding, padding, padding, padding);
        content.addView(title);

        List<String> rows = new ArrayList<>();
        for (Paichu_M item : list) {
            // A null name is shown as an empty row rather than failing.
            String name = item.getName() == null ? "" : item.getName();
            // Text after the first '*' is shown; e.g. "12*name" shows "name", and a name without
            // '*' gives indexOf -1, so substring(0) shows it whole.
            String shown = name.substring(name.indexOf("*") + 1);
            rows.add("是".equals(item.getSfpc()) ? shown + "（已派出）" : shown);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(PaiHaoPopWindow.this.list.get(position), position);
                }
            }
        });
        content.addView(listView);

        setContentView(content);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable, the window takes the back key and closes on a touch outside it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Drops the list down under anchor, as wide as it.
     */
    public void show(View anchor) {
        // Width is set here rather than in the constructor because the anchor has a width only
        // after layout; before that it falls back to MATCH_PARENT.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }

    public interface OnItemOnClickListener {
        void onItemClick(Paichu_M content, int position);
    }
}
