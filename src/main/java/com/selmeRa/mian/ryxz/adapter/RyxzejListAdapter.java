/*
 * Shows a flat list of Ryxzej_M entries. Each row has a name, a bracketed department and a
 * position line whose content depends on the lx mode string, plus a checkbox image. Tapping a
 * row's items layout toggles that entry through handleClick and redraws the whole list, so the
 * checked state lives in the beans of the list passed to the constructor.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class RyxzejListAdapter extends RecyclerView.Adapter<RyxzejListAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private final String TAG = "RyxzejListAdapter";
    private Context context;
    private List<Ryxzej_M> ItemBeans;
    /**
     * Mode string that selects how the department and position lines are filled in
     * onBindViewHolder.
     */
    private String lx;
    ViewHolder vh;
    View v;

    //define interface

    public static interface MyItemClickListener {
        public void onItemClick(View view , int postion);
    }

    public static interface MyItemLongClickListener{
        public void onItemLongClick(View view,int postion);
    }

    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    /**
     * Holds the views of one child_layoutnew row, including the items layout that receives the
     * toggle click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout items;
        TextView tv,bumen,zhiwu;
        ImageView checkBox;
        public ViewHolder(View convertView) {
            super(convertView);
            tv = convertView.findViewById(R.id.tvChild);
            bumen = convertView.findViewById(R.id.bumen);
            zhiwu = convertView.findViewById(R.id.zhiwu);
            checkBox = convertView.findViewById(R.id.chbChild);
            items = convertView.findViewById(R.id.items);
        }
    }


    public RyxzejListAdapter(Context context, List<Ryxzej_M> cnmcLiss,String lx) {
        this.context = context;
        this.ItemBeans = cnmcLiss;
        this.lx = lx;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but left unattached, since RecyclerView
        // attaches rows itself.
        v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew, parent, false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int groupPosition) {
       final Ryxzej_M child = ItemBeans.get(groupPosition);
        holder.tv.setText(child.getName());
        // In "zljsr_bmzr" mode the position line is hidden. In "gzhbcsr" mode it reads school then
        // the position in brackets, e.g. "A(B)". Otherwise it shows the position alone. A null
        // department still prints as "(null)" through string concatenation.
        if("zljsr_bmzr".equals(lx)){
            holder.bumen.setText("("+child.getBumen()+")");
            holder.zhiwu.setVisibility(View.GONE);
        }else if("gzhbcsr".equals(lx)){
            holder.bumen.setText("("+child.getBumen()+")");
            holder.zhiwu.setText(child.getSchool()+"("+child.getZhiwu()+")");
        }else {
            holder.bumen.setText("("+child.getBumen()+")");
            holder.zhiwu.setText(child.getZhiwu());
        }
        // The checkbox image simply mirrors the bean's checked flag, so toggling the bean and
        // rebinding is enough to update it.
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }

        // The toggle listener goes on the items layout, not on the checkbox image, so a tap
        // anywhere on that layout toggles the entry.
        holder.items.setOnClickListener(new Child_CheckBox_Click( groupPosition));
        // Stores the bound position on the row view.
        holder.itemView.setTag(groupPosition);

    }



    //获取数据的数量
    @Override
    public  int getItemCount(){
        // A null list yields zero rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * Row-level clicks registered in onCreateViewHolder arrive here and do nothing; toggling is
     * handled by the items listener.
     */
    @Override
    public void onClick(View v) {

    }
    @Override
    public boolean onLongClick(View v) {
        // Consumes long clicks, so they do not also count as a plain click.
        return true;
    }
    public void setOnItemClickListener(RyxzejListAdapter.MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(RyxzejListAdapter.MyItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }




    /**
     * Flips the entry, logs its new state and rebinds every row. This is heavier than
     * notifyItemChanged, but it keeps all the checkbox images in step with the beans.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
       Log.e(TAG,"handleClick: ItemBeans.get(childPosition)===="+ ItemBeans.get(childPosition).isChecked());
        notifyDataSetChanged();
    }

    /**
     * Click handler that remembers one row position for handleClick.
     */
    class Child_CheckBox_Click implements View.OnClickListener {
        private int groupPosition;


        Child_CheckBox_Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }
        @Override
        public void onClick(View v) {
            handleClick(groupPosition);
        }
    }


}
