/*
 * Binds the tree of units and people used for picking recipients, keeping each row's checkbox, the
 * node list and the hosting screen in step. The longer constructor wires a node click to
 * Tree_MainActivity.loadChild, so a unit's people are fetched on demand. Checkbox changes are
 * reported back through chooseRy and removeRy before the base class's setChecked is applied. Rows
 * are inflated fresh and kept out of the recycle pool. The shorter constructor sets no activity,
 * handler or role id and installs no click listener, so it gets no lazy loading and no activity
 * callbacks.
 */
package com.selmeRa.module.qjsq.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzrz.adapter.OnTreeNodeClickListener;
import com.selmeRa.module.gzrz.tools.Node;
import com.selmeRa.module.qjsq.activity.Tree_MainActivity;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerAdapter extends com.selmeRa.util.TreeRecyclerAdapter {
    public static int temp = -1;
    private View itemView;
    int expendposition = 0;
    List<com.selmeRa.module.gzrz.tools.Node> childDatas = new ArrayList<com.selmeRa.module.gzrz.tools.Node>();
    private List<com.selmeRa.module.gzrz.tools.Node> datas = new ArrayList<com.selmeRa.module.gzrz.tools.Node>();
    private Handler mhandler;
    /**
     * Null when the four-argument constructor is used; the checkbox handling tests for this before
     * each call.
     */
    private Tree_MainActivity activity1;
    /**
     * The role id sent to loadChild with every lazy load.
     */
    private String roleid;

    public TreeRecyclerAdapter(RecyclerView mTree, Activity context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    public TreeRecyclerAdapter(RecyclerView mTree, Tree_MainActivity context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand, Handler mhandler, String roleid) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.mhandler = mhandler;
        this.datas = datas;
        this.activity1 = context;
        this.roleid = roleid;
        // A unit (isHasChild "0") whose people are not loaded yet asks the screen to load them.
        setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                if ("0".equals(node.getIsHasChild()) && !node.isfirst() && node.isLeaf()) {
                    activity1.loadChild(node, position, TreeRecyclerAdapter.this.roleid);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(mContext);
        itemView =LayoutInflater.from(mContext).inflate(R.layout.treeview_list_item,null);
        MyHoder holder = new MyHoder(itemView);
        // Keeps each holder out of the shared pool, so a holder whose checkbox listener captured
        // one position is not handed to another row through recycling.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, final int position) {
        final MyHoder viewHolder = (MyHoder) holder;
        if(node.getIcon() ==-1){
            ((MyHoder) holder).id_treenode_icon.setVisibility(View.INVISIBLE);
        }else{
            ((MyHoder) holder).id_treenode_icon.setVisibility(View.VISIBLE);
            ((MyHoder) holder).id_treenode_icon.setImageResource(node.getIcon());
        }


        // The checked state is set before the new listener below is attached. On a holder that was
        // bound before, this change therefore reaches the previous listener.
        if(node.isChecked()){
            viewHolder.id_treeNode_check.setChecked(true);
        }else{
            viewHolder.id_treeNode_check.setChecked(false);
        }
        // The listener captures this bind's node and position. It sets the flag at that index of
        // mAllNodes, tells the activity to add or remove the person, then calls the base
        // setChecked with the same node.
        viewHolder.id_treeNode_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mAllNodes.get(position).setChecked(true);
                    if (activity1 != null) activity1.chooseRy(node);
                    setChecked(node, isChecked);
                }else{
                    mAllNodes.get(position).setChecked(false);
                    if (activity1 != null) activity1.removeRy(node);
                    setChecked(node, isChecked);
                }
            }
        });

        viewHolder.id_treenode_name.setText(node.getName());
        // Tagging the row with its position lets code that holds only the view find which item it
        // shows.
        holder.itemView.setTag(position);

    }

    class MyHoder extends RecyclerView.ViewHolder {
        private CheckBox id_treeNode_check;
        public TextView id_treenode_name;
        public ImageView id_treenode_icon;

        public MyHoder(View itemView) {
            super(itemView);

            id_treeNode_check = itemView.findViewById(R.id.id_treeNode_check);
            id_treenode_name = itemView.findViewById(R.id.id_treenode_name);
            id_treenode_icon = itemView.findViewById(R.id.id_treenode_icon);

        }
    }
}
