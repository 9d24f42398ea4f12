/*
 * Shows a list of plain strings in a RecyclerView, one choose_school_item row per string, and
 * reports taps and long presses back to the caller by position. onCreateViewHolder inflates each
 * row and registers the adapter itself as its click and long-click listener. onBindViewHolder
 * writes the string and stores the position as the row's tag, and onClick or onLongClick read that
 * tag back and pass it to the callbacks given through the two setters. Both callbacks must be set
 * before the user touches a row.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;

import java.util.List;

public class ChooseSchoolAdapter extends RecyclerView.Adapter<ChooseSchoolAdapter.ViewHolder>
		implements
			View.OnClickListener,
			View.OnLongClickListener {
	private static final String TAG = "ChooseXuexiaoAdapter";
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private List<String> ItemBeans;
    /**
     * Hold only the most recently created row and holder; each onCreateViewHolder call overwrites
     * them.
     */
    View v;
    private int lx = 0;

    ViewHolder vh;

    public ChooseSchoolAdapter(Context context, List<String> list) {
        this.context = context;
        ItemBeans = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // 加载自定义的ITEM布局
        Log.e(TAG, "onCreateViewHolder:1111111 " );
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        v = LayoutInflater.from(context).inflate(
                R.layout.choose_school_item, viewGroup, false);
        vh = new ViewHolder(v);
		v.setOnClickListener(this);// 设置点击监听
		v.setOnLongClickListener(this);// 设置长按监听
		return vh;
	}

	// 利用参数中的viewHolder对每一项进行设置
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
			// The list index matches the adapter position, so position 3 shows the fourth string.
			viewHolder.tv_name.setText(ItemBeans.get(position));

        // 存储位置，点击时通过getTag获取
            viewHolder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows no rows instead of failing.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	@Override
	public void onClick(View v) {
		// The tag is an Integer set during bind, so the cast yields the row's current position.
		mOnItemClickListener
				.onItemClick(v, (Integer) v.getTag());
	}

	@Override
	public boolean onLongClick(View v) {
		mOnItemLongClickListener.onItemLongClick(v,
				(Integer) v.getTag());
		// Returning true marks the long press as consumed, so no ordinary click follows it.
		return true;
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(
			MyItemLongClickListener listener) {
		this.mOnItemLongClickListener = listener;
	}

	/**
	 * 自定义的ViewHolder，持有每个Item的的所有界面元素
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_name;

		public ViewHolder(View view) {
			super(view); 
			tv_name =view
					.findViewById(R.id.tv_name);
		}

	}

	/**
	 * 创建一个回调接口
	 */
	public interface MyItemClickListener {
		void onItemClick(View v, int position);
	}

	public interface MyItemLongClickListener {
		void onItemLongClick(View v, int position);
	}
}
