/*
 * Binds Rcap_M items to rcap_list_item rows. Each row splits the item's time into an hour and a
 * minute view, shows content, dd and cyry as text, and, when yq is present, a label of fixed
 * Chinese text around yq's month and day. Both taps and long presses go through the adapter, which
 * reads the row's position tag set during bind and forwards it to the callbacks given by the two
 * setters. Both callbacks must be set before a row is touched.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.yingyong.bean.Rcap_M;

import java.util.List;

public class RcapListAdapter extends RecyclerView.Adapter<RcapListAdapter.ViewHolder>
		implements
			View.OnClickListener,
			View.OnLongClickListener {
	private static final String TAG = "RcapListAdapter";
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private List<Rcap_M> ItemBeans;
    /**
     * Hold only the most recently inflated row and holder; each onCreateViewHolder call overwrites
     * them.
     */
    View v;
    private int lx = 0;

    ViewHolder vh;

    public RcapListAdapter(Context context, List<Rcap_M> list) {
        this.context = context;
        ItemBeans = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 加载自定义的ITEM布局
        Log.e(TAG, "onCreateViewHolder:1111111 " );
        // With attachToRoot false the row takes the parent's layout params but is attached later
        // by RecyclerView.
        v = LayoutInflater.from(context).inflate(
                R.layout.rcap_list_item, viewGroup, false);
        vh = new ViewHolder(v);
		v.setOnClickListener(this);// 设置点击监听
		v.setOnLongClickListener(this);// 设置长按监听
		return vh;
	}

	// 利用参数中的viewHolder对每一项进行设置
	@Override
	public void onBindViewHolder(ViewHolder vh, int i) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
        final Rcap_M p = ItemBeans.get(i);

        String nowtime = p.getTime();
        // When the time is absent, the hour and minute views keep whatever text they already had.
        if (Validate.noNull(nowtime)) {
            // The hour is the text between the first space and the first colon, and the minute is
            // everything after that colon, so "D 14:05" gives "14" and ":05", while "D 14:05:30"
            // shows ":05:30". A value without a space before its first colon makes substring
            // throw.
            String hour = nowtime.substring(nowtime.indexOf(" ") + 1, nowtime.indexOf(":"));
            String min = nowtime.substring(nowtime.indexOf(":") + 1, nowtime.length());
            vh.hour.setText(hour);
            vh.minute.setText(":" + min);
        }

        vh.nr.setText(p.getContent());

        vh.dd.setText(p.getDd());

        vh.ry.setText(p.getCyry());

        // An absent yq blanks the label, so a recycled row drops the previous item's text.
        if (Validate.isNull(p.getYq())) {
            vh.late.setText("");
        } else {
            String riqi = p.getYq();
            // The month lies between the first and last '-', and the day between the last '-' and
            // the first space. For a value shaped "YYYY-MM-DD hh:mm" these are MM and DD. A value
            // lacking two '-' followed by a space makes substring throw.
            String month = riqi.substring(riqi.indexOf("-") + 1, riqi.lastIndexOf("-"));
            String day = riqi.substring(riqi.lastIndexOf("-") + 1, riqi.indexOf(" "));
            // Month and day are inserted as they appear, so leading zeros such as "07" are kept.
            vh.late.setText("延期至" + month + "月" + day + "日");
        }

        // 存储位置，点击时通过getTag获取
            vh.itemView.setTag(i);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView shows nothing.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	@Override
	public void onClick(View v) {
		mOnItemClickListener
				.onItemClick(v, (Integer) v.getTag());
	}

	@Override
	public boolean onLongClick(View v) {
		mOnItemLongClickListener.onItemLongClick(v,
				(Integer) v.getTag());
		// Returning true consumes the long press, so no ordinary click fires after it.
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
		public TextView hour;
		public TextView minute;
		public TextView dd;
		public TextView nr;
		public TextView ry;
		public TextView late;

		public ViewHolder(View view) {
			super(view); 
			hour =view
					.findViewById(R.id.hour);
			minute = view
					.findViewById(R.id.minute);
			dd = view
					.findViewById(R.id.dd);
			nr =view
					.findViewById(R.id.nr);
			ry =view
					.findViewById(R.id.ry);
			late =view
					.findViewById(R.id.late);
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
