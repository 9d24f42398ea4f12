/*
 * Binds Info_M notices to RecyclerView rows that show the sender avatar, name, recipient count,
 * content, time, a read-state label and a checkbox. Each row is inflated once with the adapter
 * itself as click listener. onBindViewHolder fills the row and tags its itemView with the
 * position, which onClick passes to the registered MyItemClickListener. The lx value chosen at
 * construction decides whether the read/unread label appears.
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

public class ReceiveRecyclerAdapter extends RecyclerView.Adapter<ReceiveRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<Info_M> ItemBeans;
    private LayoutInflater inflater;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * 0 shows the read-state label on every row; any other value hides it.
     */
    private int lx = 0;
    /**
     * Decides whether each row's checkbox is visible; the checked state always comes from the
     * item.
     */
    private boolean isshowcheck = false;
    /**
     * Avatar URL of the row currently being bound, rebuilt on each bind.
     */
    private String touxiang;

    public ReceiveRecyclerAdapter(Context context, List<Info_M> items, int lx) {
        this.context = context;
        this.ItemBeans = items;
        this.lx = lx;
        this.inflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView send_img;
        public TextView send_name;
        public TextView send_num;   //  (2)
        public TextView send_content;
        public TextView send_time;
        public CheckBox send_check;
        public TextView info_state_txt;
        public TextView tx_text;


        public ViewHolder(View convertView) {
            super(convertView);
            send_img = convertView.findViewById(R.id.send_img1);
            send_name = convertView.findViewById(R.id.send_name);
            send_num = convertView.findViewById(R.id.send_num);   //  (2)
            send_content = convertView.findViewById(R.id.send_content);
            send_time = convertView.findViewById(R.id.send_time);
            send_check = convertView.findViewById(R.id.send_check);
            info_state_txt = convertView.findViewById(R.id.info_state_txt);
            tx_text = convertView.findViewById(R.id.send_img2);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils.auto rescales the inflated row. The adapter becomes the row's click listener
        // once here rather than on every bind.
        View v = inflater.inflate(R.layout.sendadapter, parent, false);
        AutoUtils.auto(v);
        ViewHolder vh = new ViewHolder(v);
        v.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Info_M p = ItemBeans.get(position);

        touxiang = p.getTximage();
        // The item's image path is appended to a prefix formatted from Contact.format with the
        // host argument.
        touxiang = MessageFormat.format(Contact.format, "oa.example") + touxiang;
        Log.e("============", "onBindViewHolder: "+touxiang );

        //加载头像
        String names = p.getSend_p();
        int num = 1;
        // When the sender string is empty, the avatar, count and name are left untouched, so the
        // row keeps whatever a recycled holder last showed.
        if (Validate.noNull(names)) {
            holder.send_num.setText("");
            if (names.contains(",")) {
                int index = 0;
                // Counts names by counting commas: num starts at 1 and gains one for each comma
                // found after index 0. Example: "A,B,C" has commas at 1 and 3, which gives num 3
                // and the label "(3)".
                while ((index = names.indexOf(",", index+1)) > 0){
                    Log.e("============", "onBindViewHolder: "+num );
                    num ++;
                }
                Glide.with(context).load(touxiang).apply(new RequestOptions().placeholder(R.drawable.forman)
                        .error(R.drawable.forman)).into(holder.send_img);
                holder.send_num.setText("("+num+")");
            }
            // Without an image path, the last two characters of the sender text stand in for the
            // avatar, so "ABCD" shows "CD", while a text of one or two characters is shown whole.
            // The count label set above survives only on this branch, because the image branch
            // clears it.
            if (Validate.isNull(p.getTximage())) {  //头像
                String t = p.getSend_p();
                if (t.length() >= 3) {
                    t = t.substring(t.length() - 2, t.length());
                }

                holder.tx_text.setText(t);
                holder.send_img.setVisibility(View.GONE);
                holder.tx_text.setVisibility(View.VISIBLE);
            }else{
                Glide.with(context).load(touxiang).apply(new RequestOptions().placeholder(R.drawable.forman)
                        .error(R.drawable.forman)).into(holder.send_img);
                holder.send_num.setText("");
                holder.send_img.setVisibility(View.VISIBLE);
                holder.tx_text.setVisibility(View.GONE);
            }

            //人员姓名
            holder.send_name.setText(names);
        }

        if (lx == 0) {
            holder.info_state_txt.setVisibility(View.VISIBLE);
            // Status "0" means unread and is shown in green; any other status, including null, is
            // shown as read in grey.
            if ("0".equals(p.getStatus())) {   //未读
                holder.info_state_txt.setText("未读");
                holder.info_state_txt.setTextColor(Color.parseColor("#39B54A"));
            } else {   //已读
                holder.info_state_txt.setText("已读");
                holder.info_state_txt.setTextColor(Color.parseColor("#CCCCCC"));
            }
        } else {
            holder.info_state_txt.setVisibility(View.GONE);
        }

        //加载通知内容
        if (Validate.noNull(p.getContent())) {
            String word = String.valueOf(Html.fromHtml(p.getContent()));
            holder.send_content.setText(word);
        } else if (Validate.noNull(p.getVoice())) {
            holder.send_content.setText(p.getTitle());
        } else {
            holder.send_content.setText("");
        }

        //通知时间
        String time = "";
        // An empty send time leaves the time label blank.
        if (Validate.noNull(p.getSend_time())) {
            time = TimeChange.getTime(p.getSend_time());
        }
        holder.send_time.setText(time);

        if (isshowcheck) {
            holder.send_check.setVisibility(View.VISIBLE);
        } else {
            holder.send_check.setVisibility(View.GONE);
        }
        holder.send_check.setChecked(p.ischeck());
        // onClick reads this tag, so it must be reset on every bind for a recycled row to report
        // its current position.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    /**
     * setOnItemClickListener must have been called before any row is clicked, because the listener
     * is used without a null check.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取position
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
