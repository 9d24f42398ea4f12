package com.selmeRa.mian.xiaoxi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.xiaoxi.bean.MsgItemBean;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the message list. It is its own click listener for every row, and it finds the row
 * position from the tag set in onBindViewHolder.
 */
public class MsgRecyclerAdapter extends RecyclerView.Adapter<MsgRecyclerAdapter.ViewHolder> implements
		View.OnClickListener {
	private List<MsgItemBean> ItemBeans;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Selection state is keyed by adapter position, not by item. onBindViewHolder adds an entry
	 * set to false for each position it binds.
	 */
	private Map<Integer, Boolean> ischecked = new HashMap<Integer, Boolean>();
	private boolean isvisiable = false;
	public MsgRecyclerAdapter(Context mContext, List<MsgItemBean> ItemBeans) {
		this.mContext = mContext;
		this.ItemBeans = ItemBeans;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Switching selection mode rebinds every row so that each checkbox is shown or hidden to
	 * match.
	 */
	public void setIsvisiable(boolean visiable) {
		isvisiable = visiable;
		notifyDataSetChanged();
	}

	public Map<Integer, Boolean> getIschecked() {
		return ischecked;
	}

	/**
	 * The position must already have an entry, from binding or from quanxuan/quanbuxuan. A missing
	 * entry unboxes null and throws.
	 */
	public void setSelected(int position) {
		if (ischecked.get(position)) {
			ischecked.put(position, false);
		} else {
			ischecked.put(position, true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks every position in the list as selected and creates any entry that is missing.
	 */
	public void quanxuan() {
		for (int i = 0; i < ItemBeans.size(); i++) {
			if (ischecked.get(i) == null || !ischecked.get(i))
				ischecked.put(i, true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Marks every position in the list as unselected and creates any entry that is missing.
	 */
	public void quanbuxuan() {
		for (int i = 0; i < ItemBeans.size(); i++) {
			if (ischecked.get(i) == null || ischecked.get(i))
				ischecked.put(i, false);
		}
		notifyDataSetChanged();
	}

	public static interface MyItemClickListener {
		public void onItemClick(View view, int position);
	}
	public void removeData(int position) {
		ItemBeans.remove(position);
		ischecked.remove(position);
		notifyItemRemoved(position);
		// The full refresh rebinds every row, so each row's tag gets its new position after the
		// removal.
		notifyDataSetChanged();
	}
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.msgrecycleradapter, parent, false);
		ViewHolder vh = new ViewHolder(v);
		// Row clicks go to this adapter's onClick, which reads the position back from the view
		// tag.
		v.setOnClickListener(this);
		return vh;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public MyCircle msg_img;
		public TextView msg_name;
		public TextView msg_theme;
		public TextView msg_time;
		public TextView mess_num;
		private CheckBox checkBox;

		public ViewHolder(View v) {
			super(v);
			msg_img = v.findViewById(R.id.mess_img);
			msg_name = v.findViewById(R.id.mess_name);
			msg_theme = v.findViewById(R.id.mess_content);
			msg_time = v.findViewById(R.id.mess_time);
			mess_num = v.findViewById(R.id.mess_num);
			checkBox = v.findViewById(R.id.checkBox);
		}
	}

	public void onBindViewHolder(ViewHolder holder, int position) {
		final MsgItemBean item = ItemBeans.get(position);
		// Defaulting to false here means the setChecked call at the end of this method never
		// unboxes null.
		if (ischecked.get(position) == null) {
			ischecked.put(position, false);
		}
		if (isvisiable) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		// splx picks the label and colour. Only types 1 and 2 show an unread badge, and a wdts of
		// "0" hides it. For these two types getWdts must not be null.
		if ("1".equals(item.getSplx())) {
			holder.msg_img.setText("公告");
			holder.msg_img.setRoundColor(Color.parseColor("#ED1941"));
			holder.msg_name.setText("公告");
			if (item.getWdts().equals("0")) {
				holder.mess_num.setVisibility(View.GONE);
			} else {
				holder.mess_num.setVisibility(View.VISIBLE);
			}
			holder.mess_num.setText(item.getWdts());
		} else if ("2".equals(item.getSplx())) {
			holder.msg_img.setText("通知");
			holder.msg_img.setRoundColor(Color.parseColor("#BFD743"));
			holder.msg_name.setText("通知");
			if (item.getWdts().equals("0")) {
				holder.mess_num.setVisibility(View.GONE);
			} else {
				holder.mess_num.setVisibility(View.VISIBLE);
			}
			holder.mess_num.setText(item.getWdts());
		} else if ("10".equals(item.getSplx())) {
			holder.msg_img.setText("请假");
			holder.msg_img.setRoundColor(Color.parseColor("#F394A2"));
			holder.msg_name.setText("请假审批");
			holder.mess_num.setVisibility(View.GONE);
		} else if ("12".equals(item.getSplx())) {
			holder.msg_img.setText("车辆");
			holder.msg_img.setRoundColor(Color.parseColor("#577CE5"));
			holder.msg_name.setText("车辆审批");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("13".equals(item.getSplx())) {
			holder.msg_img.setText("支付");
			holder.msg_img.setRoundColor(Color.parseColor("#F39402"));
			holder.msg_name.setText("大额支付审批");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("15".equals(item.getSplx())) {
			holder.msg_img.setText("工作");
			holder.msg_img.setRoundColor(Color.parseColor("#28B3AB"));
			holder.msg_name.setText("工作汇报审批");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("17".equals(item.getSplx())) {
			holder.msg_img.setText("公文");
			holder.msg_img.setRoundColor(Color.parseColor("#28A9BF"));
			holder.msg_name.setText("公文管理审批");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("11".equals(item.getSplx())) {
			holder.msg_img.setText("会议室");
			holder.msg_img.setRoundColor(Color.parseColor("#DB5C94"));
			holder.msg_name.setText("会议室管理审批");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("14".equals(item.getSplx())) {
			holder.msg_img.setText("指令");
			holder.msg_img.setRoundColor(Color.parseColor("#28A9E6"));
			holder.msg_name.setText("指令下达通知");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("16".equals(item.getSplx())) {
			holder.msg_img.setText("报修");
			holder.msg_img.setRoundColor(Color.parseColor("#7FC168"));
			holder.msg_name.setText("报修通知");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("18".equals(item.getSplx())) {
			holder.msg_img.setText("会议");
			holder.msg_img.setRoundColor(Color.parseColor("#7FB80E"));
			holder.msg_name.setText("会议通知");
			holder.mess_num.setVisibility(View.GONE);
		}else if ("19".equals(item.getSplx())) {
			holder.msg_img.setText("日志");
			holder.msg_img.setRoundColor(Color.parseColor("#19B4F4"));
			holder.msg_name.setText("工作日志通知");
			holder.mess_num.setVisibility(View.GONE);
		} else {
			holder.msg_img.setText("其他");
			holder.msg_img.setRoundColor(Color.parseColor("#d3d7d4"));
			holder.msg_name.setText("其他");
			holder.mess_num.setVisibility(View.GONE);
		}
		holder.msg_theme.setText(item.getContent());

		// Blank when there is no time, so a recycled row never keeps the time of the item it
		// showed before.
		String time = "";
		if (Validate.noNull(item.getTime())) {
			time = TimeChange.getTime(item.getTime());
		}
		holder.msg_time.setText(time);
		holder.itemView.setTag(position);
		// The checkbox only mirrors ischecked. Taps reach the row's listener, which toggles the
		// state and rebinds.
		holder.checkBox.setClickable(false);
		holder.checkBox.setChecked(ischecked.get(position));
	}

	@Override
	public int getItemCount() {
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	private MyItemClickListener mOnItemClickListener = null;

	@Override
	public void onClick(View v) {
		// Outside selection mode the tap goes to the item listener, which must be set. In
		// selection mode the tap toggles the row.
		if (!isvisiable) {
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		} else {
			if (ischecked.get((Integer) v.getTag()))
				ischecked.put((Integer) v.getTag(), false);
			else
				ischecked.put((Integer) v.getTag(), true);
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
