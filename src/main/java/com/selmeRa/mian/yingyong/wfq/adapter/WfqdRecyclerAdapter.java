/*
 * Binds a list of DshItemBean records to RecyclerView rows built from the wfq_list_item layout.
 * Each record's state and splx codes become a status label and a coloured circle badge, and its
 * theme and formatted time are shown beside them. onCreateViewHolder inflates a row, caches its
 * four views in a ViewHolder and registers the adapter itself as the row's click handler.
 * onBindViewHolder fills those views and stores the bound position as the row's tag. onClick reads
 * that tag back and passes the view and position to the listener given to setOnItemClickListener,
 * which needs to be called before any row is clicked.
 */
package com.selmeRa.mian.yingyong.wfq.adapter;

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
 * RecyclerView的适配器
 * 使用说明：setOnItemClickListener(new MyItemClickListener() )监听item点击事件
 */
public class WfqdRecyclerAdapter extends RecyclerView.Adapter<WfqdRecyclerAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Receives row clicks forwarded by onClick; stays null until setOnItemClickListener is called.
     */
    private MyItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Backing list, read by position in onBindViewHolder; a null list makes getItemCount report
     * zero rows.
     */
    private List<DshItemBean> ItemBeans;
    private LayoutInflater inflater;

    public WfqdRecyclerAdapter(Context context, List<DshItemBean> itemBeans) {
        mContext = context;
        ItemBeans = itemBeans;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the four row views, found once per inflated row so that rebinding a recycled row skips
     * the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyCircle wfq_state;
        public TextView wfq_state_txt;
        public TextView wfq_theme;
        public TextView wfq_time;

        public ViewHolder(View v) {
            super(v);
            wfq_state = v.findViewById(R.id.wfq_state);
            wfq_state_txt = v.findViewById(R.id.wfq_state_txt);
            wfq_theme = v.findViewById(R.id.wfq_theme);
            wfq_time = v.findViewById(R.id.wfq_time);
        }
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row root's layout params apply.
        View v = inflater.inflate(R.layout.wfq_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // One listener, the adapter, serves every row; which row was clicked comes from the tag
        // set during binding.
        v.setOnClickListener(this);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DshItemBean p = ItemBeans.get(position);
        // The status text depends on both state and splx, and splx 14 and 16 have their own
        // wording. State 4 sets text only for splx 16, and unmatched combinations show an empty
        // status.
        holder.wfq_state_txt.setText("");
        if (p.getState() == 0) {
            if (p.getSplx() == 14) {
                holder.wfq_state_txt.setText("未下达");
            } else {
                holder.wfq_state_txt.setText("未提交");
            }
        } else if (p.getState() == 1) {
            if (p.getSplx() == 14) {
                holder.wfq_state_txt.setText("未签收");
            } else if (p.getSplx() == 16) {
                holder.wfq_state_txt.setText("待维修");
            } else {
                holder.wfq_state_txt.setText("审核中");
            }

        } else if (p.getState() == 2) {
            if (p.getSplx() == 14) {
                holder.wfq_state_txt.setText("已签收");
            } else if (p.getSplx() == 16) {
                holder.wfq_state_txt.setText("维修完成");
            } else {
                holder.wfq_state_txt.setText("退回");
            }
        } else if (p.getState() == 3) {
            if (p.getSplx() == 14) {
                holder.wfq_state_txt.setText("撤回");
            } else if (p.getSplx() == 16) {
                holder.wfq_state_txt.setText("维修中");
            } else {
                holder.wfq_state_txt.setText("通过");
            }
        } else if (p.getState() == 4) {
            if (p.getSplx() == 16) {
                holder.wfq_state_txt.setText("评价完成");
            }
        }
        // The badge depends on splx alone: each known code gets its own label and colour, 15 and 7
        // share one, and any other value, such as 0, falls to the last branch.
        if (p.getSplx() == 10) {
            holder.wfq_state.setText("请假");
            holder.wfq_state.setRoundColor(Color.parseColor("#F39402"));
        } else if (p.getSplx() == 11) {
            holder.wfq_state.setText("会议室");
            holder.wfq_state.setRoundColor(Color.parseColor("#DB5C94"));
        } else if (p.getSplx() == 12) {
            holder.wfq_state.setText("车辆");
            holder.wfq_state.setRoundColor(Color.parseColor("#577CE5"));
        } else if (p.getSplx() == 13) {
            holder.wfq_state.setText("支付");
            holder.wfq_state.setRoundColor(Color.parseColor("#28B3AB"));
        } else if (p.getSplx() == 17) {
            holder.wfq_state.setText("公文");
            holder.wfq_state.setRoundColor(Color.parseColor("#28A9E6"));
        } else if (p.getSplx() == 16) {
            holder.wfq_state.setText("报修");
            holder.wfq_state.setRoundColor(Color.parseColor("#C7C7C7"));
        } else if (p.getSplx() == 14) {
            holder.wfq_state.setText("指令");
            holder.wfq_state.setRoundColor(Color.parseColor("#32B16C"));
        } else if (p.getSplx() == 15 || p.getSplx() == 7) {
            holder.wfq_state.setText("汇报");
            holder.wfq_state.setRoundColor(Color.parseColor("#ff0099cc"));
        } else {
            holder.wfq_state.setText("其他");
            holder.wfq_state.setRoundColor(Color.parseColor("#d3d7d4"));
        }

        holder.wfq_theme.setText(p.getTheme());
        // The time stays empty unless Validate.noNull accepts it, in which case it is reformatted
        // through TimeChange.getTime.
        String time = "";
        if (Validate.noNull(p.getTime())) {
            time = TimeChange.getTime(p.getTime());
        }
        holder.wfq_time.setText(time);
        // onClick reads this tag back as an int, so the third row is tagged 2 and reported to the
        // listener as position 2.
        holder.itemView.setTag(position);//position为int类型数字
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    //自定义的item也监听事件
    @Override
    public void onClick(View v) {
        //因为需要知道我们点击的index，所以要设置tag
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback that receives the clicked row view and its position as recorded in the row's tag.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

}
