/*
 * Binds a list of Schoolll groups into flat RecyclerView rows that show only a group name and a
 * child count. Each row uses the adapter as its click handler, stores its position in the view's
 * tag, and forwards that position to one registered listener. Its holder looks up a ListView under
 * the same lxr_recycler_child id, but onBindViewHolder never reads it or any other view besides
 * the two text fields.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Schoolll;

import java.util.List;

public class LxrFatherListNewAdapter extends RecyclerView.Adapter<LxrFatherListNewAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "LxrFatherListNewAdapter";

    private MyItemClickListener mOnItemClickListener = null;

    private Context context;
    private List<Schoolll> ItemBeans;
    View v;
    ViewHolder vh;

    public LxrFatherListNewAdapter(Context context, List<Schoolll> items) {
        this.context = context;
        ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.lxr_father_new_item, parent, false);
        vh = new ViewHolder(v);
        // One shared handler for every row; the position stored in the tag tells rows apart.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 ");
        final Schoolll p = ItemBeans.get(position);
        holder.school_name.setText(p.getSchoolname());
        holder.child_num.setText(p.getChildnum());
        // Reset on each bind so that recycled views report their current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()));
        // A null list yields zero rows instead of an exception.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // setOnItemClickListener has to be called first, since the listener is invoked without a
        // null check.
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
        /**
         * Typed as ListView here, though the same id is a RecyclerView in LxrFatherListAdapter;
         * each adapter inflates its own layout.
         */
        public ListView lxr_recycler_child;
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
