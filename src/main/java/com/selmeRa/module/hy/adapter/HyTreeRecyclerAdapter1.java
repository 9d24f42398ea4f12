/*
 * Binds the nodes of a tree-shaped person picker into rows, each with an icon, a checkbox and a
 * name. Checkbox changes are routed to Tree_Hy_MainActivity1. The longer constructor stores the
 * handler, the activity and roleid, which the checkbox listener uses. The three-argument
 * constructor sets none of these. On every check change, the node's state is stored both in
 * mAllNodes at the bound position and through setChecked. The activity is then told to add the
 * node to, or remove it from, its selected people.
 */
package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.hy.activity.Tree_Hy_MainActivity1;
import com.selmeRa.module.hy.bean.XzryBean;

import java.util.ArrayList;
import java.util.List;

public class HyTreeRecyclerAdapter1 extends HYTreeRecyclerAdapter11 {
    public static int temp = -1;
    private Handler mhandler;
    private Tree_Hy_MainActivity1 activity1;
    private String roleid;

    public HyTreeRecyclerAdapter1(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }


    public HyTreeRecyclerAdapter1(RecyclerView mTree, Tree_Hy_MainActivity1 context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand, Handler mhandler, String roleid) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.mhandler = mhandler;
        // Field initializers, including datas = new ArrayList, run before this constructor body,
        // so this assignment replaces that empty list with the caller's list.
        this.datas = datas;
        this.activity1 = context;
        this.roleid = roleid;
    }

    View itemView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater.from(mContext);
        itemView = LayoutInflater.from(mContext).inflate(R.layout.treeview_list_item, null);
        MyHoder holder = new MyHoder(itemView);
        // The holder is kept out of the recycle pool, so a holder bound to one node is not later
        // handed to a different node with its old listener still attached.
        holder.setIsRecyclable(false);
        return holder;
    }

    int expendposition = 0;
    List<Node> childDatas = new ArrayList<Node>();
    private List<Node> datas = new ArrayList<Node>();

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, final int position) {
        MyHoder viewHolder = (MyHoder) holder;

        //设置内容
        if (node.getIcon() == -1) {
            viewHolder.id_treenode_icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.id_treenode_icon.setVisibility(View.VISIBLE);
            viewHolder.id_treenode_icon.setImageResource(node.getIcon());
        }

        // The checked state is restored before the listener below is attached. Restoring it
        // therefore does not run this bind's listener.
        if (node.isChecked()) {
            Log.d("-=------", "onBindViewHolder: =======走哈哈哈");
            viewHolder.id_treeNode_check.setChecked(true);
        } else {
            Log.d("-=------", "onBindViewHolder: =======走哈哈哈啊啊啊啊");
            viewHolder.id_treeNode_check.setChecked(false);
        }

        viewHolder.id_treeNode_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("-=------", "onCheckedChanged: " + b);
                // isClick works as a one-shot skip. When it is false, the top-level handling is
                // bypassed for this one change and the flag is set to true, so later changes on
                // the node go through it.
                if (node.isClick()) {
                    // Only checking a node whose pId is "-1" (a top-level node) starts the bulk
                    // handling, and getpId() must not be null here. In search mode (isSs), each
                    // entry in activity1.mDatas whose isSelect is "1" is added to activity1.ry as
                    // an XzryBean of id, pId and name. Otherwise jiuJiu is called with the node,
                    // roleid and 0.
                    if (b && node.getpId().equals("-1")) {
                        if (activity1.isSs) {
                            for (int i = 0; i < activity1.mDatas.size(); i++) {
                                if ("1".equals(activity1.mDatas.get(i).getIsSelect())) {
                                    activity1.ry.add(new XzryBean("" + activity1.mDatas.get(i).getId(), "" + activity1.mDatas.get(i).getpId(), activity1.mDatas.get(i).getName()));
                                }
                            }
                        } else {
                            activity1.jiuJiu(node, roleid, 0);
                        }
                    }

                } else {
                    node.setClick(true);
                }

                // The position captured at bind time is used as the index into mAllNodes. It has
                // to still point at this node when the box changes.
                if (b) {//选中条目
                    mAllNodes.get(position).setChecked(true);
                    setChecked(node, b);
                } else {//取消选中
                    mAllNodes.get(position).setChecked(false);
                    setChecked(node, b);
                }
                // removeRy also receives the bind-time position, so the activity can locate the
                // entry to drop.
                if (b) {//是否显示底部选择已选
                    activity1.addRy(node);
                } else {//将已选人员从底部移除
                    activity1.removeRy(node, position);
                }
            }
        });
        viewHolder.id_treenode_name.setText(node.getName());//item_name
        //noinspection ResourceType
        holder.itemView.setTag(position);
    }

    class MyHoder extends RecyclerView.ViewHolder {
        public TextView id_treenode_name;
        private CheckBox id_treeNode_check;
        public ImageView id_treenode_icon;
        public TextView zhiwu;
        public TextView bumen11;

        public MyHoder(View itemView) {
            super(itemView);
            id_treeNode_check = itemView.findViewById(R.id.id_treeNode_check);
            id_treenode_name = itemView.findViewById(R.id.id_treenode_name);
            id_treenode_icon = itemView.findViewById(R.id.id_treenode_icon);
            zhiwu = itemView.findViewById(R.id.zhiwu);
            bumen11 = itemView.findViewById(R.id.bumen);
        }

    }
}
