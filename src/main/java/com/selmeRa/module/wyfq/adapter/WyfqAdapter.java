/*
 * Binds WorkBean entries to grid tiles and routes taps back by position: every tile view shares
 * the adapter as its click listener, each bind stores the tile's position in its tag, and onClick
 * reads that tag and passes it to the MyItemClickListener if one is set.
 */
package com.selmeRa.module.wyfq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.wyfq.bean.WorkBean;

import java.util.List;

/**
 * Tiles of the "我要发起" grid: icon, name and the number waiting (dspsl, shown only when above 0).
 * A tap reports the tile's position to the listener.
 */
public class WyfqAdapter extends RecyclerView.Adapter<WyfqAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<WorkBean> list;
    /**
     * Null until setOnItemClickListener is called; taps are dropped while it is null.
     */
    private MyItemClickListener mOnItemClickListener = null;

    public WyfqAdapter(Context context, List<WorkBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.wyfq_item, parent, false);
        // One listener for all tiles; which tile was hit is told apart only by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkBean bean = list.get(position);
        holder.icon.setImageResource(bean.getWork_icon());
        holder.name.setText(bean.getWork_name());
        // E.g. dspsl 3 shows the badge with "3"; 0 or a negative count hides it.
        if (bean.getDspsl() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(bean.getDspsl()));
        } else {
            // Needed because holders are recycled: without it a tile could keep a badge from an
            // earlier bind.
            holder.badge.setVisibility(View.GONE);
        }
        // Rewritten on every bind so a reused view reports its current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is an Integer boxed at bind time and unboxed here.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView badge;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.wyfq_icon);
            name = itemView.findViewById(R.id.wyfq_name);
            badge = itemView.findViewById(R.id.wyfq_badge);
        }
    }
}
