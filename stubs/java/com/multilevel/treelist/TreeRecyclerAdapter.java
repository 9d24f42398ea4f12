/* Stand-in for the multilevel tree list library (com.multilevel.treelist, not served on Maven Central): a
 * RecyclerView adapter over a tree of Nodes, showing the rows whose parents are all expanded, indented by level.
 * A tap on a row with children opens or closes it, then the OnTreeNodeClickListener is told. */
package com.multilevel.treelist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /** Every row, in the order given. */
    private final List<Node> mAllNodes = new ArrayList<>();
    /** The rows shown, in tree order. */
    private final List<Node> mNodes = new ArrayList<>();
    private final int defaultExpandLevel;
    private final int iconExpand;
    private final int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        add(datas);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /** Adds rows (e.g. children fetched for a row); they hang under the row whose id is their pId. */
    public void addData(List<Node> datas) {
        add(datas);
        notifyDataSetChanged();
    }

    /** Opens or closes the shown row at position; a row without children stays as it is. */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (!node.getChildren().isEmpty()) {
            node.setExpand(!node.isExpand());
            refreshVisible();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Node node = mNodes.get(position);
        int indent = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        holder.itemView.setPadding(node.getLevel() * indent, 3, 3, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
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

    private void add(List<Node> datas) {
        mAllNodes.addAll(datas);
        for (Node node : mAllNodes) {
            node.setParent(null);
            node.getChildren().clear();
        }
        for (Node child : mAllNodes) {
            if (child.getpId() == null) {
                continue;
            }
            for (Node parent : mAllNodes) {
                if (parent != child && child.getpId().equals(parent.getId())) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        for (Node node : datas) {
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        refreshVisible();
    }

    private void refreshVisible() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            if (node.getParent() == null) {
                addVisible(node);
            }
        }
    }

    private void addVisible(Node node) {
        if (node.hasChildren()) {
            node.setIcon(node.isExpand() ? iconExpand : iconNoExpand);
        } else {
            node.setIcon(-1);
        }
        mNodes.add(node);
        if (node.isExpand()) {
            for (Object child : node.getChildren()) {
                addVisible((Node) child);
            }
        }
    }
}
