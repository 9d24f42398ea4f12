/*
 * Binds a list of Dwx_M records to RecyclerView rows, each showing a coloured status circle, a
 * theme and a formatted time. The adapter itself is the click listener of every row view.
 * onBindViewHolder stores the row position in the view's tag, and onClick reads it back and passes
 * the view and position to the MyItemClickListener set through setOnItemClickListener.
 */
package com.selmeRa.module.wyfq.bxgl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.wyfq.bxgl.bean.Dwx_M;
import com.selmeRa.view.MyCircle;
import com.selmeRa.view.TimeChange;

import java.util.List;

/**
 * @类说明 维修项
 */

public class DwxAdapter extends RecyclerView.Adapter<DwxAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context mContext;
    private int jsfs;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyCircle zlxd_state;
        public TextView zlxd_theme, zlxd_time;

        public ViewHolder(View view) {
            super(view);
            zlxd_state = view.findViewById(R.id.zlxd_state);
            zlxd_theme = view.findViewById(R.id.zlxd_theme);
            zlxd_time = view.findViewById(R.id.zlxd_time);
        }
    }

    /**
     * Held by reference; a null list counts as empty in getItemCount.
     */
    private List<Dwx_M> ItemBeans;

    public DwxAdapter(int jsfs, Context context, List<Dwx_M> data) {
        this.jsfs = jsfs;
        mContext = context;
        ItemBeans = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.zlxd_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // The listener is attached once per created view, while the position it reports comes from
        // the tag refreshed at every bind.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Dwx_M p = ItemBeans.get(position);
        Log.e("ImageCacheManager", "onBindViewHolder=================" + p.getState());
        // State "1" shows not repaired, "2" shows repair finished and "3" shows in repair; any
        // other value leaves the circle untouched, so a recycled row keeps its previous colour and
        // label.
        if ("1".equals(p.getState())) {
            holder.zlxd_state.setRoundColor(Color.parseColor("#7bbfea"));
            holder.zlxd_state.setText("未维修");
        } else if ("2".equals(p.getState())) {
            holder.zlxd_state.setRoundColor(Color.parseColor("#f58220"));
            holder.zlxd_state.setText("维修完成");
        } else if ("3".equals(p.getState())) {
            holder.zlxd_state.setRoundColor(Color.parseColor("#45b97c"));
            holder.zlxd_state.setText("维修中");
        }

        holder.zlxd_theme.setText(p.getTheme());
        // Starts empty, so a record without a time clears any text left on a recycled row.
        String time = "";
        if (Validate.noNull(p.getData())) {
            time = TimeChange.getTime(p.getData());
        }
        holder.zlxd_time.setText(time);

        // Example: binding row 4 stores Integer 4 here, which onClick unboxes and reports as
        // position 4.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    // 第一步，定义接口
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    private MyItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
