/*
 * Feeds an ExpandableListView with schools as groups and their people as children, reading both
 * straight from the School_M list given to the constructor. Group rows show the name and childnum,
 * with an arrow that follows the expanded state. Child rows load the head image and show the name,
 * department and post. A tap on the head image hands that person's id and phone to the Click set
 * through setClick; if none is set, the tap does nothing.
 */
package com.selmeRa.mian.lianxiren.shishi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.bean.School_M;
import com.selmeRa.util.imageloader.ImageLoaderUtils;

import java.util.List;

/**
 * 组合通讯录：学校为父项（名称、人数），人员为子项（头像、姓名、部门、职务）。点头像经 Click 回调
 * 该人的 id 和电话。
 */
public class DataAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the id and phone of the person whose head image was tapped.
     */
    public interface Click {
        void click(String lxrid, String phone);
    }

    /**
     * Kept as given, not copied; every count and every view is read from it when the list view
     * asks.
     */
    private List<School_M> groups;
    private LayoutInflater inflater;
    /**
     * May stay null; the tap handler checks it at tap time, so setClick may be called after the
     * rows are drawn.
     */
    private Click click;

    public DataAdapter(List<School_M> groups, Context context) {
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    public void setClick(Click click) {
        this.click = click;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Renyuan_M> items = groups.get(groupPosition).getItems();
        // A school without an items list shows as a group with no children instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Renyuan_M getChild(int groupPosition, int childPosition) {
        // Assumes items is non-null; the list view asks only for child positions below
        // getChildrenCount, which is zero when items is null.
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow an item
        // when the list changes.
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
        // Rows are reused, so every field below is set on each call; otherwise a recycled view
        // could still show an earlier school.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group, parent, false);
        }
        School_M school = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.text)).setText("");
        ((TextView) convertView.findViewById(R.id.school_name)).setText(school.getSchoolname());
        ((TextView) convertView.findViewById(R.id.child_num)).setText(school.getChildnum());
        ((ImageView) convertView.findViewById(R.id.arrow)).setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_two, parent, false);
        }
        // Final so the click listener can capture it. Further down, the department shows as two
        // spaces and full-width brackets, e.g. 教务处 becomes "  （教务处）", and null or empty gives
        // empty text.
        final Renyuan_M p = getChild(groupPosition, childPosition);
        ImageView icon = convertView.findViewById(R.id.img);
        // The image path is General.format_img_lxr followed by the person's tximage;
        // R.drawable.headimage is passed as the fallback image.
        ImageLoaderUtils.displayHeadIcon(General.format_img_lxr + p.getTximage(), icon, R.drawable.headimage);
        // A new listener on each bind captures p, so a recycled row reports the person it now
        // shows, not the one it showed before.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(p.getId(), p.getPhone());
                }
            }
        });
        ((TextView) convertView.findViewById(R.id.item_name)).setText(p.getName());
        ((TextView) convertView.findViewById(R.id.item_bumen)).setText(p.getBm() == null || "".equals(p.getBm()) ? "" : "  （" + p.getBm() + "）");
        ((TextView) convertView.findViewById(R.id.item_zhiwu)).setText(p.getZw());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children count as selectable, so child clicks reach the list view's child click
        // listener.
        return true;
    }
}
