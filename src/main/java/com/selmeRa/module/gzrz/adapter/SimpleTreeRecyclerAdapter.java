/*
 * Shows tree nodes as rows with an optional icon and a label. Tapping a label records that node as
 * the selection: its id and name go into the static sparse array on CxFragmentNew, and the hosting
 * activity finishes. The base TreeRecyclerAdapter owns the context, the node list and the expand
 * state. This subclass only creates the row holder and binds each node's icon, text and click
 * handler to it. A screen that reads CxFragmentNew.sparseArray afterwards finds the id under key 1
 * and the name under key 2.
 */
package com.selmeRa.module.gzrz.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzrz.activity.BmsActivity;
import com.selmeRa.module.gzrz.fragment.CxFragmentNew;
import com.selmeRa.module.gzrz.tools.Node;

import java.util.ArrayList;
import java.util.List;

public class SimpleTreeRecyclerAdapter extends TreeRecyclerAdapter {
    public static int temp = -1;
    private View itemView;
    int expendposition = 0;
    List<Node> childDatas = new ArrayList<>();
    private List<Node> datas = BmsActivity.mDatas;
    private Handler mhandler;
    public SimpleTreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel
            ) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    /**
     * Works like the shorter constructor, but also forwards two icon resource ids to the base
     * class and keeps the given handler.
     */
    public SimpleTreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand, Handler mhandler) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.mhandler = mhandler;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(mContext);
        // Inflating with a null parent means the row root's layout params are not resolved against
        // the RecyclerView.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item, null);
        MyHoder holder = new MyHoder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        MyHoder viewHolder = (MyHoder) holder;
        // An icon value of -1 marks a node with no icon. INVISIBLE, rather than GONE, keeps the
        // icon's space, so the label lines up with rows that have an icon.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        viewHolder.label.setText(node.getName());

        viewHolder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches leave exactly keys 1 and 2 set. Clearing first removes any other
                // keys left from an earlier selection.
                if(CxFragmentNew.sparseArray.size()==0){
                    CxFragmentNew.sparseArray.put(1,node.getId());
                    CxFragmentNew.sparseArray.put(2,node.getName());
                }else {
                    CxFragmentNew.sparseArray.clear();
                    CxFragmentNew.sparseArray.put(1,node.getId());
                    CxFragmentNew.sparseArray.put(2,node.getName());
                }
                // The activity finishes right after the selection is stored, and no result intent
                // is set, so the selection reaches other code only through the static array.
                mContext.finish();
            }
        });
        // Tags the row view with its adapter position so code holding the view can tell which row
        // it is.
        holder.itemView.setTag(position);

    }

    /**
     * Holds the label and icon views, looked up once for each inflated row.
     */
    class MyHoder extends RecyclerView.ViewHolder {

        public TextView label;
        public ImageView icon;

        public MyHoder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.id_treenode_label);
            icon = itemView.findViewById(R.id.icon);
        }
    }

}
