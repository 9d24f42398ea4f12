/*
 * Lists a meeting's agenda items for HyglsqActivity. Each row is numbered from 1 and shows the
 * theme, the place, the time range and content rendered from HTML. A long press passes the row's
 * adapter position to activity.showadaperchoice. It then returns false, leaving the press
 * unconsumed.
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

import com.selmeRa.R;
import com.selmeRa.module.hy.activity.HyglsqActivity;
import com.selmeRa.module.hy.bean.HyycBean;
import com.selmeRa.view.MyCircle;

import java.util.List;

public class HyycAdapter extends RecyclerView.Adapter<HyycAdapter.ViewHolder> {
    private Context mcontext;
    private final String TAG = "HyycAdapter";
    private LayoutInflater inflater;
    List<HyycBean> list = null;
    private HyglsqActivity activity;

    public HyycAdapter(Context context, List<HyycBean> list, HyglsqActivity activity) {
        this.mcontext = context;
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         final int viewType) {
        View v = inflater.inflate(R.layout.hyyc_item_layout, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read when the press happens, so the activity receives the row
                // shown now and not the one this holder was created for.
                activity.showadaperchoice(vh.getAdapterPosition());
                return false;
            }
        });
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HyycBean p = list.get(position);
        // Positions start at zero, so the third item (position 2) shows 3. The number is
        // recomputed on each bind.
        holder.hyyc_num.setText((position + 1) + "");
        holder.hyyc_time.setText(p.getKssj() + "至" + p.getJssj());
        holder.hyyc_dd.setText(p.getYcdd());
        // Null content shows as empty text. Anything else is parsed as HTML, so tags become
        // styling instead of visible markup.
        holder.hyyc_hynr.setText(p.getYcnr() == null ? "" : Html.fromHtml(p.getYcnr()));
        holder.hyyc_zt.setText(p.getTheme());
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        com.selmeRa.view.MyCircle hyyc_num;
        TextView hyyc_zt;// 会议议程（日程）主题
        TextView hyyc_dd;// 会议地点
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
            // ViewHolder is an inner class so that it can reach mcontext here. The layout manager
            // is set once when the holder is made, and reuse keeps it.
            hyyc_folder_recycler.setLayoutManager(new LinearLayoutManager(mcontext));
        }
    }

}
