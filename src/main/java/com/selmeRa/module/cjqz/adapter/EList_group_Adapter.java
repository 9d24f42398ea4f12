/*
 * Works like EListAdapter1 over ChooseBm_M_New schools and ChooseCy_M_New people, but also feeds
 * the select-all control of ChooseCy_groupActivity. When a group checkbox is tapped, the group's
 * state is pushed to its children, every group is checked, and groupToggled writes the result into
 * three static fields of that activity. Child taps flip one person with toggle() and touch neither
 * the group flags nor the select-all state. The groups list is shared by reference with the caller
 * and, after any group tap, with lastgroups.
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
import com.selmeRa.module.cjqz.activity.ChooseCy_groupActivity;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;

import java.util.List;

/**
 * 建群选人：学校为父项、人员为子项的可勾选列表。点子项切换该人的勾选；点父项的勾选框把整校人员
 * 设成同一状态，并把结果写回选人界面的全选状态。
 */
public class EList_group_Adapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    /**
     * Kept by reference, not copied; groupToggled passes this same list on to the activity.
     */
    protected List<ChooseBm_M_New> groups;
    private LayoutInflater inflater;

    public EList_group_Adapter(Context context, List<ChooseBm_M_New> groups) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildrenCount();
    }

    @Override
    public ChooseBm_M_New getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ChooseCy_M_New getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
            convertView = inflater.inflate(R.layout.group1, parent, false);
        }
        ChooseBm_M_New group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.school_name)).setText(group.getSchoolname());
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        ImageView check = convertView.findViewById(R.id.chbGroup);
        check.setImageResource(group.isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseBm_M_New g = getGroup(groupPosition);
                g.toggle();
                for (int i = 0; i < g.getChildrenCount(); i++) {
                    g.getChildItem(i).setChecked(g.isChecked());
                }
                // allchecked stays true only if every group is ticked; for example, three groups
                // with one unticked give false.
                boolean allchecked = true;
                for (ChooseBm_M_New each : groups) {
                    if (!each.isChecked()) {
                        allchecked = false;
                    }
                }
                // Runs before notifyDataSetChanged, so the select-all icon and the list update in
                // the same tap.
                groupToggled(allchecked);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /** 父项勾选后：同步选人界面的全选图标、状态和 lastgroups */
    protected void groupToggled(boolean allchecked) {
        // check_all is used without a null check, so it must refer to a view before any group is
        // tapped.
        ChooseCy_groupActivity.check_all.setImageResource(allchecked ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        ChooseCy_groupActivity.status = allchecked;
        // Stores a reference, so later ticks made through this adapter also show through
        // lastgroups.
        ChooseCy_groupActivity.lastgroups = groups;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child1, parent, false);
        }
        ChooseCy_M_New p = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(p.getName());
        ((TextView) convertView.findViewById(R.id.item_bumen)).setText("".equals(p.getBm()) || p.getBm() == null ? "" : "  （" + p.getBm() + "）");
        ((TextView) convertView.findViewById(R.id.item_zhiwu)).setText(p.getZw());
        ((ImageView) convertView.findViewById(R.id.chbChild)).setImageResource(p.isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Flips only this person; group flags and the select-all state stay unchanged.
        getChild(groupPosition, childPosition).toggle();
        notifyDataSetChanged();
        return true;
    }
}
