/*
 * Binds a list of Schoolll groups into RecyclerView rows, each showing a group name, a child count
 * and an embedded child RecyclerView. Click handling works the same way as in the other adapters:
 * the adapter is the listener for every row, the position travels in the view's tag, and one
 * registered listener receives it. The nested list is given a layout manager that refuses vertical
 * scrolling, so the outer list handles all scrolling. This class attaches no adapter to the nested
 * list.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Schoolll;

import java.util.List;

public class LxrFatherListAdapter extends RecyclerView.Adapter<LxrFatherListAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "LxrFatherListAdapter";

    private MyItemClickListener mOnItemClickListener = null;

    private Context context;
    private List<Schoolll> ItemBeans;
    View v;
    ViewHolder vh;

    public LxrFatherListAdapter(Context context, List<Schoolll> items) {
        this.context = context;
        ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.lxr_father_item, parent, false);
        vh = new ViewHolder(v);
        // All rows share this adapter as their click handler; the position tag set in
        // onBindViewHolder identifies the row.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 ");
        final Schoolll p = ItemBeans.get(position);
        holder.school_name.setText(p.getSchoolname());
        holder.child_num.setText(p.getChildnum());
        if (holder.lxr_recycler_child != null) {
            // Fixed size lets the nested list skip re-measuring itself when its contents change.
            holder.lxr_recycler_child.setHasFixedSize(true);
        }
        //布局管理
        holder.lxr_recycler_child.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Re-tagged on each bind so a recycled row reports its new position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()));
        // A null list is treated as having no rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // The listener must be set beforehand; there is no null check before it is invoked.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView school_name;
        public TextView child_num;
        public ImageView arrow;
        public RecyclerView lxr_recycler_child;
        public LinearLayout item1;

        public ViewHolder(View v) {
            super(v);

            school_name = v.findViewById(R.id.school_name);
            child_num = v.findViewById(R.id.child_num);
            arrow = v.findViewById(R.id.arrow);
            lxr_recycler_child = v.findViewById(R.id.lxr_recycler_child);
            item1 = v.findViewById(R.id.item1);
        }
    }
}
