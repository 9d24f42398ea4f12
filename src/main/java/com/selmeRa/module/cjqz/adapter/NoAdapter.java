/*
 * Shows a flat list of ChooseCy_M_New items in a RecyclerView, one no_iteams row per item with
 * four text fields. The adapter registers itself as the click and long-click listener of every row
 * view. The row's position is stored as the view tag in onBindViewHolder and read back in those
 * handlers, then passed to optional listeners set through the two setters. Events that arrive
 * while no listener is set are dropped.
 */
package com.selmeRa.module.cjqz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;

import java.util.List;

public class NoAdapter extends RecyclerView.Adapter<NoAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener{

    private List<ChooseCy_M_New> ItemBeans;
    private static final String TAG = "NoAdapter";
    private Context context;
    /**
     * Both fields keep only the most recently created row and holder, and each onCreateViewHolder
     * call replaces them.
     */
    View v;
    ViewHolder vh;


    public  NoAdapter(Context context, List<ChooseCy_M_New> ItemBeans){
        this.context = context;
        this.ItemBeans = ItemBeans;
    }

    @Override
    public NoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Log.e(TAG, "onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.no_iteams, parent, false);
        // One adapter instance handles the events of every row, so it tells rows apart only by the
        // tag set during binding.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        vh = new NoAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(NoAdapter.ViewHolder holder, int position) {

        ChooseCy_M_New p = ItemBeans.get(position);
        holder.name.setText(p.getName());
        // An empty value is replaced by a run of eight spaces instead of being left blank.
        if ("".equals(p.getBm())) {
            holder.bumen.setText("        ");
        } else {
            holder.bumen.setText(p.getBm());
        }
        holder.school.setText(p.getSchool());
        holder.zhiwu.setText(p.getZw());
        // The position stored here is the one at bind time, and the click handlers cast it back to
        // int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()));
        // A null list gives zero rows instead of throwing.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(v, (int) v.getTag());
        }
        // True is returned even when no listener is set, so the long press is always consumed and
        // no ordinary click follows it.
        return true;
    }


    /**
     * Both listeners stay null until their setter is called, and while null the matching event is
     * ignored.
     */
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    //define interface
    public  interface MyItemClickListener {
        void onItemClick(View view , int postion);
    }
    public  interface MyItemLongClickListener {
        void onItemLongClick(View view , int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public  TextView name;
        public  TextView bumen;
        public  TextView school;
        public  TextView zhiwu;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            bumen = v.findViewById(R.id.bumen);
            school = v.findViewById(R.id.school);
            zhiwu = v.findViewById(R.id.zhiwu);
        }
    }

    //setter
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

}
