/*
 * Renders a multilevel treelist of Node objects on top of the library's TreeRecyclerAdapter, which
 * calls the three-argument onBindViewHolder with the node for each position. A node whose isSelect
 * is "1" is drawn as a contact with a circular avatar, name, department and position, and tapping
 * the avatar opens PersonalInfoActivity for it. Every other node is drawn as a group header with a
 * name, a child count and an arrow icon. Each row layout holds both forms, and binding shows one
 * and hides the other.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeRecyclerAdapter;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.takePhoto.GlideCircleTransform;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;

import java.util.List;

public class TxlTreeRecyclerAdapter extends TreeRecyclerAdapter {
    /**
     * Kept for image loading and starting activities; inflation uses the superclass's mContext.
     */
    private Context context;

    /**
     * Both constructors pass their arguments straight to TreeRecyclerAdapter and keep the context
     * for use in binding.
     */
    public TxlTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.context=context;
    }

    public TxlTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
        this.context=context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the XML root's layout_* attributes are not applied as
        // layout params.
        return new MyHoder(View.inflate(mContext, R.layout.txl_tree_item, null));
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        MyHoder viewHolder= (MyHoder) holder;
        // An icon of -1 hides the arrow with INVISIBLE, which keeps its space so row text stays
        // aligned with rows that show one.
        if (node.getIcon()==-1){
            viewHolder.arrow.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.arrow.setVisibility(View.VISIBLE);

            viewHolder.arrow.setImageResource(node.getIcon());
        }
        // Each bind sets the visibility of both layouts, so a reused holder switches cleanly
        // between contact and group form.
        if ("1".equals(node.getIsSelect())){//是联系人
            viewHolder.fatherlayout.setVisibility(View.GONE);
            viewHolder.childlayout.setVisibility(View.VISIBLE);
            // The avatar URL is General.format_img_lxr plus the node's image path, drawn as a
            // circle, with forman shown while loading and on failure.
            String url= General.format_img_lxr+node.getTximage();
            Logger.d("url==========="+url);
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().fitCenter().transform(new GlideCircleTransform(context)).placeholder(R.drawable.forman).error(R.drawable.forman))
                    .into(viewHolder.mIcon);
            viewHolder.mChildName.setText(node.getName());
            // An empty department shows nothing; otherwise department X appears as "  （X）" with
            // two leading spaces to separate it from the name.
            if ("".equals(node.getBm())){
                viewHolder.mBumen.setText(node.getBm());
            }else {
                viewHolder.mBumen.setText("  （"+node.getBm()+"）");
            }
            viewHolder.mZhiwu.setText(node.getZw());
            // Only the avatar opens the profile; the node id is cast to String for the lxrid
            // extra, so contact nodes must carry String ids.
            viewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(context, PersonalInfoActivity.class);
                    intent.putExtra("lxrid",(String)node.getId());
                    context.startActivity(intent);
                }
            });

        }else {//是分组id
            // Any isSelect other than "1" is treated as a group header.
            viewHolder.fatherlayout.setVisibility(View.VISIBLE);
            viewHolder.childlayout.setVisibility(View.GONE);
            viewHolder.school_name.setText(node.getName());
            viewHolder.child_num.setText(node.getChildnum());
        }
    }
    /**
     * Holds the views of both row forms, the group header and the contact line, looked up once per
     * created row.
     */
    class MyHoder extends RecyclerView.ViewHolder {
        RelativeLayout fatherlayout;
        public TextView school_name;
        public TextView child_num;
        public ImageView arrow;
        LinearLayout childlayout;
        ImageView mIcon;
        TextView mChildName;
        TextView mBumen;
        TextView mZhiwu;

        public MyHoder(View v) {
            super(v);
            fatherlayout = v.findViewById(R.id.father_layout);
            school_name = v.findViewById(R.id.school_name);
            child_num = v.findViewById(R.id.child_num);
            arrow = v.findViewById(R.id.arrow);
            childlayout = v.findViewById(R.id.child_layout);

            mIcon = v.findViewById(R.id.img);//图片
            mChildName = v.findViewById(R.id.item_name);//名字
            mBumen = v.findViewById(R.id.item_bumen);//部门
            mZhiwu = v.findViewById(R.id.item_zhiwu);//职务
        }
    }
}
