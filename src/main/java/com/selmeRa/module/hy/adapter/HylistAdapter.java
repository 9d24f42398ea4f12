/*
 * Lists meetings from HylistBean items, each row showing a state icon, a title and a time. Tapping
 * a row opens HyXqNewActivity with the row's hybh, iskxg and state, plus the index given at
 * construction. It then finishes the hosting activity, so the list screen is closed rather than
 * left on the back stack.
 */
package com.selmeRa.module.hy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.hy.activity.HyXqNewActivity;
import com.selmeRa.module.hy.bean.HylistBean;

import java.util.List;

public class HylistAdapter extends RecyclerView.Adapter<HylistAdapter.ViewHolder> {
    private final String TAG = "HylistAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<HylistBean> ItemBeans;
    private Activity activity;
    /**
     * This value is passed through unchanged to the details screen as the "index" extra.
     */
    private int index;

    public HylistAdapter(Context context, List<HylistBean> mList, Activity activity, int index) {
        this.mContext = context;
        this.ItemBeans = mList;
        this.activity = activity;
        this.index = index;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.hygl_item_layout, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HyXqNewActivity.class);//跳转到会议详情页面
                // The current item is looked up through getAdapterPosition at click time, so the
                // extras belong to the row tapped now and not to the row the holder was first
                // created for.
                intent.putExtra("hybh", ItemBeans.get(vh.getAdapterPosition()).getHybh())
                        .putExtra("iskxg", ItemBeans.get(vh.getAdapterPosition()).getIskxg())
                        .putExtra("index", index)
                        .putExtra("state", ItemBeans.get(vh.getAdapterPosition()).getState());
                mContext.startActivity(intent);
                activity.finish();
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HylistBean p = ItemBeans.get(position);
        Log.e(TAG, "onBindViewHolder=================" + p.getState());
        // States "1" to "4" each pick their own icon. Any other value, including null, falls back
        // to hy_state0, because "1".equals(null) is false.
        if ("1".equals(p.getState())) {
            holder.hygl_state.setImageResource(R.drawable.hy_state1);
        } else if ("2".equals(p.getState())) {
            holder.hygl_state.setImageResource(R.drawable.hy_state2);
        } else if ("3".equals(p.getState())) {
            holder.hygl_state.setImageResource(R.drawable.hy_state3);
        } else if ("4".equals(p.getState())) {
            holder.hygl_state.setImageResource(R.drawable.hy_state4);
        } else {
            holder.hygl_state.setImageResource(R.drawable.hy_state0);
        }
        // An sfds of "1" turns the title sky blue. Any other value restores the layout's own
        // colours saved in the holder. A reused holder needs this after it has shown a blue row.
        if ("1".equals(p.getSfds())) {
            holder.hygl_name.setTextColor(mContext.getResources().getColor(R.color.skyblue));
        } else {
            holder.hygl_name.setTextColor(holder.defaultNameColors);
        }
        holder.hygl_name.setText(p.getTitle());
        holder.hygl_time.setText(p.getTime());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hygl_name, hygl_time;
        ImageView hygl_state;
        ColorStateList defaultNameColors;

        public ViewHolder(View v) {
            super(v);
            hygl_state = v.findViewById(R.id.hygl_state);
            hygl_name = v.findViewById(R.id.hygl_name);
            // These colours are captured before any bind changes the text colour, so they are the
            // layout's original ones.
            defaultNameColors = hygl_name.getTextColors();
            hygl_time = v.findViewById(R.id.hygl_time);
        }
    }

}
