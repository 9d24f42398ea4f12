/*
 * Shows departments (ChooseBm_M) as groups and their members (ChooseCy_M) as children of an
 * ExpandableListView. A tap on a member flips its checked flag and adds or removes its id and name
 * in the static lists ZlJsr1Activity.xzryidlist and xzrynamelist. Those two lists therefore hold
 * the picks this adapter shares with that activity. Every row is inflated anew on each call;
 * convertView is not reused.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.zlxd.ZlJsr1Activity;
import com.selmeRa.module.cjqz.bean.ChooseBm_M;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;

import java.util.List;

/**
 * 管理团队某单位下的分组及其成员。点选成员切换勾选，勾选的成员记入 ZlJsr1Activity 的已选人员。
 */
public class ExpandviewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept as given; the checked flags live on the ChooseCy_M objects inside it.
     */
    private List<ChooseBm_M> list;

    public ExpandviewAdapter(Context context, List<ChooseBm_M> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list shows as no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChooseCy_M> cylist = list.get(groupPosition).getCylist();
        // A department without a member list shows with no children.
        return cylist == null ? 0 : cylist.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getChildItem(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.qzchild_layout, parent, false);
        ((TextView) v.findViewById(R.id.tvChild)).setText(list.get(groupPosition).getBmmc());
        // Group rows reuse the child layout with the check image hidden.
        v.findViewById(R.id.chbChild).setVisibility(View.GONE);
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.qzchild_layout, parent, false);
        final ChooseCy_M child = list.get(groupPosition).getChildItem(childPosition);
        ((TextView) v.findViewById(R.id.tvChild)).setText(child.getName());
        ImageView check = v.findViewById(R.id.chbChild);
        // The image mirrors the member's flag each time the row is drawn.
        check.setImageResource(child.isChecked() ? R.drawable.checked1 : R.drawable.unchecked1);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, and its new value chooses between adding and
                // removing.
                child.setChecked(!child.isChecked());
                if (child.isChecked()) {
                    ZlJsr1Activity.xzryidlist.add(child.getId());
                    ZlJsr1Activity.xzrynamelist.add(child.getName());
                } else {
                    // remove with a String argument drops only the first equal element; e.g. ids
                    // [a, b, a] minus a leave [b, a].
                    ZlJsr1Activity.xzryidlist.remove(child.getId());
                    ZlJsr1Activity.xzrynamelist.remove(child.getName());
                }
                // Redraws so the check image shows the new state.
                notifyDataSetChanged();
            }
        });
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
