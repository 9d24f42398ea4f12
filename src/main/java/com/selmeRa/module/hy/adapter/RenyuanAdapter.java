/*
 * Adapter over a List<Name_M> held by reference. onCreateViewHolder inflates one cell layout,
 * onBindViewHolder writes that item's name into it, and no clicks are handled. Changes to the list
 * appear only after the owner calls one of the adapter's notify methods.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hy.bean.Name_M;

import java.util.List;

/**
 * Participant grid of the meeting detail: one name per cell.
 */
public class RenyuanAdapter extends RecyclerView.Adapter<RenyuanAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<Name_M> list;

    public RenyuanAdapter(Context context, List<Name_M> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.hy_renyuan_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If getName returns null, TextView shows empty text.
        holder.renyuan_name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so the grid stays empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView renyuan_name;

        public ViewHolder(View v) {
            super(v);
            renyuan_name = v.findViewById(R.id.renyuan_name);
        }
    }
}
