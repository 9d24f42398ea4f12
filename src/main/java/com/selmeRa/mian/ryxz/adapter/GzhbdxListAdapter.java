/*
 * Shows a list of Ryxzej_M people as rows, each with a name, a department, a school and a post,
 * plus a check image that mirrors the bean's checked flag. Selection goes through the inner items
 * layout. Its listener is bound per position in onBindViewHolder and calls handleClick.
 * handleClick toggles the bean and, only when the bean ends up checked, posts a message with what
 * 2 and the bean's id and name to the Handler given to the constructor. The list is held by
 * reference, so the caller sees every toggle.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class GzhbdxListAdapter extends
		RecyclerView.Adapter<GzhbdxListAdapter.ViewHolder> implements
		View.OnClickListener, View.OnLongClickListener {
	private List<Ryxzej_M> ItemBeans;
	private Context context;
	/**
	 * The last inflated view and holder, overwritten on every onCreateViewHolder call.
	 */
	private View v;
	private ViewHolder vh;
	/**
	 * Receives the selection messages from handleClick. It must be non-null before any row is
	 * tapped, or sendMessage throws a NullPointerException.
	 */
	private Handler mhandler;
	// 创建ViewHolder类
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv;
		TextView bumen;
		TextView zhiwu;
		ImageView checkBox;
		RelativeLayout items;

		public ViewHolder(View convertView) {
			super(convertView);
			tv = convertView.findViewById(R.id.tvChild);
			bumen = convertView.findViewById(R.id.bumen);
			zhiwu = convertView.findViewById(R.id.zhiwu);
			checkBox = convertView.findViewById(R.id.chbChild);
			items = convertView.findViewById(R.id.items);
		}
	}
	private MyItemClickListener mOnItemClickListener = null;
	private MyItemLongClickListener mOnItemLongClickListener = null;
	private final String TAG = "GzhbdxListAdapter";

	// RecyclerView的创建方法,每个holder都是经由这个方法创建的
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params and
		// leaves adding the view to RecyclerView.
		v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew,
				parent, false);
		vh = new ViewHolder(v);
		v.setOnClickListener(this);
		v.setOnLongClickListener(this);
		return vh;
	}

	public GzhbdxListAdapter(Context context, List<Ryxzej_M> ItemBeans,
			Handler mhandler) {
		this.context = context;
		this.ItemBeans = ItemBeans;
		this.mhandler = mhandler;
	}

	// 绑定ViewHolder，经常在这里写数据绑定的事情
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Ryxzej_M child = ItemBeans.get(position);
		holder.tv.setText(child.getName());
		// The second argument is the fallback text for a missing department, and the result is
		// wrapped in parentheses.
		holder.bumen.setText("("+Validate.isNullTodefault(child.getBumen(),"暂无部门信息")+")");
		// The school is followed by the post in parentheses, so school "A" and post "B" show as
		// "A(B)".
		holder.zhiwu.setText(Validate.isNullTodefault(child.getSchool(),"暂无学校信息")+"("+Validate.isNullTodefault(child.getZhiwu(),"暂无职务信息")+")");
		// Both branches set the image because holders are recycled, and a reused row would
		// otherwise keep the previous item's check state.
		if (child.isChecked()) {
			holder.checkBox.setImageResource(R.drawable.checkbox_yes);
		} else {
			holder.checkBox.setImageResource(R.drawable.checkbox_no);
		}
		// A new listener is made on every bind and captures the position at bind time. Inserting
		// or removing items therefore needs a notify call so that rows rebind with current
		// positions.
		holder.items.setOnClickListener(new Child_CheckBox_Click(position));
		// Stores the position on the row view, the same way the other adapters do for their
		// onClick.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero rows instead of throwing.
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	/**
	 * 单击事件监听器
	 */
	public interface MyItemClickListener {
		public void onItemClick(View view, int position);
	}

	/**
	 * 长按事件监听器
	 */
	public interface MyItemLongClickListener {
		public void onItemLongClick(View view, int position);
	}

	/**
	 * CheckBox点击事件
	 * 
	 */
	class Child_CheckBox_Click implements View.OnClickListener {
		private int groupPosition;

		Child_CheckBox_Click(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			handleClick(groupPosition);
		}
	}

	/**
	 * Taps on the whole row do nothing here, so selection only happens through the items layout
	 * listener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so it is not followed by a click.
		return true;
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(MyItemLongClickListener listener) {
		this.mOnItemLongClickListener = listener;
	}

	/**
	 * child的CheckBox的点击的相关事件... (1)更改CheckBox的选中状态 (2)暂时不需更改Group的CheckBox的状态
	 */
	public void handleClick(int childPosition) {
		// The bean is toggled first and its new state decides the message. An unchecked bean
		// tapped once becomes checked and sends what 2 with its id and name. A second tap unchecks
		// it and sends nothing, so the receiver is never told of a deselection.
		ItemBeans.get(childPosition).toggle();
		if (ItemBeans.get(childPosition).isChecked()) {
			Message msg = new Message();
			msg.what=2;
			Bundle bundle = new Bundle();
			// The receiver reads the values under the keys "id" and "name".
			bundle.putString("id", ItemBeans.get(childPosition).getId());
			bundle.putString("name", ItemBeans.get(childPosition).getName());
			msg.setData(bundle);
			mhandler.sendMessage(msg);
		}
	}
}
