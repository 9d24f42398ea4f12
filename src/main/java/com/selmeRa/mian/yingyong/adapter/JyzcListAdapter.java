/*
 * Fills lnjh_list_item rows from a list of Lnjh_M items. Each row gets a Glide-loaded image, a
 * plain-text title, the fbsj text and three counters from dzs, ydl and pls. onCreateViewHolder
 * inflates a row and registers the adapter as its click listener. onBindViewHolder logs, copies
 * the item at that position into the holder's views and stores the position as the row's tag.
 * onClick later reads that tag and forwards it to the listener supplied by setOnItemClickListener,
 * which has to be set before the first tap.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class JyzcListAdapter extends RecyclerView.Adapter<JyzcListAdapter.ViewHolder>
		implements
			View.OnClickListener {
	private static final String TAG = "JyzcListAdapter";
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private List<Lnjh_M> ItemBeans;
    /**
     * Hold only the latest inflated row and holder; each onCreateViewHolder call replaces both.
     */
    View v;

    ViewHolder vh;

    public JyzcListAdapter(Context context, List<Lnjh_M> list) {
        this.context = context;
        ItemBeans = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 加载自定义的ITEM布局
        v = LayoutInflater.from(context).inflate(
                R.layout.lnjh_list_item, viewGroup, false);
        // Runs the autolayout library's adjustment on the new row before the holder finds its
        // views.
        AutoUtils.auto(v);
        vh = new ViewHolder(v);
		v.setOnClickListener(this);// 设置点击监听
		return vh;
	}

	// 利用参数中的viewHolder对每一项进行设置
	@Override
	public void onBindViewHolder(ViewHolder vh, int i) {
        // Writes a debug log entry through Logger on every bind, which happens each time a row
        // comes into view.
        Logger.d("6666666666666666666666");
        final Lnjh_M p = ItemBeans.get(i);
        // Only an image value that Validate.noNull accepts triggers a load; any other value makes
        // the row drop its image.
        if (Validate.noNull(p.getImg())) {
            String path;
            if (p.getImg().contains("http://") || p.getImg().contains("https://")) {
                path = p.getImg();
            } else {
                path = General._path + p.getImg();
            }
            // While loading, img_normal is shown; a failed load shows default_error, and the image
            // is scaled to fit within the view.
            Glide.with(context).load(path).apply(new RequestOptions().fitCenter().placeholder(R.drawable.img_normal).error(R.drawable.default_error)).into(vh.img);
        } else {
            // Clearing cancels a pending load left from the row's earlier item and empties the
            // view, so recycled rows never show a stale picture.
            Glide.with(context).clear(vh.img);
        }
        // The title is set as plain text, so any markup in it appears literally.
        vh.title.setText(p.getTitle());
        if (Validate.noNull(p.getFbsj())) {
            vh.content.setText(p.getFbsj());
        } else {
            // Blanking the text keeps a recycled row from showing an earlier item's fbsj.
            vh.content.setText("");
        }
        // A counter is set only if Validate.noNull accepts the result of Validate.isNullTodefault
        // with default "0". The raw getter value is written, not that result, and when the check
        // fails the TextView keeps its old text.
        if (Validate.noNull(Validate.isNullTodefault(p.getDzs(), "0"))) {
            vh.dzs_lll.setText(p.getDzs());
        }
        if (Validate.noNull(Validate.isNullTodefault(p.getYdl(), "0"))) {
            vh.gsxw_lll.setText(p.getYdl());
        }
        if (Validate.noNull(Validate.isNullTodefault(p.getPls(), "0"))) {
            vh.pingluncount.setText(p.getPls());
        }
        // 存储位置，点击时通过getTag获取
            vh.itemView.setTag(i);

	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero items, so the list stays empty.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	@Override
	public void onClick(View v) {
		// The cast reads back the Integer position stored during bind and passes it to the
		// listener.
		mOnItemClickListener
				.onItemClick(v, (Integer) v.getTag());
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
		public TextView content;
		public TextView title;
		public TextView dzs_lll;
		public TextView gsxw_lll;
		public TextView pingluncount;
		public ImageView img;

		/**
		 * Children are found once per holder so each bind can reuse them.
		 */
		public ViewHolder(View view) {
			super(view); 
			content =view
					.findViewById(R.id.content);
			title = view
					.findViewById(R.id.title);
			gsxw_lll = view
					.findViewById(R.id.gsxw_lll);
			dzs_lll = view
					.findViewById(R.id.dzs_lll);
			pingluncount = view
					.findViewById(R.id.pingluncount);

			img = view
					.findViewById(R.id.iv_pic);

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
