/*
 * BaseAdapter for a ListView of Renyuan_M rows inflated from lxr_child_item; it reuses convertView
 * and fills the name, department and position text on each call.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;

import java.util.List;

/**
 * 学校行内的人员列表（ListView）：姓名、部门、职务。
 */
public class MyAdapter extends BaseAdapter {
    private List<Renyuan_M> list;
    private Context context;

    public MyAdapter(List<Renyuan_M> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Renyuan_M getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lxr_child_item, parent, false);
        }
        // An empty department is shown as is; otherwise it gets two leading spaces and full-width
        // brackets, so 教务处 becomes "  （教务处）".
        Renyuan_M p = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(p.getName());
        ((TextView) convertView.findViewById(R.id.item_bumen)).setText("".equals(p.getBm()) ? p.getBm() : "  （" + p.getBm() + "）");
        ((TextView) convertView.findViewById(R.id.item_zhiwu)).setText(p.getZw());
        return convertView;
    }
}
