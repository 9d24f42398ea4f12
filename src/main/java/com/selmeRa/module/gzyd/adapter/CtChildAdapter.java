/*
 * Same row handling as the school list, but for Bm_M items: each row shows getBm_name in
 * child_name, and a tap forwards the row view and its position to the item listener. The position
 * travels from onBindViewHolder to onClick through the item view's tag, so it is the position as
 * of the last bind.
 */
package com.selmeRa.module.gzyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzyd.bean.Bm_M;

import java.util.List;

public class CtChildAdapter extends RecyclerView.Adapter<CtChildAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "Adapter1";
    private List<Bm_M> ItemBeans;
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Reassigned on each onCreateViewHolder, so these fields hold only the most recently created
     * row and holder.
     */
    View v;
    ViewHolder vh;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mChildName;

        public ViewHolder(View v) {
            super(v);
            mChildName = v.findViewById(R.id.child_name);
        }
    }

    public CtChildAdapter(Context context, List<Bm_M> items) {
        this.context = context;
        ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(context).inflate(
                R.layout.ghyd_child_layout, parent, false);
        vh = new ViewHolder(v);
        // The adapter itself handles taps on every row; the tag set during binding identifies
        // which row was hit.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Bm_M p = ItemBeans.get(position);
        holder.mChildName.setText(p.getBm_name());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Treating a null list as empty means zero rows instead of a failure when no data was
        // given.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    // 参数v是事件所在的itemView，下面的参数是事件对应的position
    @Override
    public void onClick(View v) {
        // There is no null check here, so a listener must be set before rows are tapped. The cast
        // expects the Integer tag from onBindViewHolder.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
