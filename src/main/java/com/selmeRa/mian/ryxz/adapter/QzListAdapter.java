/*
 * Shows a list of Qz_M items as rows with a name and a tick image, and lets each tick be flipped
 * in place. onCreateViewHolder inflates a row and makes the adapter its click and long-click
 * handler. onBindViewHolder copies the item's name and checked flag into the row and attaches a
 * Child_CheckBox_Click that holds the row's position. A tap on the tick goes to handleClick, which
 * flips the flag in the list given to the constructor and refreshes every row so the image is
 * redrawn. The adapter keeps that list by reference, so its owner sees the changed flags.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Qz_M;

import java.util.List;

public class QzListAdapter extends RecyclerView.Adapter<QzListAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Qz_M> ItemBeans;
    /**
     * v and vh hold only the most recently created row and holder, because each call to
     * onCreateViewHolder overwrites them.
     */
    private View v;
    private ViewHolder vh;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG="QzListAdapter";
    private String lx;
    private int onclicktime=0;

    public QzListAdapter(Context context, List<Qz_M> ItemBeans,String lx){
        super();
        this.context = context;
        this.ItemBeans =ItemBeans;
        this.lx=lx;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG,"onCreateViewHolder:1111111 ");
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own size parameters are applied.
        v = LayoutInflater.from(context).inflate(R.layout.qzchild_layout,parent,false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes ItemBeans directly and runs from 0 to getItemCount() - 1.
        final Qz_M child = ItemBeans.get(position);
        holder.title.setText(child.getQzname());
        if(child.isChecked()){
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        }else{
            holder.checkBox.setImageResource(R.drawable.checkbox_no);

        }
        // A new listener is made on every bind and keeps that bind's position. Because handleClick
        // calls notifyDataSetChanged, every visible row is bound again and gets a listener with
        // its current position.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(position));
        // The position is stored as an Integer tag on the row view.
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return ItemBeans==null?0:ItemBeans.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        ImageView checkBox;
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvChild);
            checkBox=v.findViewById(R.id.chbChild);
        }
    }
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface MyItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void handleClick(int childPosition) {
        // Flips the item's flag and then rebinds all rows. A position outside the list makes
        // List.get throw IndexOutOfBoundsException.
        ItemBeans.get(childPosition).toggle();
        if(ItemBeans.get(childPosition).isChecked()){
        }

        notifyDataSetChanged();
    }
    class Child_CheckBox_Click implements View.OnClickListener {
        /**
         * Row position captured when the tick listener was created during binding.
         */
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
