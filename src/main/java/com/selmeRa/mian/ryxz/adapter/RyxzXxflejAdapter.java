/*
 * Shows Ryxzej_M entries as rows with a name, the bumen value in parentheses, the zhiwu value and
 * a tick image drawn from the item's checked flag. Every row view has the adapter as its click
 * handler. onClick reads the row position back from the view tag set in onBindViewHolder and
 * passes it to the listener registered through setOnItemClickListener, which decides what a tap
 * does. handleClick flips an item's flag, sets onclicktime to 1 and refreshes all rows.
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
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class RyxzXxflejAdapter extends RecyclerView.Adapter<RyxzXxflejAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Ryxzej_M> ItemBeans;
    private String lx;
    /**
     * v and vh hold only the row and holder created last.
     */
    View v;
    ViewHolder vh;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG="RyxzejnewtAdapter";
    private int onclicktime=0;

    public RyxzXxflejAdapter(Context context, List<Ryxzej_M> ItemBeans,String lx){
        super();
        this.context = context;
        this.ItemBeans =ItemBeans;
        this.lx=lx;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching it, because RecyclerView adds the row
        // itself.
        v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew,parent,false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Ryxzej_M child = ItemBeans.get(position);
        Log.e(TAG,"onBindViewHolder: child.ischcked"+child.isChecked());
        holder.tv.setText(child.getName());
        // bumen is wrapped in parentheses, so "Sales" shows as "(Sales)". A null value shows as
        // "(null)" through string concatenation.
        holder.bumen.setText("("+child.getBumen()+")");
        holder.zhiwu.setText(child.getZhiwu());
        // The tick image is reset on every bind because holders are reused. Otherwise a recycled
        // row would keep the previous item's image.
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }
        // onClick reads this Integer tag back and unboxes it to find the tapped position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return ItemBeans==null?0:ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener must be called before the first row tap. The position comes from
        // the tag of the row that was tapped, not from the holder.
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows.
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
         TextView tv;
         TextView bumen;
         TextView zhiwu;
         ImageView checkBox;

        public ViewHolder(View convertView) {
            super(convertView);
            tv = convertView.findViewById(R.id.tvChild);
            bumen= convertView.findViewById(R.id.bumen);
            zhiwu= convertView.findViewById(R.id.zhiwu);
            checkBox = convertView.findViewById(R.id.chbChild);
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
        // Flips the flag, then rebinds every row so the tick images follow the flags.
        ItemBeans.get(childPosition).toggle();
        onclicktime=1;
        notifyDataSetChanged();
    }


    class Child_CheckBox_Click implements View.OnClickListener {
        /**
         * Row position captured when the listener is built.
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
