/*
 * Renders ZlxdBean_M items with the same row layout and the same click path as the outbox adapter.
 * Each row's position is stored in its tag at bind time, and onClick forwards that position to the
 * listener set through setOnItemClickListener. Only the state circle, the content, the person, and
 * the two times are filled in. The count views are never looked up or touched. jsfs only changes
 * the label for state 0.
 */
package com.selmeRa.module.zlxd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

public class ZlxdjsAdapter extends
		RecyclerView.Adapter<ZlxdjsAdapter.ViewHolder> implements
		View.OnClickListener {

	private Context mContext;

	private List<ZlxdBean_M> ItemBeans; // 数据源

	private LayoutInflater inflater; // 布局填充器

	private int jsfs;

	// 自定义监听器对象
	private MyItemClickListener mOnItemClickListener = null;

	public ZlxdjsAdapter(int jsfs, Context context, List<ZlxdBean_M> list) {
		this.jsfs=jsfs;
		this.mContext = context;
		this.ItemBeans = list;
		inflater = LayoutInflater.from(context); // 把XML转为为View对象
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 创建ITEMView
		View v = inflater.inflate(R.layout.zlxd_list_item_new, parent, false);
		// 创建ViewHolder
		ViewHolder vh = new ViewHolder(v);
		// The adapter is the single click listener for all rows, and onClick depends on the tag
		// set at the end of onBindViewHolder.
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// 绑定数据
		ZlxdBean_M item = ItemBeans.get(position);
		Log.e("ImageCacheManager", "onBindViewHolder=================" + item.getState());
		// State 0 shows "已下达" when jsfs is 1 and "未签收" otherwise, and state 1 shows "已签收". Any
		// other state changes neither the colour nor the text of the circle.
		switch (item.getState()) {
			case 0:
				holder.zlxd_state.setRoundColor(Color.parseColor("#f58220"));
				if(jsfs==1){
					holder.zlxd_state.setText("已下达");
				} else {
					holder.zlxd_state.setText("未签收");
				}
				break;
			case 1:
				holder.zlxd_state.setRoundColor(Color.parseColor("#45b97c"));
				holder.zlxd_state.setText("已签收");
				break;
		}

        // A null isvoice fails the literal-first equals check, so it falls through to rendering
        // zlnr as HTML.
        if("1".equals(item.getIsvoice())){
            holder.zlxd_nr.setText("[语音]");
        }else{
            holder.zlxd_nr.setText(Html.fromHtml(item.getZlnr()));
        }
        holder.zlxd_ry.setText(item.getZlry());

		// Each time field is set on every bind, empty when Validate.noNull rejects the value, so a
		// recycled row never keeps the old text.
		String time = "";
		if (Validate.noNull(item.getData())) {
			time = TimeChange.getTime(item.getData());
		}
		holder.zlxd_time.setText(time);

		String time1 = "";
		if (Validate.noNull(item.getSjdata())) {
			time1 = TimeChange.getTime(item.getSjdata());
		}
		holder.zlxd_jstime.setText(time1);

		// The position is refreshed at every bind, so clicks report the position of the item the
		// row currently shows.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null data source yields an empty list instead of an exception.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public MyCircle zlxd_state;
		public TextView zlxd_ry;
		public TextView zlxd_nr;
		public TextView zlxd_time;
		public TextView zlxd_jstime;

		public ViewHolder(View v) {
			super(v);
			zlxd_state = v.findViewById(R.id.zlxd_state);
			zlxd_ry = v.findViewById(R.id.zlxd_ry);
			zlxd_nr = v.findViewById(R.id.zlxd_nr);
			zlxd_time = v.findViewById(R.id.zlxd_time);
			zlxd_jstime = v.findViewById(R.id.zlxd_jstime);
		}
	}

	// 绑定监听器
	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	// 自定义的监听器接口
	public interface MyItemClickListener {
		public void onItemClick(View view, int position);
	}

	@Override
	public void onClick(View v) {
		// 注意这里使用getTag方法获取position
		mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
	}
}
