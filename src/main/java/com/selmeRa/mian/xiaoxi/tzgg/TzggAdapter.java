/*
 * Binds each MsgItemBean to a row showing a coloured label for announcement (splx "1") or notice
 * (splx "2"), an unread-count badge, the content and a formatted time. Each row view is created
 * with the adapter as its click listener. onBindViewHolder stores the row position in the view tag
 * so that onClick can pass it to the listener set through setOnItemClickListener.
 */
package com.selmeRa.mian.xiaoxi.tzgg;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.xiaoxi.bean.MsgItemBean;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

/**
 * 通知公告 适配器
 */
public class TzggAdapter extends RecyclerView.Adapter<TzggAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference, not copied, so it is the same list the activity reads when a row is
     * clicked.
     */
    private List<MsgItemBean> ItemBeans;
    private LayoutInflater inflater;
    // 定义点击监听
    private MyItemClickListener mOnItemClickListener = null;

    public TzggAdapter(Context context, List<MsgItemBean> list) {
        mContext = context;
        ItemBeans = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        ViewHolder vh;

        v = inflater.inflate(R.layout.msgrecycleradapter, parent, false);
        vh = new ViewHolder(v);
        // 为view添加点击监听
        v.setOnClickListener(this);
        return vh;
    }

    /*
        绑定数据
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgItemBean p = ItemBeans.get(position);

        // A splx other than "1" or "2" sets no label, colour or badge, so a recycled holder keeps
        // the values from its previous row.
        if ("1".equals(p.getSplx())) {
            holder.msg_img.setText("公告");
            holder.msg_img.setRoundColor(Color.parseColor("#ED1941"));
            holder.msg_name.setText("公告");

            // wdts is the unread count as a string: "0" hides the badge, and any other value, such
            // as "3", shows it. It must not be null here.
            if (p.getWdts().equals("0")) {
                holder.mess_num.setVisibility(View.GONE);
            } else {
                holder.mess_num.setVisibility(View.VISIBLE);
            }
            holder.mess_num.setText(p.getWdts());

        } else if ("2".equals(p.getSplx())) {
            holder.msg_img.setText("通知");
            holder.msg_img.setRoundColor(Color.parseColor("#BFD743"));
            holder.msg_name.setText("通知");
            if (p.getWdts().equals("0")) {
                holder.mess_num.setVisibility(View.GONE);
            } else {
                holder.mess_num.setVisibility(View.VISIBLE);
            }
            holder.mess_num.setText(p.getWdts());
        }

        holder.msg_theme.setText(p.getContent());

        String time = "";

        // A time that fails Validate.noNull shows as an empty string instead of going through
        // TimeChange.getTime.
        if (Validate.noNull(p.getTime())) {
            time = TimeChange.getTime(p.getTime());
        }
        holder.msg_time.setText(time);

        // The position at bind time is the one reported on click.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyCircle msg_img;
        public TextView msg_name;
        public TextView msg_theme;
        public TextView msg_time;
        public TextView mess_num;

        public ViewHolder(View view) {
            super(view);
            msg_img = view.findViewById(R.id.mess_img);
            msg_name = view.findViewById(R.id.mess_name);
            msg_theme = view.findViewById(R.id.mess_content);
            msg_time = view.findViewById(R.id.mess_time);
            mess_num = view.findViewById(R.id.mess_num);
        }
    }

    //创建一个回调接口
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    //在Activity里面调用这个方法，就可以给Adapter设置点击的监听事件了:这里是创建了一个自己的实例对象，得到监听事件
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
