/*
 * Feeds an ExpandableListView from two parallel structures: names supplies the headers and fixes
 * the group count, and data supplies each header's groups. Header rows show the name, the child
 * count and an arrow that follows the expanded state; child rows show only the group name. Both
 * kinds of row reuse convertView when one is given.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Qz_M;

import java.util.List;

/**
 * 群组分类（置顶、我创建的、我加入的）为父项、群组为子项。data.get(i) 与 names[i] 对应。
 */
public class QunzuAdapter extends BaseExpandableListAdapter {
    private List<List<Qz_M>> data;
    private String[] names;
    private LayoutInflater inflater;

    public QunzuAdapter(Context context, List<List<Qz_M>> data, String[] names) {
        this.data = data;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from names alone, so data needs an entry for every index of names.
        return names.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list counts as zero children, which also shows 0 in the header.
        return data.get(groupPosition) == null ? 0 : data.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return names[groupPosition];
    }

    @Override
    public Qz_M getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused view keeps its old content, so all three header fields are set again on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_two, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.school_name)).setText(getGroup(groupPosition));
        ((TextView) convertView.findViewById(R.id.child_num)).setText(String.valueOf(getChildrenCount(groupPosition)));
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_two, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // true lets the list deliver child clicks for every group row.
        return true;
    }
}
