package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.util.TreeRecyclerAdapter;

import java.util.List;

/**
 * Tree adapter with check boxes (util.TreeRecyclerAdapter): checking a node checks the nodes under
 * it. Its node list is published in TreeRecyclerAdapter11.mAllNodes.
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
}
