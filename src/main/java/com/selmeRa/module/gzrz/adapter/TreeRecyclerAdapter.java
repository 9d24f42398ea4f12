package com.selmeRa.module.gzrz.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeRa.module.gzrz.tools.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for a tree shown in a RecyclerView. It links the flat node list by pId, keeps the
 * nodes in tree order (each node followed by its children) and shows only the nodes whose
 * ancestors are all expanded. Tapping a row expands or collapses it and then reports the node to
 * the OnTreeNodeClickListener. Subclasses draw the rows.
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mContext;
    protected RecyclerView mTree;
    /** Every node in tree order. */
    protected List<Node> mAllNodes = new ArrayList<Node>();
    /** The nodes now shown, in tree order; adapter positions index this list. */
    protected List<Node> mNodes = new ArrayList<Node>();
    private int defaultExpandLevel;
    private int iconExpand = -1;
    private int iconNoExpand = -1;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mTree = mTree;
        this.mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        for (Node node : datas) {
            node.getChildren().clear();
            node.setParent(null);
        }
        link(datas);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Node node = mNodes.get(position);
        holder.itemView.setPadding(node.getLevel() * 30, 3, 3, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                Node clicked = mNodes.get(pos);
                expandOrCollapse(pos);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(clicked, pos);
                }
            }
        });
        onBindViewHolder(node, holder, position);
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Adds nodes (for example the children loaded for a tapped department) under their parents.
     */
    public void addData(List<Node> nodes) {
        link(nodes);
    }

    /**
     * Toggles the node shown at position; a node without children stays as it is.
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refresh();
        }
    }

    private void link(List<Node> nodes) {
        List<Node> all = new ArrayList<Node>(mAllNodes);
        all.addAll(nodes);
        for (Node node : nodes) {
            for (Node other : all) {
                if (other != node && other.getId() != null && other.getId().equals(node.getpId())) {
                    other.getChildren().add(node);
                    node.setParent(other);
                    break;
                }
            }
        }
        mAllNodes.clear();
        for (Node node : all) {
            if (node.getParent() == null) {
                addInOrder(node, 0, nodes);
            }
        }
        refresh();
    }

    private void addInOrder(Node node, int level, List<Node> added) {
        node.setLevel(level);
        if (added.contains(node)) {
            node.setExpand(level < defaultExpandLevel);
        }
        mAllNodes.add(node);
        for (Object child : node.getChildren()) {
            addInOrder((Node) child, level + 1, added);
        }
    }

    private void refresh() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            if (isVisible(node)) {
                if (node.isLeaf()) {
                    node.setIcon(-1);
                } else {
                    node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
                }
                mNodes.add(node);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isVisible(Node node) {
        Node parent = node.getParent();
        while (parent != null) {
            if (!parent.isExpand()) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }
}
