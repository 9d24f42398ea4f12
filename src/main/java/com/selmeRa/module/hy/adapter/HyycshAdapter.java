/*
 * Binds each HyycBean of a list held by reference to an agenda row showing its 1-based number,
 * time span, place, HTML content and theme. The iskxg and state strings are fixed at construction
 * and have no setters. onCreateViewHolder reads them to decide whether a holder gets a long-press
 * listener that passes the row position to HyglshActivity.showadaperchoice. The check runs only
 * when holders are created, so both values must be right when the adapter is built.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.hy.activity.HyglshActivity;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.view.MyCircle;

import java.util.List;

/**
 * Agenda rows of the meeting under review. Only the organiser (iskxg "1") of a meeting in state
 * "2" or "3" may edit or delete a row: a long press offers the choice.
 */
public class HyycshAdapter extends RecyclerView.Adapter<HyycshAdapter.ViewHolder> {
    private Context mcontext;
    private final String TAG = "HyycshAdapter";
    private LayoutInflater inflater;
    List<HyycBean> list = null;
    private HyglshActivity activity;
    private String iskxg;
    private String state;

    public HyycshAdapter(Context context, List<HyycBean> list, HyglshActivity activity, String iskxg, String state) {
        this.mcontext = context;
        this.list = list;
        this.activity = activity;
        this.iskxg = iskxg;
        this.state = state;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.hyyc_item_layout, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // The literals are compared on the left, so a null iskxg or state just means no listener.
        // For example, iskxg "1" with state "3" gets one, but iskxg "1" with state "1" does not.
        if ("1".equals(iskxg) && ("2".equals(state) || "3".equals(state))) {
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    activity.showadaperchoice(vh.getAdapterPosition());
                    // Returning false reports the long press as not consumed, so the view may
                    // still run its own long-click handling after the choice is shown.
                    return false;
                }
            });
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HyycBean p = list.get(position);
        // The number comes from the position, not from the bean: position 0 shows 1, and the
        // numbers shift whenever rows shift.
        holder.hyyc_num.setText((position + 1) + "");
        holder.hyyc_time.setText(p.getKssj() + "至" + p.getJssj());
        holder.hyyc_dd.setText(p.getYcdd());
        // A null ycnr becomes an empty string before HTML parsing, so the row shows blank content
        // instead of failing.
        holder.hyyc_hynr.setText(Html.fromHtml(Validate.isNullTodefault(p.getYcnr(), "")));
        holder.hyyc_zt.setText(p.getTheme());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so a row's id changes when rows are inserted or removed
        // above it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyCircle hyyc_num;
        TextView hyyc_zt;// 议程主题
        TextView hyyc_dd;// 议程地点
        TextView hyyc_time;
        TextView hyyc_hynr;
        RecyclerView hyyc_folder_recycler;

        public ViewHolder(View v) {
            super(v);
            hyyc_num = v.findViewById(R.id.hyyc_num);
            hyyc_zt = v.findViewById(R.id.hyyc_zt);
            hyyc_dd = v.findViewById(R.id.hyyc_dd);
            hyyc_time = v.findViewById(R.id.hyyc_time);
            hyyc_hynr = v.findViewById(R.id.hyyc_hynr);
            hyyc_folder_recycler = v.findViewById(R.id.hyyc_folder_recycler);
            // Each holder creates its own LinearLayoutManager, because a layout manager can be
            // attached to only one RecyclerView.
            hyyc_folder_recycler.setLayoutManager(new LinearLayoutManager(mcontext));
        }
    }
}
