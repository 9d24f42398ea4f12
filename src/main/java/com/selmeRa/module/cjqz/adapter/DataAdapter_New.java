/*
 * Feeds an ExpandableListView with two levels. Each entry of the list given to the constructor is
 * a group row, and the entries from its getCylist() are that group's child rows. Group rows show a
 * name, an arrow that follows the expansion state and a checkbox image. Tapping that checkbox
 * toggles the group and copies its new state to all of its children, then recomputes whether every
 * group is checked. It writes that result and the list into static fields of
 * ChooseCy_groupActivity before redrawing. Child rows show a circle-cropped image loaded with
 * Glide, three text fields and a checkbox image taken from isChecked().
 */
package com.selmeRa.module.cjqz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.activity.ChooseCy_groupActivity;
import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.takePhoto.GlideCircleTransform;

import java.util.List;

public class DataAdapter_New extends BaseExpandableListAdapter {

    /**
     * The caller's list is kept by reference, so toggles made here change the same bean objects
     * the caller holds.
     */
    private List<ChooseBm_M_New> mDatas;
    private Context context;
    private LayoutInflater inflater;
    private RequestManager glideRequest;

    //定义一个构造函数来使用数据
    public DataAdapter_New(List<ChooseBm_M_New> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    //重写ExpandableListAdapter中的各个方法
    @Override
    public int getGroupCount() {
        return this.mDatas.size();
    }

    //获取当前父项下的子项个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative group position returns zero children instead of indexing into the list.
        if (groupPosition < 0)
            return 0;
        else
            return this.mDatas.get(groupPosition).getCylist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mDatas.get(groupPosition).getCylist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //对一级条目进行重新构造
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View itemView;
        // Tag 0 marks a view that was inflated here as a group row. A recycled view is reused only
        // when it carries that tag; otherwise a fresh group1 layout is inflated and tagged.
        if (convertView != null && ((Integer) convertView.getTag()) == 0) {
            itemView = convertView;
        } else {
            itemView = inflater.inflate(R.layout.group1, null);
            itemView.setTag(0);
        }
        final TextView text = itemView.findViewById(R.id.school_name);
        ImageView iv_arrow = itemView.findViewById(R.id.arrow);
        ImageView checkBox = itemView.findViewById(R.id.chbGroup);
        Logger.d("school========" + mDatas.get(groupPosition).getSchoolname());
        // Both branches set the same text and checkbox image. Only the arrow differs: arrow_down
        // when the group is expanded, arrow_right when it is collapsed.
        if (isExpanded) {//ture is Expanded or false is not isExpanded
            text.setText(mDatas.get(groupPosition).getSchoolname());
            checkBox.setImageResource(mDatas.get(groupPosition).isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
            iv_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            text.setText(mDatas.get(groupPosition).getSchoolname());
            checkBox.setImageResource(mDatas.get(groupPosition).isChecked() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
            iv_arrow.setImageResource(R.drawable.arrow_right);
        }


        // A new listener bound to this position is attached on every call. A recycled row
        // therefore toggles the group it currently shows, not the one it showed before.
        checkBox.setOnClickListener(new Group_CheckBox_Click(groupPosition));

        return itemView;
    }

    //对二级条目进行重新构造
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView != null) {
            itemView = convertView;
        } else {
            itemView = inflater.inflate(R.layout.child1, null);
        }
        ImageView mIcon = itemView.findViewById(R.id.img);//头像
        TextView mChildName = itemView.findViewById(R.id.item_name);//姓名
        TextView mBumen = itemView.findViewById(R.id.item_bumen);//部门
        TextView mZhiwu = itemView.findViewById(R.id.item_zhiwu);//职务
        ImageView checkBox = itemView.findViewById(R.id.chbChild);

        // The child bean is read straight from the group's getCylist(), so childPosition must be
        // within the size that getChildrenCount reported.
        ChooseCy_M_New p = this.mDatas.get(groupPosition).getCylist().get(childPosition);
        String url = General.format_img_lxr + p.getTximage();
        Logger.d("url===========" + url);
        // The request shows forman while loading and on error, and GlideCircleTransform crops the
        // image into a circle. The field is overwritten on every bind.
        glideRequest = Glide.with(context);
        glideRequest.load(url)
                .apply(new RequestOptions()
                        .fitCenter()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.forman)
                        .error(R.drawable.forman)
                )
                .into(mIcon);
        mChildName.setText(p.getName());
        // An empty value is shown as it is. Anything else gets two leading spaces and full-width
        // parentheses, so "X" is shown as "  （X）".
        if ("".equals(p.getBm())) {
            mBumen.setText(p.getBm());
        } else {
            mBumen.setText("  （" + p.getBm() + "）");
        }
        mZhiwu.setText(p.getZw());
        if (p.isChecked()) {
            checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            checkBox.setImageResource(R.drawable.checkbox_no);
        }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 全选   groupItemslistener实现CheckBox的监听
     */
    class Group_CheckBox_Click implements View.OnClickListener {
        /**
         * Holds the group position captured when the row was bound, read back on each tap.
         */
        private int groupPosition;

        Group_CheckBox_Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public void onClick(View v) {
            //当父项的选择状态改变时，子项的选择状态也会发生改变，改变后的状态和父项一致
            mDatas.get(groupPosition).toggle();
            int childrenCount = mDatas.get(groupPosition).getChildrenCount();
            final boolean groupIsChecked = mDatas.get(groupPosition).isChecked();
            for (int i = 0; i < childrenCount; i++) {
                mDatas.get(groupPosition).getChildItem(i).setChecked(groupIsChecked);
            }
            // The result stays true only if no group is unchecked, so an empty list also gives
            // true. For example, with group A checked and group B unchecked the loop sets false,
            // and check_all shows checkbox_no.
            boolean allchecked = true;
            for (int j = 0; j < mDatas.size(); j++) {
                if (!mDatas.get(j).isChecked()){
                    allchecked = false;
                }
            }
            if (allchecked){
                ChooseCy_groupActivity.check_all.setImageResource(R.drawable.checkbox_yes);
            }else {
                ChooseCy_groupActivity.check_all.setImageResource(R.drawable.checkbox_no);
            }
            ChooseCy_groupActivity.status = allchecked;
            // The activity receives this same list object, not a copy, so it sees the checked
            // states set above.
            ChooseCy_groupActivity.lastgroups = mDatas;

            // The redraw is needed so that group and child rows rebind and show the changed
            // checkbox images.
            DataAdapter_New.this.notifyDataSetChanged();
        }
    }

}
