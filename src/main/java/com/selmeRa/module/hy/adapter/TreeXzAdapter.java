/*
 * Lists XzryBean names from a list held by reference and forwards row taps to an optional
 * MyItemClickListener. The tap listener is attached again at every bind and reads the position
 * only when the tap happens.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hy.bean.XzryBean;

import java.util.List;

/**
 * The people picked so far in Tree_Hy_MainActivity1, one name a row; a tap is reported to the
 * MyItemClickListener with the row's position.
 */
public class TreeXzAdapter extends RecyclerView.Adapter<TreeXzAdapter.MyHolder> {
    private Context context;
    private List<XzryBean> list;
    private MyItemClickListener listener;

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public TreeXzAdapter(Context context, List<XzryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.hy_tree_xz_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // A new listener replaces the old one at each bind. It captures the holder rather than the
        // bind position, so the position it reads later stays current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps while the position is -1 (NO_POSITION), which can happen between a
                // change to the data and the next layout, so the listener never gets an invalid
                // index.
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; a null list throws here.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.xz_name);
        }
    }
}
