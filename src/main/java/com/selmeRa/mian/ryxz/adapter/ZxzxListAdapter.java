/*
 * Backs a RecyclerView of Ryxzej_M entries, each titled by its name with the school, or failing
 * that the department, in parentheses, plus a checkbox image for its checked flag. Tapping a row's
 * items layout toggles the entry in the caller's list and redraws every row. A long press on the
 * row goes to the registered long-click listener, using the position tag written during binding,
 * while a plain row click does nothing.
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

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class ZxzxListAdapter extends RecyclerView.Adapter<ZxzxListAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private List<Ryxzej_M> ItemBeans;  //全部数据
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private static final String TAG = "RcapListAdapter";
    private int lx=0;
    private Context context;
    ViewHolder vh;
    View v;
    public ZxzxListAdapter(Context context,List<Ryxzej_M> items){
        this.context=context;
        this.ItemBeans=items;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );
        // Each inflated row gets this adapter as its click and long-click listener, and rows are
        // told apart by tag.
        v= LayoutInflater.from(context).inflate(R.layout.qzchild_layout,parent,false);
        vh=new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
        Ryxzej_M child = ItemBeans.get(position);

        // School takes precedence over department. If neither passes Validate.noNull, the title is
        // the name alone.
        if(Validate.noNull(child.getSchool())) {
            // For example, name A with school X gives "A(X)". A department shows only when the
            // school fails Validate.noNull.
            holder.title.setText(child.getName() + "(" + child.getSchool() + ")");
        } else if(Validate.noNull(child.getBumen())) {
            holder.title.setText(child.getName() + "(" + child.getBumen() + ")");
        } else {
            holder.title.setText(child.getName());
        }
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);

        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }
        // The toggle listener sits on the items RelativeLayout, not on the checkbox image, and is
        // rebuilt on each bind so a recycled holder uses its new position.
        holder.items.setOnClickListener(new ZxzxListAdapter.Child_CheckBox_Click(position));
        //记录当前位置，供长按回调取用
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * Row clicks are accepted but ignored, since selection is handled by the items listener.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * setOnItemLongClickListener must be called before the first long press, because the listener
     * is called without a null check; returning true consumes the event.
     */
    @Override
    public boolean onLongClick(View v) {
        mOnItemLongClickListener.onItemLongClick(v,(int)v.getTag());
        return true;
    }
    public  static  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ImageView checkBox;
        RelativeLayout items;
        public ViewHolder(View v){
            super(v);
            title=v.findViewById(R.id.tvChild);
            checkBox=v.findViewById(R.id.chbChild);
            items=v.findViewById(R.id.items);
        }

    }
    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
    public static interface MyItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener listener){
        this.mOnItemLongClickListener=listener;
    }
    /**
     * Flips the entry's flag, logs its name when it becomes checked, then rebinds every row so
     * each checkbox image matches its flag.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        if (ItemBeans.get(childPosition).isChecked()) {
            Log.e( "JtBmBmsActivity", "getGroupView: child.getId()：" + ItemBeans.get( childPosition ).getName() );
        }
        notifyDataSetChanged();
    }
    /**
     * Captures the row position at bind time for handleClick.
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
