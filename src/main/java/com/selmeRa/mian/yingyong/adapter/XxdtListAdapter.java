/*
 * Shows a list of Lnjh_M items, each with an optional image, an HTML title, an fbsj text and three
 * counters. onCreateViewHolder inflates each row and registers the adapter itself as the row's
 * click listener. onBindViewHolder loads the data and stores the row position as the view's tag,
 * and onClick reads that tag back to call the registered MyItemClickListener. Images load through
 * Glide, and AutoUtils scales layout sizes.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class XxdtListAdapter extends
		RecyclerView.Adapter<XxdtListAdapter.ViewHolder> implements
		View.OnClickListener {
	private final static String TAG = "LnjhListAdapter";

	private MyItemClickListener mOnItemClickListener = null;
	private MyItemLongClickListener mOnItemLongClickListener = null;

	private Context context;
	private List<Lnjh_M> ItemBeans;

	/**
	 * These hold only the most recently created row and holder; each call to onCreateViewHolder
	 * replaces them.
	 */
	View v;
	ViewHolder vh;

	public interface MyItemClickListener {
		public void onItemClick(View view, int postion);
	};

	/**
	 * 定义接口
	 */
	public interface MyItemLongClickListener {
		public void onItemLongClick(View view, int postion);
	};

	// Construction method
	public XxdtListAdapter(Context context, List<Lnjh_M> items) {
		this.context = context;
		this.ItemBeans = items;
	}

	// step:1
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create view and attach to itemHolder
		v = LayoutInflater.from(context).inflate(R.layout.lnjh_list_item,
				parent, false);
		// Scales the inflated view's sizes for the screen before the holder looks up its children.
		AutoUtils.auto(v);
		vh = new ViewHolder(v);
		// One listener, the adapter, serves every row; it tells rows apart by the position tag set
		// in onBindViewHolder.
		v.setOnClickListener(this);
		return vh;
	}

	// step:2
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Load data to item views

		Lnjh_M p = ItemBeans.get(position);
		if (Validate.noNull(p.getImg())) {
			String url;
			// Values that contain a scheme are used as they are. Anything else is treated as a
			// path under General._path, so "upload/a.jpg" becomes General._path + "upload/a.jpg".
			if (p.getImg().contains("http://") || p.getImg().contains("https://")) {
				url = p.getImg();
			} else {
				url = General._path + p.getImg();
			}
			Glide.with(context)
					.load(url)
					.apply(new RequestOptions().fitCenter()
							.placeholder(R.drawable.img_normal)
							.error(R.drawable.default_error))
					.into(holder.img);
		} else {
			// Clearing cancels any pending load and removes an image left on a recycled holder.
			Glide.with(context).clear(holder.img);
		}
		// Html.fromHtml renders markup in the title, so tags such as <b> show as formatting rather
		// than as text.
		holder.title.setText(Html.fromHtml(p.getTitle()));
		if (Validate.noNull(p.getFbsj())) {
			holder.content.setText(p.getFbsj());
		} else {
			holder.content.setText("");
		}
		// The check runs on the value defaulted to "0", while the text shown is the raw getter
		// value.
		if (Validate.noNull(Validate.isNullTodefault(p.getDzs(), "0"))) {
			holder.dzs_lll.setText(p.getDzs());
		}
		if (Validate.noNull(Validate.isNullTodefault(p.getYdl(), "0"))) {
			holder.gsxw_lll.setText(p.getYdl());
		}
		if (Validate.noNull(Validate.isNullTodefault(p.getPls(), "0"))) {
			holder.pingluncount.setText(p.getPls());
		}
		// Set the position as tag on the root view
		holder.itemView.setTag(position);
		// you must set tag and listener , or you can't tell which view is
		// operated and what the position is
		// and also can not call the listener.
	}

	@Override
	public int getItemCount() {
		// Get item's count
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	// self define ViewHolder
	public static class ViewHolder extends RecyclerView.ViewHolder {
		// add the stable views
		public TextView title;
		public TextView content;
		public TextView gsxw_lll;
		public TextView dzs_lll;
		public TextView pingluncount;
		public ImageView img;

		public ViewHolder(View v) {
			super(v);
			// bind the layout view
			content = v.findViewById(R.id.content);
			title = v.findViewById(R.id.title);
			gsxw_lll = v.findViewById(R.id.gsxw_lll);
			dzs_lll = v.findViewById(R.id.dzs_lll);
			pingluncount = v.findViewById(R.id.pingluncount);
			img = v.findViewById(R.id.iv_pic);

		}// constructor
	}

	// step:3
	// common method to add listener on this rootview
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The cast needs the tag to be an Integer, which every bind sets. The position is the
			// one from the last bind, not one read again at click time.
			mOnItemClickListener.onItemClick(v, (int) v.getTag());
		}
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(MyItemLongClickListener listener) {
		this.mOnItemLongClickListener = listener;
	}
}
