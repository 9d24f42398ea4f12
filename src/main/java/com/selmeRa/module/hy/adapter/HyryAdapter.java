/*
 * Shows meeting participants as rows of a name and a checkbox backed by Name_M.ischeck. A tap
 * anywhere on the row flips that item's flag and redraws the whole list. The checkbox therefore
 * mirrors the bean and keeps no state of its own.
 */
package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hy.bean.Name_M;

import java.util.List;

public class HyryAdapter extends RecyclerView.Adapter<HyryAdapter.ViewHolder> {
    private final String TAG = "HyryAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<Name_M> ItemBeans;
    private Activity activity;

    public HyryAdapter(Context context, List<Name_M> mList, Activity activity) {
        this.mContext = context;
        this.ItemBeans = mList;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.hyry_item_layout, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the toggle hits the item this holder
                // shows now. Each of the three calls reads it again.
                if (ItemBeans.get(vh.getAdapterPosition()).ischeck()) {
                    ItemBeans.get(vh.getAdapterPosition()).setIscheck(false);
                } else {
                    ItemBeans.get(vh.getAdapterPosition()).setIscheck(true);
                }
                // notifyDataSetChanged rebinds every row, which is how the flipped flag reaches
                // the checkbox through onBindViewHolder.
                notifyDataSetChanged();
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Name_M p = ItemBeans.get(position);
        Log.e(TAG, "onBindViewHolder=================" + p.getState());
        holder.hyry_name.setText(p.getName());
        // Set on every bind so that a reused holder never keeps the previous item's tick.
        holder.ry_select.setChecked(p.ischeck());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hyry_name;
        CheckBox ry_select;

        public ViewHolder(View v) {
            super(v);
            ry_select = v.findViewById(R.id.ry_select);
            hyry_name = v.findViewById(R.id.hyry_name);
        }
    }

}
