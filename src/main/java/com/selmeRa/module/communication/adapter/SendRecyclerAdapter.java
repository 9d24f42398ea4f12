/*
 * Binds a list of Info_M items to rows of the sendadapter layout, one ViewHolder per row.
 * onCreateViewHolder inflates and scales each row and makes this adapter its click listener.
 * onBindViewHolder resets the reused row, fills avatar, name or title, read state, content and
 * time from the item, and tags the row with its position. A row click passes that tag to the
 * listener given to setOnItemClickListener, and isShowCheckBox shows or hides every row's checkbox
 * by rebinding all rows.
 */
package com.selmeRa.module.communication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.Contact;
import com.selmeRa.module.communication.bean.Info_M;
import com.selmeRa.view.RoundImageView;
import com.selmeRa.view.TimeChange;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class SendRecyclerAdapter extends RecyclerView.Adapter<SendRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept as given, so getItemCount and onBindViewHolder see later changes
     * to it once the adapter is notified.
     */
    private List<Info_M> ItemBeans;
    /**
     * Rewritten on every bind and read only within that same bind to load the avatar.
     */
    private String tximage;

    private MyItemClickListener mOnItemClickListener = null;
    //    是否展示多选按钮
    private boolean isshowcheck = false;
    /**
     * 类型，0，收件列表（status状态）；1，发件列表(title标题)
     */
    private int lx = 0;

    @Override
    public void onClick(View v) {
        // The tag is the position set at the end of onBindViewHolder, so the listener gets the
        // position the row had when it was last bound.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView send_img;
        public TextView send_name;
        public TextView send_num;//总人数
        public TextView send_content;//内容
        public TextView info_state_txt;//是否已读
        public TextView send_time;
        public TextView tx_text;
        //       多选按钮
        public CheckBox send_check;

        /**
         * tx_text is looked up by the send_img2 id and shows name text in place of the round image
         * when the item has no tximage.
         */
        public ViewHolder(View v) {
            super(v);
            send_img = v.findViewById(R.id.send_img);
            send_name = v.findViewById(R.id.send_name);
            send_num = v.findViewById(R.id.send_num);
            send_content = v.findViewById(R.id.send_content);
            send_time = v.findViewById(R.id.send_time);
            send_check = v.findViewById(R.id.send_check);
            info_state_txt = v.findViewById(R.id.info_state_txt);
            tx_text=v.findViewById(R.id.send_img2);
        }
    }

    public SendRecyclerAdapter(Context context, List<Info_M> items, int lx) {
        this.context = context;
        this.ItemBeans = items;
        this.lx = lx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.sendadapter, parent,
                false);
        // 尝试适配view
        AutoUtils.auto(v);
        ViewHolder vh = new ViewHolder(v);
        // Every row shares this adapter as its click listener, so all row clicks end up in
        // onClick.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Info_M p = ItemBeans.get(position);
        tximage = p.getTximage();
        // The avatar address is Contact.format filled with a fixed host argument, followed by the
        // item's raw tximage value.
        tximage = MessageFormat.format(Contact.format, "oa.school.example") + tximage;
        int num = 1;
        Log.e("============", "onBindViewHolder:tximg " + tximage);
        String str = p.getSend_p();
        // Clearing the texts and any pending Glide load first stops a recycled row from showing
        // the previous item's avatar, count or name when send_p is empty.
        holder.send_num.setText("");
        holder.send_name.setText("");
        holder.tx_text.setText("");
        Glide.with(context).clear(holder.send_img);
        // Avatar, recipient count and sender name are only filled in when send_p has a value.
        if (Validate.noNull(str)) {
        // Counts names in send_p by commas: num starts at 1 and grows by one per comma found from
        // index 1 onward. For "a,b,c" the search finds commas at 1 and 3, then -1 ends the loop,
        // giving num 3 and the label "(3)".
        if (str.contains(",")) {//使用indexOf方法统计“,”的个数
            int index = 0;
            while (true) {
                index = str.indexOf(",", index+1);
                if (index <= 0) {
                    break;
                }
                Log.e("============", "onBindViewHolder: " + num);
                num++;
            }
            Glide.with(context).load(tximage).apply(new RequestOptions().placeholder(R.drawable.headimage).error(R.drawable.headimage)).into(holder.send_img);
            holder.send_num.setText("(" + num + ")");
        }
        // Without a tximage the row shows text instead of an image, and names of three or more
        // characters are cut to their last two, so "abcd" shows as "cd". With a tximage the image
        // is loaded and the count label is cleared again, so the count only stays visible in the
        // text case.
        if (Validate.isNull(p.getTximage())) {
            String name = p.getSend_p();
            if (name.length() >= 3) {
                name = name.substring(name.length() - 2, name.length());
            }
            holder.tx_text.setText(name);
            holder.send_img.setVisibility(View.GONE);
            holder.tx_text.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(tximage).apply(new RequestOptions().placeholder(R.drawable.forman).error(R.drawable.forman)).into(holder.send_img);
            holder.send_img.setVisibility(View.VISIBLE);
            holder.tx_text.setVisibility(View.GONE);
            holder.send_num.setText("");
        }
        holder.send_name.setText(str);
        }
        // For lx 1 the title replaces whatever name the send_p block set.
        if (lx == 1) {
            holder.send_name.setText(p.getTitle());
        }
        if (lx == 0) {
            holder.info_state_txt.setVisibility(View.VISIBLE);
            // Status "1" shows the read label in grey; any other value, null included, shows the
            // unread label in green.
            if ("1".equals(p.getStatus())) {
                holder.info_state_txt.setText("已读");
                holder.info_state_txt.setTextColor(Color.parseColor("#CCCCCC"));
            } else {
                holder.info_state_txt.setText("未读");
                holder.info_state_txt.setTextColor(Color.parseColor("#39B54A"));
            }
        } else {
            holder.info_state_txt.setVisibility(View.GONE);
        }
        String content = "";
        // Html.fromHtml turns content markup into plain text; with no content but a voice value a
        // fixed voice label is shown, otherwise the text is cleared.
        if (Validate.noNull(p.getContent())) {
            content = String.valueOf(Html.fromHtml(p.getContent()));
            holder.send_content.setText(content);
        } else if (Validate.noNull(p.getVoice())) {
            holder.send_content.setText("[语音]");
        } else {
            holder.send_content.setText(content);
        }
        String time = "";
        if (Validate.noNull(p.getSend_time())) {
            time = TimeChange.getTime(p.getSend_time());
        }
        holder.send_time.setText(time);
        if (isshowcheck) {
            holder.send_check.setVisibility(View.VISIBLE);
        } else {
            holder.send_check.setVisibility(View.GONE);
        }
        // The tick comes from the item on each bind, so a reused row never keeps another item's
        // checked state.
        holder.send_check.setChecked(p.ischeck());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public void isShowCheckBox(boolean isshowcheckbox) {
        isshowcheck = isshowcheckbox;
        // notifyDataSetChanged rebinds every visible row so each checkbox picks up the new
        // visibility.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
