/*
 * Renders a list of Ghpd_M records. Each row shows a time, HTML-formatted content, an optional
 * note with a divider line, and a state image. Rows are inflated from ghpd_item and filled in
 * onBindViewHolder, which sets every view's visibility on each bind so a recycled row never keeps
 * another record's state. Each bind also stores the position as the item view's tag.
 */
package com.selmeRa.module.gzyd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.gzyd.bean.Ghpd_M;

import java.util.List;

public class GhpdAdapter extends RecyclerView.Adapter<GhpdAdapter.ViewHolder> {
    private static final String TAG = "GhpdAdapter";
    private List<Ghpd_M> ItemBeans;
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    View v;
    ViewHolder vh;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView content;
        /**
         * Unlike the other views, this one is private; it is only switched between visible and
         * invisible during binding.
         */
        private ImageView state;
        public TextView bz;
        public View line;


        public ViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.time);
            content = v.findViewById(R.id.content);
            state = v.findViewById(R.id.state);
            bz = v.findViewById(R.id.bz);
            line = v.findViewById(R.id.line);
        }
    }

    private int lx = 0;

    public GhpdAdapter(Context context, List<Ghpd_M> items) {
        this.context = context;
        ItemBeans = items;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 ");
        v = LayoutInflater.from(context).inflate(R.layout.ghpd_item, parent, false);
        vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 ");
        Ghpd_M p = ItemBeans.get(position);
        holder.time.setText(p.getTime());
        // Html.fromHtml parses the content as HTML markup, so tags in it become text styling
        // instead of literal characters.
        holder.content.setText(Html.fromHtml(p.getContent()));
        // A non-empty bz makes the note visible. Without one, the note and the divider line are hidden.
        if (Validate.noNull(p.getBz())) {
            holder.bz.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.bz.setText(p.getBz());
        } else {
            // Without this branch, a recycled row that earlier showed a note would keep that note
            // and line visible for a record that has none.
            holder.bz.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        // "1".equals(...) does not fail on null: a state of "1" shows the image, while null or any
        // other value, such as "0", hides it. INVISIBLE keeps the image's space in the layout, so
        // the row does not shift when the image is hidden.
        if ("1".equals(p.getState())) {

            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()));
        // A null list is treated as empty, giving zero rows.
        return ItemBeans == null ? 0 : ItemBeans.size();

    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface MyItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
