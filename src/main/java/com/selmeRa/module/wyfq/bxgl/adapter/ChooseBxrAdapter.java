/*
 * Feeds a two-level expandable list from a list of Bxr_M groups, each exposing its Renyuan_M
 * children through getItems(). Group rows show the group's department name, its child count and an
 * arrow that reflects whether the group is expanded. Child rows show a circular avatar loaded with
 * Glide, the person's name, a bracketed bm/zw line and the phone number. Tapping a child's avatar
 * passes that person's id and phone to the Click callback, so setClick has to be called before
 * rows are tapped. The list passed to the constructor is stored as given and read again on every
 * call.
 */
package com.selmeRa.module.wyfq.bxgl.adapter;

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
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.lianxiren.shishi.PinnedHeaderExpandableListView;
import com.selmeRa.module.takePhoto.GlideCircleTransform;
import com.selmeRa.module.wyfq.bxgl.bean.Bxr_M;

import java.util.List;

public class ChooseBxrAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Group list shared with the caller; every method indexes straight into it, so positions must
     * be in range or the list throws.
     */
    private List<Bxr_M> mDatas;
    private PinnedHeaderExpandableListView listView;
    private RequestManager glideRequest;

    public ChooseBxrAdapter(List<Bxr_M> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getItems().get(childPosition);// 获取数据集合子集中的值
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0; because hasStableIds returns false, the list does not rely on
        // these ids.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.child, null);
        }
        ImageView mIcon = view.findViewById(R.id.img);
        TextView mChildName = view.findViewById(R.id.item_name);
        TextView mBumen = view.findViewById(R.id.item_bumen);
        TextView mZhiwu = view.findViewById(R.id.item_zhiwu);

        // The child is looked up afresh on every bind, so a reused view has all of its fields
        // rewritten below.
        final Renyuan_M p = mDatas.get(groupPosition).getItems().get(childPosition);
        // The avatar URL is the configured prefix with the person's image path appended; the same
        // drawable is shown while loading and on failure, and the result is cropped to a circle.
        String url = General.format_img_lxr + p.getTximage();
        Logger.d("url===========" + url);
        glideRequest = Glide.with(context);
        glideRequest.load(url)
                .apply(new RequestOptions().fitCenter().transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.forman).error(R.drawable.forman))
                .into(mIcon);
        mChildName.setText(p.getName());
        // Example: bm "A" and zw "B" give "  （A B）"; the line is blanked only when Validate.isNull
        // holds for both values.
        if (Validate.isNull(p.getBm()) && Validate.isNull(p.getZw())) {
            mBumen.setText("");
        } else {
            mBumen.setText("  （" + p.getBm() + " " + p.getZw() + "）");
        }

        // An empty phone is replaced by a fixed no-contact-details message.
        if (Validate.isNull(p.getPhone())) {
            mZhiwu.setText("暂无联系方式");
        } else {
            mZhiwu.setText(p.getPhone());
        }

        // A new listener is set on each bind, so it captures this row's person p and not the
        // person a recycled view showed before.
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.click(p.getId(),p.getPhone());
            }
        });
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Negative group positions return 0 rather than indexing the list.
        return groupPosition < 0 ? 0 : mDatas.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view;
        // Only views carrying the Integer tag 0 are reused; every view inflated here gets that
        // tag, so a recycled view with any other tag is replaced by a fresh one.
        if ((convertView != null) && ((Integer) convertView.getTag() == 0)) {
            view = convertView;// 如果缓存视图有并且是我们所需的
        } else {// 否则创建一个新的视图
            view = inflater.inflate(R.layout.group, null);
            view.setTag(0);
        }
        TextView text = view.findViewById(R.id.school_name);
        TextView text_num = view.findViewById(R.id.child_num);
        ImageView iv_arrow = view.findViewById(R.id.arrow);

        Logger.d("school========" + mDatas.get(groupPosition).getDepartmentname());
        // Both branches set the same texts; only the arrow differs, pointing down when expanded
        // and right when collapsed.
        if (isExpanded) {
            text.setText(mDatas.get(groupPosition).getDepartmentname());
            text_num.setText(mDatas.get(groupPosition).getChildnum());
            iv_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            text.setText(mDatas.get(groupPosition).getDepartmentname());
            text_num.setText(mDatas.get(groupPosition).getChildnum());
            iv_arrow.setImageResource(R.drawable.arrow_right);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;// 子节点是否可选中
    }

    /**
     * Receiver of avatar taps; it stays null until setClick is called.
     */
    private Click click;
    public void setClick (Click click) {
        this.click = click;
    }

    /**
     * Receives the tapped person's id and phone exactly as Renyuan_M returns them.
     */
    public interface Click {
        void click(String id, String phone);
    }

}
