/*
 * Lists GetSchool_M items by name in ghyd_child_layout rows and turns a tap on a row into a
 * callback carrying its position. onCreateViewHolder inflates the row, registers the adapter as
 * its click listener and builds the holder. onBindViewHolder writes the item's name and tags the
 * row with its position. onClick reads that tag back and forwards it to the listener given to
 * setOnItemClickListener, which must be set before any tap.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.yingyong.bean.GetSchool_M;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ChooseScoolNewAdapter extends RecyclerView.Adapter<ChooseScoolNewAdapter.ViewHolder>
		implements
			View.OnClickListener {
	private static final String TAG = "Adapter1";
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    private List<GetSchool_M> ItemBeans;
    /**
     * Hold only the latest inflated row and holder; every onCreateViewHolder call replaces them.
     */
    View v;

    ViewHolder vh;

    public ChooseScoolNewAdapter(Context context, List<GetSchool_M> list) {
        this.context = context;
        ItemBeans = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 加载自定义的ITEM布局
        v = LayoutInflater.from(context).inflate(
                R.layout.ghyd_child_layout, viewGroup, false);
        // Runs the autolayout library's adjustment on the new row before the holder looks up its
        // TextView.
        AutoUtils.auto(v);
        vh = new ViewHolder(v);
		v.setOnClickListener(this);// 设置点击监听
		return vh;
	}

	// 利用参数中的viewHolder对每一项进行设置
	@Override
	public void onBindViewHolder(ViewHolder vh, int i) {
        final GetSchool_M p = ItemBeans.get(i);

        vh.mChildName.setText(p.getName());

        // 存储位置，点击时通过getTag获取
            vh.itemView.setTag(i);

	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows rather than an exception.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	@Override
	public void onClick(View v) {
		mOnItemClickListener
				.onItemClick(v, (Integer) v.getTag());
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	/**
	 * 自定义的ViewHolder，持有每个Item的的所有界面元素
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mChildName;

        public ViewHolder(View v) {
            super(v);
            mChildName = v
                    .findViewById(R.id.child_name);

		}

	}

	/**
	 * 创建一个回调接口
	 */
	public interface MyItemClickListener {
		void onItemClick(View v, int position);
	}
}
