/*
 * Shows a list of Dmtsb_M items as RecyclerView rows, each with the item's name and one of two
 * drawables chosen by its checked flag. The adapter keeps the caller's list by reference, so
 * changes the caller makes to the list or to an item's checked state appear only after the rows
 * are bound again. A click on a row's items layout goes to the listener given to
 * setOnItemClickListener, along with the position bound to that row, so that listener has to be
 * set before rows can be clicked.
 */
package com.selmeRa.module.hygl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hygl.bean.Dmtsb_M;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议申请页面的多媒体设备listview的适配器
 */
public class DmtsbAdapter extends RecyclerView.Adapter<DmtsbAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * 存放数据
     */
    public List<Dmtsb_M> ItemBeans;
    /**
     * 设置点击事件
     */
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * 设置复选框
     */
    private Map<Integer, Boolean> ischecked = new HashMap<>();

    /**
     * The inflater is built once from the context and reused for every row that is created.
     */
    public DmtsbAdapter(Context context, List<Dmtsb_M> list) {
        this.ItemBeans = list;
        inflater = LayoutInflater.from(context);
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Caches the row's three views so each rebind does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView checkbox_dmtsb;
        public TextView tv_dmtsb;
        public LinearLayout ll_view;

        /**
         * 提供显示的View视图
         */
        public ViewHolder(View v) {
            super(v);
            checkbox_dmtsb = v.findViewById(R.id.checkbox_dmtsb);
            tv_dmtsb = v.findViewById(R.id.tv_dmtsb);
            ll_view = v.findViewById(R.id.items);
        }
    }

    //创建View，被LayoutManager所调用
    @Override
    public DmtsbAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's parameters and leaves
        // attaching to the RecyclerView.
        View v = inflater.inflate(R.layout.dmtsb_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    //数据到View的绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Dmtsb_M p = ItemBeans.get(position);
        holder.tv_dmtsb.setText(p.getName());
        // Both branches must set an image because holders are recycled; without the else branch a
        // reused row would keep the previous item's drawable.
        if (p.isChecked()) {
            holder.checkbox_dmtsb.setImageResource(R.drawable.danxuan1);
        } else {
            holder.checkbox_dmtsb.setImageResource(R.drawable.danxuan0);
        }
        // A new listener is set on each bind so it captures this bind's position; if items are
        // inserted or removed without a rebind, that position can point at a different item.
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
