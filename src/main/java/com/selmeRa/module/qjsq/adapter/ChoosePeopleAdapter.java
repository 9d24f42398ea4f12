/*
 * Draws each row of the choose-people tree and picks one of two layouts per node from its isSelect
 * value. Person nodes (isSelect "1", as GetPeopleConnection builds them) show the child layout
 * with name, department and position. Every other node, such as the units GetDepartmentConnection
 * builds, shows the father layout with its name and expand arrow. Expansion, the node list and the
 * checked flags live in the library base class, and binding here only reads node state.
 */
package com.selmeRa.module.qjsq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.multilevel.treelist.Node;
import com.selmeRa.R;

import java.util.List;

/**
 * 选择人
 */

 public class ChoosePeopleAdapter  extends com.multilevel.treelist.TreeRecyclerAdapter {

    private Context context;

    /**
     * Passes the expand and collapse icon resources to the base class, which decides what getIcon
     * returns for each node.
     */
    public ChoosePeopleAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
        this.context = context;
    }

    public ChoosePeopleAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
        this.context = context;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflated row's own layout_ attributes are dropped, so the layout
        // manager supplies default layout params.
        return new MyHoder(View.inflate(mContext, R.layout.department,null));
    }

    @Override public void onBindViewHolder(final Node node, RecyclerView.ViewHolder holder, int position) {
        MyHoder viewHolder = (MyHoder) holder;
        // An icon of -1 marks a node with no arrow. INVISIBLE rather than GONE keeps the arrow's
        // space, so names stay aligned.
        if(node.getIcon() ==-1){
            viewHolder.arrow.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.arrow.setImageResource(node.getIcon());
        }

        //显示选中和不选中
        if(node.isChecked()){
            viewHolder.choose_iv.setImageResource(R.drawable.checkbox_yes);
        }else{
            viewHolder.choose_iv.setImageResource(R.drawable.checkbox_no);
        }

        if("1".equals(node.getIsSelect())){
            viewHolder.fatherlayout.setVisibility(View.GONE);
            viewHolder.childlayout.setVisibility(View.VISIBLE);
            viewHolder.mChildName.setText(node.getName());
            // An empty department or position is hidden with GONE, so no blank gap is left in the
            // row.
            if(Validate.isNull(node.getBm()))
            {
                viewHolder.mBumen.setVisibility(View.GONE);
            }else{
                viewHolder.mBumen.setVisibility(View.VISIBLE);
                viewHolder.mBumen.setText(node.getBm());
            }
            if(Validate.isNull(node.getZw()))
            {
                viewHolder.mZhiwu.setVisibility(View.GONE);
            }else{
                viewHolder.mZhiwu.setVisibility(View.VISIBLE);
                // The position is wrapped in parentheses, so a value X appears as "(X)".
                viewHolder.mZhiwu.setText("("+node.getZw()+")");
            }
        }else{
            viewHolder.fatherlayout.setVisibility(View.VISIBLE);
            viewHolder.childlayout.setVisibility(View.GONE);
            viewHolder.department_name.setText(node.getName());
        }

    }

    /**
     * Holds the views from both halves of R.layout.department; onBindViewHolder shows exactly one
     * half per node.
     */
    class MyHoder extends RecyclerView.ViewHolder{

        public TextView department_name,mChildName,mBumen,mZhiwu;
        public ImageView arrow,choose_iv;

        public RelativeLayout fatherlayout,childlayout;

        public MyHoder(View v) {
            super(v);

            fatherlayout = v.findViewById(R.id.father_layout);
            department_name = v.findViewById(R.id.department_name);
            arrow = v.findViewById(R.id.arrow);

            childlayout = v.findViewById(R.id.child_layout);
            mChildName = v.findViewById(R.id.item_name);
            mBumen = v.findViewById(R.id.item_bumen);
            mZhiwu = v.findViewById(R.id.item_zhiwu);
            choose_iv = v.findViewById(R.id.choose_iv);
        }
    }
}
