/*
 * Renders a list of ZlxdBean_M items into rows of the zlxd_list_item_new layout.
 * onCreateViewHolder inflates each row and makes the adapter itself the row's click listener.
 * onBindViewHolder fills the row from the item at that position and stores the position in the
 * row's tag. onClick reads that tag back and passes it to the listener given to
 * setOnItemClickListener, so that listener must be set before any row is tapped. The jsfs value
 * given to the constructor only changes the label for state 0.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.zlxd.bean.ZlxdBean_M;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

/**
 * 发件箱
 * 
 */
public class ZlxdfsAdapter extends
		RecyclerView.Adapter<ZlxdfsAdapter.ViewHolder> implements
		View.OnClickListener {

	private Context mContext;

	private List<ZlxdBean_M> ItemBeans; // 数据源

	private LayoutInflater inflater; // 布局填充器

	/**
	 * Chooses the state-0 label in onBindViewHolder: 1 gives "未反馈" and any other value gives
	 * "未签收".
	 */
	private int jsfs;

	// 自定义监听器对象
	private MyItemClickListener mOnItemClickListener = null;

	public ZlxdfsAdapter(int jsfs, Context context, List<ZlxdBean_M> list) {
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
		// One adapter instance handles clicks for every row; it tells the rows apart only through
		// the tag set at the end of onBindViewHolder.
		v.setOnClickListener(this);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// 绑定数据
		ZlxdBean_M item = ItemBeans.get(position);
		Log.e("ImageCacheManager",
				"onBindViewHolder=================" + item.getState());
		// State 0 and state 1 keep the count row (linear) visible. Any other state, for example 2,
		// shows "未下达" and sets the count row to GONE, so it takes no space. Each branch sets the
		// visibility, so a recycled row never keeps the previous item's setting.
		switch (item.getState()) {
			case 0:
				holder.zlxd_state.setRoundColor(Color.parseColor("#f58220"));
				if(jsfs==1){
					holder.zlxd_state.setText("未反馈");
				} else {
					holder.zlxd_state.setText("未签收");
				}
				holder.linear.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.zlxd_state.setRoundColor(Color.parseColor("#45b97c"));
				holder.zlxd_state.setText("已反馈");
				holder.linear.setVisibility(View.VISIBLE);
				break;
			default:
				holder.zlxd_state.setRoundColor(Color.parseColor("#7bbfea"));
				holder.zlxd_state.setText("未下达");
				holder.linear.setVisibility(View.GONE);
				break;
		}

		// Calling equals on the literal "1" means a null isvoice takes the else branch instead of
		// throwing.
		if("1".equals(item.getIsvoice())){
            holder.zlxd_nr.setText("[语音]");
        }else{
            // zlnr is parsed as HTML, so markup in the content is rendered rather than shown as
            // text.
            holder.zlxd_nr.setText(Html.fromHtml(item.getZlnr()));
        }
		holder.zlxd_ry.setText(item.getZlry());

		// setText is always called, with an empty string when Validate.noNull rejects the date, so
		// a reused row never shows the previous item's time.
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
		holder.zlxd_all.setText(item.getAll());
		holder.zlxd_receive.setText(item.getReceive());

		// The position is stored at every bind, so a recycled row's tag always matches the item it
		// currently shows.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of throwing.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	/**
	 * Finds each child view once per inflated row. The ids all_people, receive_people and renshu
	 * map to zlxd_all, zlxd_receive and linear.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public MyCircle zlxd_state;
		public TextView zlxd_ry;
		public TextView zlxd_nr;
		public TextView zlxd_time;
		public TextView zlxd_jstime;
		public TextView zlxd_all;
		public TextView zlxd_receive;
		public LinearLayout linear;

		public ViewHolder(View v) {
			super(v);
			zlxd_state = v.findViewById(R.id.zlxd_state);
			zlxd_ry = v.findViewById(R.id.zlxd_ry);
			zlxd_nr = v.findViewById(R.id.zlxd_nr);
			zlxd_time = v.findViewById(R.id.zlxd_time);
			zlxd_jstime = v.findViewById(R.id.zlxd_jstime);
			zlxd_all = v.findViewById(R.id.all_people);
			zlxd_receive = v.findViewById(R.id.receive_people);
			linear = v.findViewById(R.id.renshu);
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
