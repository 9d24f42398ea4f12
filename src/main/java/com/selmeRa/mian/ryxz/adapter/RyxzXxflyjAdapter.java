/*
 * Shows a two-level list: each Ryxzyj_M row has a bmmc title, a tick, an expand icon and a nested
 * RecyclerView that lists its Ryxzej_M children through RyxzejnewtAdapter. Tapping a child flips
 * it, and the parent's flag then becomes true only when every child is ticked. Tapping the
 * parent's tick goes to handleClick, which flips the parent, records clickedPosition and
 * refreshes. The following bind of that row clears its children's flags when the parent is
 * unticked, collapsed and not first. iszk decides whether the nested list is shown. Whole-row taps
 * are passed to the listener registered with setOnItemClickListener.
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

public class RyxzXxflyjAdapter extends RecyclerView.Adapter<RyxzXxflyjAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Ryxzyj_M> ItemBeans;
    List<Ryxzej_M> list;
    /**
     * v and vh hold only the row and holder created last.
     */
    View v;
    ViewHolder vh;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG="RcapListAdapter";
    private String lx;
    private int onclicktime=0;
    /**
     * -1 means no parent tick tap is waiting. handleClick sets it, and the bind of that row puts
     * it back to -1.
     */
    private int clickedPosition=-1;
    private StartProgress sp;

    public RyxzXxflyjAdapter(Context context, List<Ryxzyj_M> ItemBeans,String lx){
        super();
        this.context = context;
        this.ItemBeans =ItemBeans;
        this.lx=lx;
        sp=new StartProgress(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG,"onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.ryxzyjchild_layout,parent,false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Ryxzyj_M child = ItemBeans.get(position);
        final List<Ryxzej_M> childitems=child.getChilditems();
        // A new layout manager and a new nested adapter are set on every bind, so a recycled
        // holder always shows the current item's children.
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getBmmc());
        // The nested click listener below flips entries of this childitems list itself, so parent
        // and children read the same Ryxzej_M objects.
        final RyxzejnewtAdapter adapter = new RyxzejnewtAdapter(context, childitems,lx);
        holder.ejrecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RyxzejnewtAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with three children of which two are ticked, tapping the third ticks
                // it, isallchecked returns true and the parent is ticked. Tapping any child again
                // unticks the parent. Only the nested adapter is refreshed; the parent's tick
                // image is set here on the holder.
                childitems.get(position).toggle();
                if(isallchecked(childitems)){
                    child.setChecked(true);
                    holder.checkBox.setImageResource(R.drawable.checkbox_yes);
                }else {
                    child.setChecked(false);
                    holder.checkBox.setImageResource(R.drawable.checkbox_no);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Expansion and tick are independent. iszk shows the nested list with the yjytx icon or
        // hides it with yjjts, while the tick image follows isChecked.
        if (child.isChecked()) {
            if(child.iszk()){
                holder.ejrecycleview.setVisibility(View.VISIBLE);
                holder.yjbtn.setImageResource(R.drawable.yjytx);
            }else {
                holder.yjbtn.setImageResource(R.drawable.yjjts);
                holder.ejrecycleview.setVisibility(View.GONE);
            }
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            if(child.iszk()){
                holder.ejrecycleview.setVisibility(View.VISIBLE);
                holder.yjbtn.setImageResource(R.drawable.yjytx);
            }else {
                // Clears every person of an unchecked, closed department that is not first.
                // handleClick sets onclicktime to 1 and records the tapped row, so this runs only
                // on the next bind of the row whose tick was just tapped.
                if(onclicktime==1&&position==clickedPosition&&!child.isfirst()){
                    for(int i=0; i<ItemBeans.get(position).getChilditems().size();i++){
                        ItemBeans.get(position).getChilditems().get(i).setChecked(false);
                    }
                }
                holder.yjbtn.setImageResource(R.drawable.yjjts);
                holder.ejrecycleview.setVisibility(View.GONE);
            }
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }
        // The tick listener keeps this bind's position; the full refresh in handleClick renews it.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(position));
        holder.itemView.setTag(position);
        // Resetting here means the child clearing above happens once per parent tap. A later
        // scroll or refresh that binds this row again leaves its children's flags as they are.
        if(position==clickedPosition){
            clickedPosition=-1;
        }
    }
    /**
     * Stops at the first unticked entry. For example, [ticked, unticked, ticked] returns false at
     * index 1. An empty list returns true.
     */
    public boolean isallchecked(List<Ryxzej_M> list){
        boolean isallcheck=true;
        for (int i=0; i<list.size();i++){
            if(list.get(i).isChecked()){
            }else {
                isallcheck=false;
                break;
            }
        }
        return isallcheck;
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return ItemBeans==null?0:ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // A listener must be registered before the first row tap; the position comes from the
        // row's Integer tag.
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
        // Only the parent's own flag is flipped here; its children change on the next bind or
        // through nested taps. onclicktime stays 1 from the first tap on, because nothing here
        // sets it back.
        ItemBeans.get(childPosition).toggle();
        onclicktime=1;
        clickedPosition=childPosition;
        notifyDataSetChanged();
    }

    class Child_CheckBox_Click implements View.OnClickListener {
        /**
         * Parent row position captured at bind time.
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
