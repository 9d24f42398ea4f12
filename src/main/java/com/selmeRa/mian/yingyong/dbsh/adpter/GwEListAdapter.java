/*
 * Shows a two-level expandable list of GwGroup groups and their GwChild children, each child row
 * with a checkbox. The state value fixed at construction decides how group rows look. With state 0
 * each group shows a checkbox mirroring its flag and the expand arrow is hidden; with any other
 * value only the arrow is shown. Rows reuse convertView, and every widget is reset on each call,
 * so recycled views carry nothing over. Child rows show their title cut at the first "*".
 */
package com.selmeRa.mian.yingyong.dbsh.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.yingyong.dbsh.bean.GwChild;
import com.selmeRa.mian.yingyong.dbsh.bean.GwGroup;

import java.util.ArrayList;

public class GwEListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<GwGroup> groups;
    /**
     * 0 shows group checkboxes with the arrow hidden; any other value hides the checkbox and
     * leaves the arrow.
     */
    private int state;

    public GwEListAdapter(Context context, ArrayList<GwGroup> groups, int state) {
        this.context = context;
        this.groups = groups;
        this.state = state;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItem(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, unique only within their own group.
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildrenCount();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GwGroup group = (GwGroup) getGroup(groupPosition);
        // Inflates only when no view is offered for reuse; the lookups below run on every call so
        // a reused view is fully reset.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gw_group_layout, null);
        }
        ImageView img = convertView.findViewById(R.id.ex);
        // A group with no children always shows the collapsed icon, even when expanded; otherwise
        // the icon follows isExpanded.
        if (groups.get(groupPosition).getChildrenCount() == 0) {
            img.setImageResource(R.drawable.tree_econpand);
        } else {
            if (isExpanded) {
                img.setImageResource(R.drawable.tree_expand);
            } else {
                img.setImageResource(R.drawable.tree_econpand);
            }
        }

        TextView tv = convertView.findViewById(R.id.tvGroup);
        CheckBox gck = convertView.findViewById(R.id.tv_G_Check);

        // state never changes after construction, so every group row of one adapter takes the same
        // branch.
        if (state == 0) {
            img.setVisibility(View.INVISIBLE);
            gck.setVisibility(View.VISIBLE);
            // Only mirrors the group's flag; no listener is attached here.
            gck.setChecked(group.isgcheck());

        } else {
            gck.setVisibility(View.GONE);
        }
        tv.setText(group.getTitle());
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GwChild child = groups.get(groupPosition).getChildItem(childPosition);
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gw_child_layout, null);
        }
        TextView tv = convertView.findViewById(R.id.tvChild);
        convertView.findViewById(R.id.kong).setVisibility(View.VISIBLE);
        CheckBox cck = convertView.findViewById(R.id.tvCheck);

        // Both branches set the checkbox because a reused child view keeps the last checked state.
        if (child.isccheck()) {
            cck.setChecked(true);
        } else {
            cck.setChecked(false);

        }
        String nameid=child.getTitle();
        Log.e("EListAdapter", "getGroupView:   " + nameid);
        // Keeps the text before the first "*", e.g. "abc*12" shows "abc"; a title without "*" is
        // shown whole.
        if(nameid.indexOf("*")!=-1){
            nameid=nameid.substring(0,nameid.indexOf("*"));
        }
        tv.setText(nameid);
        // Applied on every bind so the child text is always drawn bold.
        tv.getPaint().setFakeBoldText(true);
        return convertView;
    }

}
