/*
 * Feeds an ExpandableListView from a list of Group objects. Group rows show a Group's title and
 * child rows show the title of the Child at that index, both read through getGroup and getChild.
 * Row views are inflated once and then reused through convertView. Ids are plain positions, so
 * hasStableIds reports false.
 */
package com.selmeRa.module.dezf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.dezf.bean.Child;
import com.selmeRa.module.dezf.bean.Group;

import java.util.ArrayList;

/**
 * Department picker list: one row per department, its sub-departments as child rows.
 */
public class EListAdapter extends BaseExpandableListAdapter {
    private ArrayList<Group> groups;
    private LayoutInflater inflater;

    public EListAdapter(Context context, ArrayList<Group> groups) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list (no department list loaded yet) is shown as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is no null check here, unlike getGroupCount; the method relies on being asked only
        // for group positions below the group count.
        return groups.get(groupPosition).getChildrenCount();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group: the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only new rows are inflated, because a recycled view already holds the layout. Passing
        // parent with false gives the row proper layout params without attaching it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dezf_elist_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.dezf_group_title);
        title.setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dezf_elist_child, parent, false);
        }
        TextView title = convertView.findViewById(R.id.dezf_child_title);
        title.setText(getChild(groupPosition, childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows must be selectable, or the picker's child click never fires.
        return true;
    }
}
