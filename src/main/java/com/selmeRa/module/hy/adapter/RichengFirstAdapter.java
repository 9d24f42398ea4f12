/*
 * Shows a list of Hyrc_Bean days, one row per day. Each row's date text comes first, and its
 * nested LinearLayout gets one TextView per HyycBean of that day. These TextViews are built in
 * code at bind time rather than by a second adapter, so every bind rebuilds them from that day's
 * itemlist.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.module.hy.bean.Hyrc_Bean;

import java.util.List;

/**
 * Agenda of the meeting detail, one row per day: the date, then each agenda item of that day
 * (time, theme, place and content).
 */
public class RichengFirstAdapter extends RecyclerView.Adapter<RichengFirstAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Hyrc_Bean> list;

    public RichengFirstAdapter(Context context, List<Hyrc_Bean> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.hy_richeng_first_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Hyrc_Bean day = list.get(position);
        holder.richeng_date.setText(Validate.isNullTodefault(day.getRq(), ""));
        // Removes the TextViews left from the day this recycled holder showed before. Without this
        // step, items from several days would pile up in one row.
        holder.richeng_items.removeAllViews();
        // A null itemlist leaves the row with only its date.
        if (day.getItemlist() != null) {
            for (HyycBean item : day.getItemlist()) {
                // Each TextView is created with the adapter's context and default styling, since
                // no layout is inflated for it.
                TextView tv = new TextView(mContext);
                tv.setText(Html.fromHtml(Validate.isNullTodefault(item.getKssj(), "") + "至"
                        + Validate.isNullTodefault(item.getJssj(), "") + "<br/>主题："
                        + Validate.isNullTodefault(item.getTheme(), "") + "<br/>地点："
                        + Validate.isNullTodefault(item.getYcdd(), "") + "<br/>"
                        + Validate.isNullTodefault(item.getYcnr(), "")));
                holder.richeng_items.addView(tv);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView richeng_date;
        LinearLayout richeng_items;

        public ViewHolder(View v) {
            super(v);
            richeng_date = v.findViewById(R.id.richeng_date);
            richeng_items = v.findViewById(R.id.richeng_items);
        }
    }
}
