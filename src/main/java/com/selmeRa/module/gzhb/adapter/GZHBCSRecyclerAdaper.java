/*
 * Shows GZHBItemBean records as gzhb_list_item rows with a colored state badge, theme, hbr, time
 * and an optional pfsj time. onCreateViewHolder inflates a row and makes the adapter itself that
 * row's click listener. onBindViewHolder fills the views and stores the position in the row's tag,
 * and onClick reads the tag back and passes it to the listener from setOnItemClickListener. That
 * listener has to be set before any row is clicked, because onClick calls it directly.
 */
package com.selmeRa.module.gzhb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.gzhb.bean.GZHBItemBean;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

public class GZHBCSRecyclerAdaper extends RecyclerView.Adapter<GZHBCSRecyclerAdaper.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private List<GZHBItemBean> ItemBeans;
    private MyItemClickListener mOnItemClickListener = null;

    public GZHBCSRecyclerAdaper(Context context, List<GZHBItemBean> list) {
        this.mContext = context;
        this.ItemBeans = list;
        inflater = LayoutInflater.from(context);
    }

    //define interface
    public static interface MyItemClickListener {
        /**
         * Receives the clicked row view and the position stored in its tag by the row's last bind.
         */
        public void onItemClick(View view, int position);
    }


    //重写的第一个方法，在该方法中返回自定义的ViewHolder，并将修改后的布局文件的id传给ViewHolder中定义的构造方法的参数

    @Override
    public GZHBCSRecyclerAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化自定义的Viewholder
        View v = inflater.inflate(R.layout.gzhb_list_item, parent,false);
        GZHBCSRecyclerAdaper.ViewHolder vh = new GZHBCSRecyclerAdaper.ViewHolder(v);
        // The adapter is the one listener for every row. The clicked item is found from the view's
        // tag, not captured here, so a recycled row reports the position it was last bound to.
        v.setOnClickListener(this);
        return vh;
    }

    //重写的第二个方法，在该方法中将数据源中的内容设置到布局文件中
    @Override
    public void onBindViewHolder(GZHBCSRecyclerAdaper.ViewHolder holder, int position) {
        GZHBItemBean item = ItemBeans.get(position);
        // Maps state to the badge: 0 gives "未提交" in #7bbfea, 1 gives "待批复" in #f58220, and 3 gives
        // "抄送" in #7bbfea. Any other value, such as 2 or -1, falls through to "已批复" in #45b97c.
        if (item.getState() == 0) {
            holder.gzhb_state.setRoundColor(Color.parseColor("#7bbfea"));
            holder.gzhb_state.setText("未提交");
        } else if (item.getState() == 1) {
            holder.gzhb_state.setRoundColor(Color.parseColor("#f58220"));
            holder.gzhb_state.setText("待批复");
        } else if (item.getState() == 3) {
            holder.gzhb_state.setRoundColor(Color.parseColor("#7bbfea"));
            holder.gzhb_state.setText("抄送");
        }else {
            holder.gzhb_state.setRoundColor(Color.parseColor("#45b97c"));
            holder.gzhb_state.setText("已批复");
        }
        // The pfsj line is visible only when Validate.noNull accepts the value and is hidden
        // otherwise, so a recycled row does not show an earlier item's time.
        if (Validate.noNull(item.getPfsj())){
            holder.gzhb_pfsj.setVisibility(View.VISIBLE);
            String time1 = "";
            if (Validate.noNull(item.getPfsj())) {
                time1 = TimeChange.getTime(item.getPfsj());
            }
            holder.gzhb_pfsj.setText(time1);
        } else {
            holder.gzhb_pfsj.setVisibility(View.GONE);
        }
        holder.gzhb_theme.setText(item.getTheme());
        holder.gzhb_people.setText(item.getHbr());
        String time = "";
        // When Validate.noNull rejects the time, the text is set to empty, which clears whatever
        // an earlier binding left there.
        if (Validate.noNull(item.getTime())) {
            time = TimeChange.getTime(item.getTime());
        }
        holder.gzhb_time.setText(time);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    //重写的第三个方法，该方法的返回值是数据的总条数（如果该方法的返回值为0，则不会调用上面的onCreateViewHoder和onBindViewHoder方法）
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is created or bound.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyCircle gzhb_state;
        public TextView gzhb_theme,gzhb_people,gzhb_time,gzhb_pfsj;

        public ViewHolder(View v) {
            super(v);
            gzhb_state = v.findViewById(R.id.gzhb_state);
            gzhb_theme = v.findViewById(R.id.gzhb_theme);
            gzhb_people = v.findViewById(R.id.gzhb_people);
            gzhb_time = v.findViewById(R.id.gzhb_time);
            gzhb_pfsj = v.findViewById(R.id.gzhb_pftime);
        }
    }
}
