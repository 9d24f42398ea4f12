/*
 * Binds DshItemBean items to rows that show a coloured round label, a theme line and a formatted
 * time. The label text and colour come from the item's splx value. For some types, state 11
 * switches to a "抄送" variant, and any type not listed falls back to "其他". The adapter itself is
 * the click listener for every inflated row. On a click it reads the row position from the view's
 * tag, set during binding, and passes it to the MyItemClickListener set through
 * setOnItemClickListener.
 */
package com.selmeRa.mian.yingyong.dbsh.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.yingyong.dbsh.bean.DshItemBean;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

/**
 * 待办审核适配器
 */
public class DshRecyclerAdapter extends RecyclerView.Adapter<DshRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Caller's list, read by position on every bind; getItemCount treats null as empty.
     */
    private List<DshItemBean> ItemBeans;
    private LayoutInflater inflater;

    public DshRecyclerAdapter(Context mContext, List<DshItemBean> itemBeans) {
        this.mContext = mContext;
        ItemBeans = itemBeans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.zlxd_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One shared listener for all rows; which item was tapped is recovered from the tag set in
        // onBindViewHolder, not stored in the holder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DshItemBean bean = ItemBeans.get(position);
        // Checks run in order and the first match wins, e.g. splx 7 and 15 both give "汇报", 16 and
        // 20 both give "报修", and an unlisted value such as 0 gives "其他".
        if (bean.getSplx() == 10) {
            // For this type state 11 changes only the text; both branches use the same colour.
            if (bean.getState() == 11) {
                holder.zlxd_state.setText("请假抄送");
                holder.zlxd_state.setRoundColor(Color.parseColor("#F39402"));
            } else {
                holder.zlxd_state.setText("请假");
                holder.zlxd_state.setRoundColor(Color.parseColor("#F39402"));
            }
        } else if (bean.getSplx() == 11) {
            holder.zlxd_state.setText("会议室");
            holder.zlxd_state.setRoundColor(Color.parseColor("#DB5C94"));

        } else if (bean.getSplx() == 12) {
            holder.zlxd_state.setText("车辆");//使用车辆申请
            holder.zlxd_state.setRoundColor(Color.parseColor("#577CE5"));
        } else if (bean.getSplx() == 13) {
            holder.zlxd_state.setText("支付");
            holder.zlxd_state.setRoundColor(Color.parseColor("#28B3AB"));
        } else if (bean.getSplx() == 17) {
            // Here state 11 changes both the text and the colour of the label.
            if (bean.getState() == 11) {
                holder.zlxd_state.setText("公文抄送");
                holder.zlxd_state.setRoundColor(Color.parseColor("#F99D14"));
            } else {
                holder.zlxd_state.setText("公文");
                holder.zlxd_state.setRoundColor(Color.parseColor("#28A9E6"));
            }
        } else if (bean.getSplx() == 15 || bean.getSplx() == 7) {
            // Same state test as above written with the constant first; 15 and 7 share this
            // branch.
            if (11 == bean.getState()) {
                holder.zlxd_state.setText("汇报抄送");
                holder.zlxd_state.setRoundColor(Color.parseColor("#F99D14"));
            } else {
                holder.zlxd_state.setText("汇报");
                holder.zlxd_state.setRoundColor(Color.parseColor("#ff0099cc"));
            }
        } else if (bean.getSplx() == 16 || bean.getSplx() == 20) {
            holder.zlxd_state.setText("报修");
            holder.zlxd_state.setRoundColor(Color.parseColor("#C7C7C7"));
        } else if (bean.getSplx() == 14) {//指令
            holder.zlxd_state.setText("指令");
            holder.zlxd_state.setRoundColor(Color.parseColor("#32B16C"));
        } else {
            holder.zlxd_state.setText("其他");
            holder.zlxd_state.setRoundColor(Color.parseColor("#d3d7d4"));
        }
        // Only splx 14 passes a non-empty fallback, "指令下达", to isNullTodefault; every other type
        // passes an empty string.
        if (bean.getSplx() == 14) {
            holder.zlxd_theme.setText(Validate.isNullTodefault(bean.getTheme(), "指令下达"));
        } else {
            holder.zlxd_theme.setText(Validate.isNullTodefault(bean.getTheme(), ""));
        }
        // Starts empty so a row whose time fails Validate.noNull clears the text left by a
        // recycled row instead of showing it.
        String time = "";
        if (Validate.noNull(bean.getTime()))
            time = TimeChange.getTime(bean.getTime());//格式化条目时间
        holder.zlxd_time.setText(time);
        // Set on every bind so a recycled view reports its current position to onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyCircle zlxd_state;
        public TextView zlxd_theme;
        public TextView zlxd_time;

        public ViewHolder(View v) {
            super(v);
            zlxd_state = v.findViewById(R.id.zlxd_state);
            zlxd_theme = v.findViewById(R.id.zlxd_theme);
            zlxd_time = v.findViewById(R.id.zlxd_time);
        }
    }


    /**
     * Stays null until setOnItemClickListener is called.
     */
    private MyItemClickListener mOnItemClickListener = null;

    //定义接口
    public static interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the boxed int stored in onBindViewHolder, so the cast returns the adapter
        // position of the tapped row.
        mOnItemClickListener.onItemClick(view, (int) view.getTag());
    }

    //设置Item点击监听
    public void setOnItemClickListener(MyItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
