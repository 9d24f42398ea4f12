/*
 * Binds TzggItem_M notices to rows showing a coloured circle badge, a read-state label, a title
 * and a time. With the three-argument constructor and lx equal to "edu", every row gets a fixed
 * orange badge and a blank time instead of read-state and source. This adapter is the single click
 * listener for all rows; it reads the position from the tag set in onBindViewHolder and passes it
 * to the MyItemClickListener given to setOnItemClickListener.
 */
package com.selmeRa.module.tzgg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.tzgg.bean.TzggItem_M;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

/**
 * Description：通知公告列表适配器
 */

public class TzggRecyclerAdapter extends RecyclerView.Adapter<TzggRecyclerAdapter.ViewHolder> implements View
        .OnClickListener {
    private static final String TAG = "TzggRecyclerAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<TzggItem_M> ItemBeans;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Null with the two-argument constructor, which selects the normal notice branch.
     */
    private String lx;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  tzgg_theme, tzgg_time;
        public MyCircle tzgg_state;
        private TextView tzgg_state_tv;
        public ViewHolder(View v) {
            super(v);
            tzgg_state = v.findViewById(R.id.tzgg_state);//判断有无已读
            tzgg_theme = v.findViewById(R.id.tzgg_theme);//通知主题
            tzgg_time = v.findViewById(R.id.tzgg_time);  //通知时间
            tzgg_state_tv = v.findViewById(R.id.tzgg_state_tv);
            tzgg_state_tv.setVisibility(View.VISIBLE);
        }
    }

    public TzggRecyclerAdapter(Context context, List<TzggItem_M> list) {
        mContext = context;
        ItemBeans = list;
        inflater = LayoutInflater.from(mContext);

    }
    public TzggRecyclerAdapter(Context context, List<TzggItem_M> list,String lx) {
        mContext = context;
        ItemBeans = list;
        this.lx = lx;
        inflater = LayoutInflater.from(mContext);
    }

    //创建新的View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.tzgg_list_item, parent,
                false);
        ViewHolder vh = new ViewHolder(v);
        // One listener instance, the adapter itself, serves every row.
        v.setOnClickListener(TzggRecyclerAdapter.this);

        return vh;
    }

    //取得数据后，填写数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TzggItem_M item = ItemBeans.get(position);

        // Comparing from the literal means a null lx falls to the normal branch.
        if("edu".equals(lx)){
            holder.tzgg_state.setRoundColor(Color.parseColor("#f58220"));
            holder.tzgg_state.setText("教育理念");
            holder.tzgg_time.setText("");
        }else {
            // A state of 0 means unread and shows green; any other value shows grey as read.
            if (item.getState() == 0) {
                //未读
                holder.tzgg_state.setRoundColor(Color.parseColor("#39B54A"));
                holder.tzgg_state_tv.setText("未读");
                holder.tzgg_state_tv.setTextColor(Color.parseColor("#39B54A"));
            } else {
                //已读
                holder.tzgg_state.setRoundColor(Color.parseColor("#CCCCCC"));
                holder.tzgg_state_tv.setText("已读");
                holder.tzgg_state_tv.setTextColor(Color.parseColor("#CCCCCC"));
            }

            //判断通知来源       "js" ： "0"    集团公告
            if ("0".equals(item.getJs())) {
                holder.tzgg_state.setText("集团");
            } else {
                holder.tzgg_state.setText("学校");
            }

            //获取通知时间
            String time = "";
            // If Validate.noNull fails, time stays empty, which also clears a time left over in a
            // recycled row.
            if (Validate.noNull(item.getSj())) {
               time = TimeChange.getTime(item.getSj());
            }
            holder.tzgg_time.setText(time);

        }

        holder.tzgg_theme.setText(item.getMc());
        // The tag is rewritten on every bind, so a click reports the position from the latest
        // bind; a row bound at position 3 reports 3.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }


    @Override
    public void onClick(View view) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(view, (int) view.getTag());
    }

    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
