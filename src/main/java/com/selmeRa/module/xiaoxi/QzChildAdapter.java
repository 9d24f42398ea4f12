/*
 * Lists the members of one group as rows that show each member's name, and turns a row tap into an
 * index passed to a listener set from outside. The adapter is itself the click listener of every
 * row it inflates. Binding writes the row's current position into the view tag, and onClick reads
 * it back.
 */
package com.selmeRa.module.xiaoxi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Qz_M;
import com.selmeRa.module.xiaoxi.fragment.QunZuFragment;

import java.util.List;

public class QzChildAdapter extends RecyclerView.Adapter<QzChildAdapter.ViewHolder> implements View.OnClickListener {

    private List<Qz_M> ItemBeans;
    private Context context;
    ViewHolder vh;
    View  v;
    QunZuFragment fragment;

    private static final String TAG = "Adapter1";

    public QzChildAdapter(Context context, List<Qz_M> ItemBeans, QunZuFragment fragment) {
        this.context = context;
        this.ItemBeans = ItemBeans;
        this.fragment = fragment;
    }

    private MyItemClickListener mOnItemClickListener = null;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 ");
        // vh and v keep only the most recently created holder and row; the recycler keeps each
        // holder itself, not these fields.
        v = LayoutInflater.from(context).inflate(R.layout.qun_zu_child_item, parent, false);
            vh = new ViewHolder(v);
            v.setOnClickListener(this);
        return vh;


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Qz_M item = ItemBeans.get(position);
        holder.mChildName.setText(item.getName());
        // The tag is rewritten on each bind, so a recycled row reports its new position rather
        // than the one it had when it was created.
        holder.itemView.setTag(position);//here onclick

    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()));
        // A null list counts as empty, so the recycler shows no rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; the listener has to be set before any
        // row is tapped, because it is called here without a check.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mChildName;
        RelativeLayout easySwipeMenuLayout;
        private LinearLayout right;

        public ViewHolder(View v) {
            super(v);

            mIcon = v.findViewById(R.id.img);
            mChildName = v.findViewById(R.id.item_name);
            easySwipeMenuLayout = v.findViewById(R.id.mess_rl);
            right = v.findViewById(R.id.right);

        }
    }



    // 按钮点击事件
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);

    }
}
