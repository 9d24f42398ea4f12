package com.selmeRa.mian.xiaoxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.tb.emoji.EmojiUtil;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.xiaoxi.bean.MessageItemBean;
import com.selmeRa.module.xxdh.activity.SessionActivity;
import com.selmeRa.view.TimeChange;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for conversation search results. Tapping a row's content area opens SessionActivity
 * straight from the adapter.
 */
public class XiaoxiSearchAdapter extends
		RecyclerView.Adapter<XiaoxiSearchAdapter.ViewHolder> implements
		View.OnClickListener {
	private List<MessageItemBean> ItemBeans;
	private Context context;
	/**
	 * These hold only the most recently created row and its holder.
	 */
	View v;
	ViewHolder vh;
	private static final String TAG = "XiaoxiSearchAdapter";
	/**
	 * These fields are overwritten on every bind and hold the values of the row being bound at
	 * that moment.
	 */
	private String lxr;//联系人
	private String lxrnum;//联系人数量
	private String lastcontext;//最后信息内容
	private int wdts;//未读条数
	private String lasttime;//最后时间
	private String time = "";
	private String mess_img1;
	public XiaoxiSearchAdapter(Context context, List<MessageItemBean> ItemBean) {
		this.context = context;
		this.ItemBeans = ItemBean;
	}

	public static interface MyItemClickListener {
		public void onItemClick(View view, int position);
	}

	public static interface MyItemLongClickListener {
		public void onItemLongClick(View view, int position);
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Log.e(TAG, "onCreateViewHolder:1111111 ");
		v = LayoutInflater.from(context).inflate(R.layout.messageadapter,
				parent, false);
		vh = new ViewHolder(v);
		v.setOnClickListener(this);
		return vh;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView mess_img;
		public TextView mess_name;
		public TextView tv_head;
		public TextView mess_content;
		public TextView mess_time;
		public TextView mess_rs;
		public TextView mess_num;
		EasySwipeMenuLayout easySwipeMenuLayout;
		private LinearLayout right;
		public RelativeLayout content;

		public ViewHolder(View v) {
			super(v);
			mess_img = v.findViewById(R.id.mess_img);
			mess_name = v.findViewById(R.id.mess_name);
			tv_head = v.findViewById(R.id.tv_head);
			mess_content = v.findViewById(R.id.mess_content);
			mess_time = v.findViewById(R.id.mess_time);
			mess_rs = v.findViewById(R.id.mess_rs);
			mess_num = v.findViewById(R.id.mess_num);
			easySwipeMenuLayout = (EasySwipeMenuLayout) v
					.findViewById(R.id.mess_rl);
			right = v.findViewById(R.id.right);
			content = v.findViewById(R.id.content);
		}
	}

	public void onBindViewHolder(final ViewHolder holder, final int position) {
		Log.e(TAG, "onBindViewHolder:22222222 ");
		final MessageItemBean item = ItemBeans.get(position);
		lxr=item.getLxr();
		lxrnum=item.getLxrcount();
		lastcontext=item.getLastcontent();
		wdts=item.getWdts();
		lasttime=item.getLasttime();
		// Image URL is the contact image prefix followed by tximage. It is loaded only when
		// tximage is present.
		mess_img1= General.format_img_lxr+item.getTximage();
		if (Validate.noNull(item.getTximage())) {
			holder.mess_img.setVisibility(View.VISIBLE);
			holder.tv_head.setVisibility(View.GONE);
			// isdrdh 0 uses the single contact placeholder, and any other value uses the group
			// placeholder.
			if (item.getIsdrdh() == 0) {
				Glide.with(context)
						.load(mess_img1)
						.apply(new RequestOptions().placeholder(R.drawable.headimage)
								.error(R.drawable.headimage)).into(holder.mess_img);
			} else {
				Glide.with(context)
						.load(mess_img1)
						.apply(new RequestOptions().placeholder(R.drawable.icon_peoples2)
								.error(R.drawable.icon_peoples2)).into(holder.mess_img);
			}
		} else {
			holder.mess_img.setVisibility(View.GONE);
			holder.tv_head.setVisibility(View.VISIBLE);
			if (item.getIsdrdh() == 0) {
				String name="";
				if(Validate.noNull(item.getLxr())){
					// The text avatar shows the last two characters. For example, a
					// three-character name shows its last two.
					if (item.getLxr().length()>2) {
						name=item.getLxr().substring(item.getLxr().length()-2,item.getLxr().length());
					}else
						name=item.getLxr();
				}

				holder.tv_head.setText(name);
			} else {
				holder.tv_head.setText("群组");
			}
		}

		Logger.d("mess_img1=============" + mess_img1);
		// The swipe actions for pinning and deleting stay hidden in search results.
		holder.easySwipeMenuLayout.findViewById(R.id.zhiding).setVisibility(
				View.GONE);
		holder.easySwipeMenuLayout.findViewById(R.id.shanchu).setVisibility(
				View.GONE);

		if(Validate.noNull(lxr)){
			// shorten long contact lists at the first comma after index 14
			if (lxr.length()>=16 && lxr.indexOf(",",14) >= 0) {
				// For example, 14 letters, then ",b,c" (18 characters) becomes the 14 letters
				// followed by "...".
				lxr=lxr.substring(0, lxr.indexOf(",",14))+"...";
			}
			holder.mess_name.setText(lxr + lxrnum);
		}else
			holder.mess_name.setText("");
		holder.mess_name.setText(lxr);
		if (1 == item.getType()) {
			// Text that contains both '[' and ']' may hold emoji codes, so it goes through
			// EmojiUtil.
			if(lastcontext.contains("[")&&lastcontext.contains("]")){
					try {
						EmojiUtil.handlerEmojiText(holder.mess_content, lastcontext, context);
					} catch (IOException e) {
						e.printStackTrace();
					}
			}else{
				holder.mess_content.setText(lastcontext);
			}
		} else if (2 == item.getType()) {
			holder.mess_content.setText("[语音]");
		} else if (3 == item.getType()) {
			holder.mess_content.setText("[图片]");
		}else{
			holder.mess_content.setVisibility(View.GONE);
		}
		// The listener captures this bind's item and position. Clearing wdts on the item hides the
		// badge before the session opens.
		holder.content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Logger.d("position===========" + position);
				holder.mess_num.setVisibility(View.GONE);
				item.setWdts(0);

				Intent intent = new Intent(context, SessionActivity.class);
				intent.putExtra("id", item.getMessId());
				intent.putExtra("lxrid", item.getLxrid());
				intent.putExtra("lxr", item.getLxr());
				Log.d("position=========", position + " " + item.getIsdrdh());
				intent.putExtra("isdrdh", item.getIsdrdh());
				intent.putExtra("yemian", 0);
				intent.putExtra("tximage",General.format_img_lxr+item.getTximage());
				context.startActivity(intent);
			}
		});

		// Reset on every bind because the field is shared, so a missing time shows blank and not
		// the previous row's time.
		time = "";
		if(Validate.noNull(lasttime)){
			time = TimeChange.getTime(lasttime);
		}

		holder.mess_time.setText(time);
		if (wdts == 0) {
			holder.mess_num.setVisibility(View.GONE);
			holder.mess_num.setText("");
		} else {
			holder.mess_num.setVisibility(View.VISIBLE);
			holder.mess_num.setText(wdts + "");
		}
		// onClick reads the position back from this tag.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		Log.e(TAG, "getItemCount: "+(ItemBeans == null ? 0 : ItemBeans.size()) );
		return ItemBeans == null ? 0 : ItemBeans.size();
	}

	private MyItemClickListener mOnItemClickListener = null;

	@Override
	public void onClick(View v) {
		// An item listener must be set before any row receives a click.
		mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
	}

	public void setOnItemClickListener(MyItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

}
