/*
 * Binds Qz_Bean.LxrGroup_M entries as header rows that show a department name and a child count
 * and each hold a nested RecyclerView. onBindViewHolder prepares that nested list's layout manager
 * and stores the position in the row's tag. onClick hands that position to the
 * MyItemClickListener, which must be registered before the first tap.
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
import com.selmeRa.mian.lianxiren.bean.Qz_Bean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class QzFatherListAdapter extends RecyclerView.Adapter<QzFatherListAdapter.ViewHolder> implements View.OnClickListener{
    private static final String TAG = "QzFatherListAdapter";
    View v;
    ViewHolder vh;
    private Context context;
    /**
     * The list is kept by reference, so outside changes appear after the adapter is refreshed.
     */
    private List<Qz_Bean.LxrGroup_M> ItemBeans;
    private MyItemClickListener mOnItemClickListener = null;


    //构造函数
    public QzFatherListAdapter(Context context, List<Qz_Bean.LxrGroup_M> items) {
        this.context = context;
        ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );

        v = LayoutInflater.from(context).inflate(R.layout.qz_father_item,parent,false);
        // AutoUtils.auto runs on the inflated row before its child views are cached.
        AutoUtils.auto(v);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
        final Qz_Bean.LxrGroup_M p = ItemBeans.get(position);
        holder.school_name.setText(p.getDepartmentname());
        holder.child_num.setText(p.getChildnum());
        // A fresh LinearLayoutManager replaces the one a reused row had; with nested scrolling
        // off, the inner list does not scroll by itself and drags move the outer list.
        holder.lxr_recycler_child.setLayoutManager(new LinearLayoutManager(context));
        holder.lxr_recycler_child.setNestedScrollingEnabled(false);
        // The position stored here is what onClick reads back.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()) );
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * Reads the tapped row's position from its tag and passes it with the view to the registered
     * listener.
     */
    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Holds the header's name, count, arrow, nested list and container, found once per created
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView school_name;
        public TextView child_num;
        public ImageView arrow;
        public RecyclerView lxr_recycler_child;
        public LinearLayout item1;
        public ViewHolder(View v) {
            super(v);
            school_name = v.findViewById(R.id.quzu_name);
            child_num = v.findViewById(R.id.child_num);
            arrow = v.findViewById(R.id.arrow);
            lxr_recycler_child = v.findViewById(R.id.lxr_recycler_child);
            item1 = v.findViewById(R.id.item1);

        }
    }
}
