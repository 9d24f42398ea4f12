package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.module.gzrz.adapter.TreeRecyclerAdapter;
import com.selmeRa.module.gzrz.tools.Node;

import java.util.List;

/**
 * Tree adapter with check boxes: checking a node checks the nodes under it. Its node list is
 * published in TreeRecyclerAdapter11.mAllNodes.
 */
public abstract class HYTreeRecyclerAdapter11 extends TreeRecyclerAdapter {

    public HYTreeRecyclerAdapter11(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public HYTreeRecyclerAdapter11(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel,
                                   int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        TreeRecyclerAdapter11.mAllNodes = mAllNodes;
    }

    /**
     * Sets node and every node under it to checked, then redraws the rows.
     */
    public void setChecked(final Node node, boolean checked) {
        mark(node, checked);
        mTree.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void mark(Node node, boolean checked) {
        node.setChecked(checked);
        for (Object child : node.getChildren()) {
            mark((Node) child, checked);
        }
    }
}
