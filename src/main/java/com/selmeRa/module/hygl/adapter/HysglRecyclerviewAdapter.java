/*
 * Shows HysglItemBean items in a RecyclerView, each row with the item's hysmc and hysbh texts and
 * a MyCircle whose background is chosen by the hylx value given to the constructor. The adapter
 * itself is the click listener of every row view. onCreateViewHolder attaches it once per inflated
 * view, onBindViewHolder stores the row's position in the view's tag, and onClick reads that tag
 * back and passes it to the listener set by setOnItemClickListener.
 */
package com.selmeRa.module.hygl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hygl.bean.HysglItemBean;
import com.selmeRa.view.MyCircle;

import java.util.List;

public class HysglRecyclerviewAdapter extends RecyclerView.Adapter<HysglRecyclerviewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * 存放数据
     **/
    private List<HysglItemBean> ItemBeans;
    /**
     * 上下文对象
     **/
    private Context mContext;
    /**
     * 设置点击事件
     **/
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Fixed for the adapter's life: 0 selects one background for all rows and any other value
     * selects the other.
     */
    private int hylx;

    private LayoutInflater inflater;

    public HysglRecyclerviewAdapter(Context context, List<HysglItemBean> list, int hylx) {
        this.mContext = context;
        this.ItemBeans = list;
        this.hylx = hylx;
        inflater = LayoutInflater.from(context);
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView hysgl_hysmc;
        public TextView hysgl_hysbh;
        public MyCircle img_hy;

        /**
         * 提供显示的View视图
         */
        public ViewHolder(View v) {
            super(v);
            hysgl_hysmc = v.findViewById(R.id.hysgl_hysmc);
            hysgl_hysbh = v.findViewById(R.id.hysgl_hysbh);
            img_hy = v.findViewById(R.id.hysgl_state);
        }
    }

    //创建View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.hysgl_list_item1, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        // Attached once per created view rather than on every bind; the position is recovered
        // later from the tag.
        v.setOnClickListener(this);
        return vh;
    }

    //数据到View的绑定
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HysglItemBean p = ItemBeans.get(position);
        holder.hysgl_hysmc.setText(p.getHysmc());
        // With hylx 0 every row gets the meeting drawable; with 1 or -1 every row gets meeting_bg.
        if (hylx == 0) {
            holder.img_hy.setBackgroundResource(R.drawable.meeting);
        } else {
            holder.img_hy.setBackgroundResource(R.drawable.meeting_bg);
        }
        String s = p.getHysbh();
        holder.hysgl_hysbh.setText(s);
        // Has to be reset on every bind, because a recycled view keeps the tag of the item it
        // showed before, and onClick casts this tag to int.
        holder.itemView.setTag(position);
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag, so the listener gets the position from the last bind of the
        // clicked view.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
