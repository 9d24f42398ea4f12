/*
 * Binds ButtonModel items to RecyclerView cells with an icon and a name, and reports taps by
 * position. The adapter itself is the one click listener, set on each cell when it is created.
 * Each bind writes the cell's position into its tag, and onClick reads that tag and passes it to
 * the listener given through setOnItemClickListener.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.yingyong.bean.ButtonModel;

import java.util.List;

/**
 * 工作页功能宫格：每项一个图标和名称，点击按位置回调
 */
public class YingyongAdapter extends RecyclerView.Adapter<YingyongAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private List<ButtonModel> ItemBeans;
    /**
     * Stays null until setOnItemClickListener is called, and until then taps are ignored.
     */
    private MyItemClickListener mOnItemClickListener = null;

    public YingyongAdapter(Context context, List<ButtonModel> list) {
        this.context = context;
        ItemBeans = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_yingyong, viewGroup, false);
        // One listener serves every cell, so the tapped position has to come from the tag written
        // in onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        ButtonModel p = ItemBeans.get(i);
        vh.icon.setImageResource(p.getDrawableIcon());
        vh.name.setText(p.getName());
        // 存储位置，点击时通过getTag获取
        vh.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer stored by the latest bind of this cell.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.yingyong_item_icon);
            name = v.findViewById(R.id.yingyong_item_name);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
