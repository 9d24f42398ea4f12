/*
 * Shows Ryxzyj_M items as single rows with a bmmc title and a tick image drawn from each item's
 * checked flag. Each row also has a nested RecyclerView, which this adapter only gives a layout
 * manager. A Child_CheckBox_Click bound with the row position sends tick taps to handleClick.
 * handleClick flips the flag, stores in onclicktime which way the last tap went, and refreshes all
 * rows. Taps on the whole row reach the listener registered through setOnItemClickListener, using
 * the position stored in the row tag.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.util.StartProgress;

import java.util.List;

public class RyxzYjListAdapter extends RecyclerView.Adapter<RyxzYjListAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Ryxzyj_M> ItemBeans;
    List<Ryxzej_M> list;
    /**
     * v and vh keep only the latest row and holder created.
     */
    View v;
    ViewHolder vh;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG="RcapListAdapter";
    private String lx;
    private int onclicktime=0;
    private StartProgress sp;

    public RyxzYjListAdapter(Context context, List<Ryxzyj_M> ItemBeans,String LX){
        super();
        this.context = context;
        this.ItemBeans =ItemBeans;
        this.lx=LX;
        sp=new StartProgress(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG,"onCreateViewHolder:1111111 ");
        // Inflated without attaching, because RecyclerView adds the row itself.
        v = LayoutInflater.from(context).inflate(R.layout.ryxzyjchild_layout,parent,false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Ryxzyj_M child = ItemBeans.get(position);
        // This class attaches no adapter to the nested list; it only gives it a new vertical
        // layout manager on each bind.
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getBmmc());
        // The image is set on both branches because holders are reused and would otherwise keep a
        // previous item's tick.
        if(child.isChecked()){
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        }else{
            holder.checkBox.setImageResource(R.drawable.checkbox_no);

        }
        // A fresh listener per bind keeps the current position, and the full refresh in
        // handleClick renews it.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return ItemBeans==null?0:ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener must be called before the first row tap; the Integer tag is
        // unboxed to the position.
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows.
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        RecyclerView ejrecycleview;
        ImageView checkBox;
        ImageView yjbtn;
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvChild);
            ejrecycleview = v.findViewById(R.id.ejrecyclerview);
            checkBox=v.findViewById(R.id.chbChild);
            yjbtn=v.findViewById(R.id.yjbtn);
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
        // onclicktime records the result of the latest tap: 1 if the item is now ticked, 2 if it
        // is now unticked. Two taps on the same item therefore leave it at 2.
        ItemBeans.get(childPosition).toggle();
        if(ItemBeans.get(childPosition).isChecked()){
            onclicktime=1;
            if(ItemBeans.get(childPosition).iszk()){
            }

        }else {
            onclicktime=2;
        }
        // Rebinds every row so tick images and position-bound listeners match the list.
        notifyDataSetChanged();
    }

    class Child_CheckBox_Click implements View.OnClickListener {
        /**
         * Row position captured at bind time.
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
