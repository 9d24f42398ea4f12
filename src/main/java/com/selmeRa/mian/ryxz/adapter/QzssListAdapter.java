/*
 * Shows a list of Qz_M items with a name and a tick, and mirrors each tick into two static lists
 * on QzssActivity. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. A
 * Child_CheckBox_Click holding the row position sends tick taps to handleClick. handleClick flips
 * the item's flag and then adds or removes a matching TongzhiRen_M in QzssActivity.qzlist and the
 * item's name in QzssActivity.qzname, so those two lists follow what is ticked. It then refreshes
 * all rows so the tick images match the flags.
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
import com.selmeRa.mian.ryxz.tz.QzssActivity;
import com.selmeRa.module.communication.bean.TongzhiRen_M;

import java.util.List;

public class QzssListAdapter extends RecyclerView.Adapter<QzssListAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    private Context context;
    private List<Qz_M> ItemBeans;
    /**
     * v and vh keep only the row and holder from the latest onCreateViewHolder call.
     */
    private View v;
    private ViewHolder vh;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    /**
     * The tag string is the same one QzListAdapter uses, so log lines from both adapters appear
     * under one tag.
     */
    private final String TAG="QzListAdapter";
    private String lx;
    private int onclicktime=0;

    public QzssListAdapter(Context context, List<Qz_M> ItemBeans, String lx){
        super();
        this.context = context;
        this.ItemBeans =ItemBeans;
        this.lx=lx;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG,"onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.qzchild_layout,parent,false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Qz_M child = ItemBeans.get(position);
        holder.title.setText(child.getQzname());
        if(child.isChecked()){
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        }else{
            holder.checkBox.setImageResource(R.drawable.checkbox_no);

        }
        // A fresh listener per bind captures the current position; the full refresh in handleClick
        // rebinds rows so their positions stay current.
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

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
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
        // The flag is read after toggle to decide which way the QzssActivity lists change, so the
        // lists always follow the item's new state.
        ItemBeans.get(childPosition).toggle();
        if(ItemBeans.get(childPosition).isChecked()){
           // Ticking adds a TongzhiRen_M with flbh "2" and sendid set to the item's qzid to
           // qzlist, and adds the item's name to qzname, so both lists grow together.
           TongzhiRen_M tonghzhi=new TongzhiRen_M();
            tonghzhi.setFlbh("2");
            tonghzhi.setSendid(ItemBeans.get(childPosition).getQzid());
            QzssActivity.qzlist.add(tonghzhi);
            QzssActivity.qzname.add(ItemBeans.get(childPosition).getQzname());
        }else {
            // Unticking builds a new TongzhiRen_M with the same two fields. List.remove matches by
            // equals, so it removes a stored entry only if TongzhiRen_M equality compares those
            // fields. qzname.remove removes the first equal string, so two items with the same
            // name share one match.
            TongzhiRen_M tonghzhi=new TongzhiRen_M();
            tonghzhi.setFlbh("2");
            tonghzhi.setSendid(ItemBeans.get(childPosition).getQzid());
            QzssActivity.qzlist.remove(tonghzhi);
            QzssActivity.qzname.remove(ItemBeans.get(childPosition).getQzname());
        }
        // Rebinds every row, which redraws the tick and renews each row's position-bound listener.
        notifyDataSetChanged();
    }
    class Child_CheckBox_Click implements View.OnClickListener {
        /**
         * Row position taken at bind time.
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
