package com.selmeRa.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.module.gzrz.tools.Node;

import java.util.List;

/**
 * Tree adapter with check boxes (qjsq's org-tree picker): the gzrz tree (rows linked by pId, tap
 * to expand or collapse, addData for children loaded later) plus setChecked, which checks or
 * unchecks a node together with every node under it.
 */
public abstract class TreeRecyclerAdapter extends com.selmeRa.module.gzrz.adapter.TreeRecyclerAdapter {

    public TreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    /**
     * Sets node and every node under it to checked, then redraws the rows (posted, as this is
     * called from a row's check listener while it binds or lays out).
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
