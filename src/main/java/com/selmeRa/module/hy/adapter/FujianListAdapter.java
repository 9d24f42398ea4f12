/*
 * RecyclerView adapter that shows the filename of each Filename_M in a list held by reference, and
 * sends row taps to the owning HyXqNewActivity by position. The click listener is attached once
 * per holder in onCreateViewHolder and reads the position only when a tap happens, so a recycled
 * holder needs no new listener when it is rebound.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.bean.Filename_M;
import com.selmeRa.module.hy.activity.HyXqNewActivity;

import java.util.List;

/**
 * Attachment list of the meeting detail. Tapping a row downloads and opens that attachment.
 */
public class FujianListAdapter extends RecyclerView.Adapter<FujianListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<Filename_M> list;
    private HyXqNewActivity activity;

    public FujianListAdapter(Context context, List<Filename_M> list, HyXqNewActivity activity) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.hy_fujian_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than at bind time, so after inserts or
                // moves a row still points at the item it currently shows.
                activity.fujiandownload(vh.getAdapterPosition());
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.fujian_name.setText(list.get(position).getFilename());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so it shows an empty list instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fujian_name;

        public ViewHolder(View v) {
            super(v);
            fujian_name = v.findViewById(R.id.fujian_name);
        }
    }
}
