/*
 * Extends the gzrz TreeRecyclerAdapter with its own row layout and two hooks into the hosting
 * screen. mContext is cast to Tree_MainActivity1, so this adapter works only inside that activity.
 * The node-click listener set in the constructor may ask the activity to load children with the
 * roleid given here, and each bound check box sends picks and removals to the same activity.
 */
package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzrz.adapter.OnTreeNodeClickListener;
import com.selmeRa.module.gzrz.adapter.TreeRecyclerAdapter;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.hy.activity.Tree_MainActivity1;

import java.util.List;

/**
 * Org tree of Tree_MainActivity1. Tapping a department (isHasChild "0") whose people are not loaded
 * yet asks the screen to load them for the current role (the reply comes to the screen's handler);
 * ticking a row picks the person, or the people under the department, through the screen.
 */
public class TreeRecyclerAdapter2 extends TreeRecyclerAdapter {
    private Handler handler;
    private String roleid;

    public TreeRecyclerAdapter2(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel,
                                int iconExpand, int iconNoExpand, Handler handler, String roleid) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.handler = handler;
        this.roleid = roleid;
        setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // All three must hold: isHasChild equal to "0", isfirst false and isLeaf true, so
                // a node with isHasChild "1" never triggers a load. The roleid is read through the
                // qualified TreeRecyclerAdapter2.this so that the anonymous listener uses the
                // adapter's field.
                if ("0".equals(node.getIsHasChild()) && !node.isfirst() && node.isLeaf()) {
                    ((Tree_MainActivity1) mContext).loadChild(node, position, TreeRecyclerAdapter2.this.roleid);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.hy_tree_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        final MyHolder viewHolder = (MyHolder) holder;
        viewHolder.tree_name.setText(node.getName());
        // An icon value of -1 means no icon. The view becomes INVISIBLE rather than GONE, so it
        // keeps its space and names stay aligned whether or not a row has an icon.
        if (node.getIcon() == -1) {
            viewHolder.tree_icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tree_icon.setVisibility(View.VISIBLE);
            viewHolder.tree_icon.setImageResource(node.getIcon());
        }
        // Clears any checked-change listener before setChecked, so setting a recycled box to this
        // node's state cannot fire a listener that belongs to another node.
        viewHolder.tree_check.setOnCheckedChangeListener(null);
        viewHolder.tree_check.setChecked(node.isChecked());
        // A click listener runs only when the user taps, unlike a checked-change listener, so
        // binding never calls chooseRy or removeRy.
        viewHolder.tree_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new state into the node first, so the tick survives when the
                // row is recycled and bound again.
                node.setChecked(viewHolder.tree_check.isChecked());
                if (node.isChecked()) {
                    ((Tree_MainActivity1) mContext).chooseRy(node);
                } else {
                    ((Tree_MainActivity1) mContext).removeRy(node);
                }
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView tree_icon;
        CheckBox tree_check;
        TextView tree_name;

        public MyHolder(View itemView) {
            super(itemView);
            tree_icon = itemView.findViewById(R.id.tree_icon);
            tree_check = itemView.findViewById(R.id.tree_check);
            tree_name = itemView.findViewById(R.id.tree_name);
        }
    }
}
