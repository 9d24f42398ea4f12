/*
 * Adapter for a reorderable grid of Name_M names. The ItemTouchHelper and the OnItemClickListener
 * are both optional and set after construction. Each holder's listeners read the current fields
 * when an event happens, so setting them after holders exist still takes effect.
 */
package com.selmeRa.module.hy.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hy.bean.Name_M;

import java.util.List;

/**
 * Grid of the participants to order. A row starts dragging on a long press (through the
 * ItemTouchHelper set here); a tap reports the row to the OnItemClickListener.
 */
public class RypxGridAdapter extends RecyclerView.Adapter<RypxGridAdapter.ViewHolder> {
    private List<Name_M> list;
    private ItemTouchHelper itemTouchHelper;
    private OnItemClickListener onItemClickListener;

    public RypxGridAdapter(List<Name_M> list) {
        this.list = list;
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rypx_grid_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position the holder has at tap time, which follows the row to its
                    // new place once a drag has been notified to the adapter.
                    onItemClickListener.onItemClick(v, vh.getAdapterPosition());
                }
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemTouchHelper != null) {
                    // Starting the drag here lets a plain long press begin reordering. The helper
                    // must be attached to this same RecyclerView, and this adapter never reorders
                    // the list itself.
                    itemTouchHelper.startDrag(vh);
                }
                // Returns true even when no helper is set, so the long press is always consumed
                // and the same touch does not also fire the tap listener.
                return true;
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rypx_name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rypx_name;

        public ViewHolder(View v) {
            super(v);
            rypx_name = v.findViewById(R.id.rypx_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
