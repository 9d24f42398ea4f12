/*
 * Adapts a list of ChooseBm_M departments for an ExpandableListView. Each group row shows a name,
 * an expand arrow and a checkbox image; each child row shows a member's name, department, post and
 * checkbox. All tick state lives in the beans: the group checkbox copies the group's toggled state
 * to every child, and onChildClick flips one member. Both paths call notifyDataSetChanged so
 * visible rows redraw from the beans. Child taps reach this adapter only if it is set as the
 * list's OnChildClickListener.
 */
package com.selmeRa.module.cjqz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;

import java.util.List;

/**
 * 按部门选人：部门为父项、成员为子项的可勾选列表。点子项切换勾选；点父项勾选框整部门同一状态。
 */
public class EListAdapter1 extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    /**
     * Kept by reference, so the caller reads the same beans and tick flags after the user is done.
     */
    private List<ChooseBm_M> groups;
    private LayoutInflater inflater;

    public EListAdapter1(Context context, List<ChooseBm_M> groups) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups; the other methods index groups without a null check.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildrenCount();
    }

    @Override
    public ChooseBm_M getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ChooseCy_M getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds is false, so ids carry no meaning across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; the text, icons and click listener below are all set
            // again, so nothing from the previous group remains.
            convertView = inflater.inflate(R.layout.group1, parent, false);
        }
        ChooseBm_M group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.school_name)).setText(group.getBmmc());
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        ImageView check = convertView.findViewById(R.id.chbGroup);
        check.setImageResource(group.isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        // A new listener is set on every bind so that it captures this row's groupPosition; a
        // recycled row's old listener would target the group it showed before.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBm_M g = getGroup(groupPosition);
                // After toggle(), whatever isChecked() now reports is copied to each child, so the
                // whole department ends in one state.
                g.toggle();
                for (int i = 0; i < g.getChildrenCount(); i++) {
                    g.getChildItem(i).setChecked(g.isChecked());
                }
                // Redraws the group checkbox and every visible child row from the updated beans.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child1, parent, false);
        }
        ChooseCy_M p = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(p.getName());
        ((TextView) convertView.findViewById(R.id.item_bumen)).setText(p.getBumen());
        ((TextView) convertView.findViewById(R.id.item_zhiwu)).setText(p.getZhiwu());
        ((ImageView) convertView.findViewById(R.id.chbChild)).setImageResource(p.isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ChooseCy_M p = getChild(groupPosition, childPosition);
        // Only this member changes; the group's flag is left as it was, so a ticked group can hold
        // unticked members.
        p.setChecked(!p.isChecked());
        notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }
}
