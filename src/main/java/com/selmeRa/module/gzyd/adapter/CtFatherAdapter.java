/*
 * Shows a list of School_Bumen_M groups, each row holding a school name, an arrow image and a
 * nested RecyclerView, and reports two kinds of taps to outside listeners. A tap anywhere on the
 * row goes through onClick, which reads the position tag written in onBindViewHolder. A tap on the
 * arrow goes to arrowClickListener with the row view, the arrow view and the bound position. The
 * nested list only gets a layout manager here, a new one on every bind.
 */
package com.selmeRa.module.gzyd.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.School_Bumen_M;

import java.util.List;

/**
 * Description：父类的adapter
 */
public class CtFatherAdapter extends RecyclerView.Adapter<CtFatherAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "CtFatherAdapter";
    private List<School_Bumen_M> ItemBeans;
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Optional: while it is null, arrow taps are ignored.
     */
    private arrowClickListener mOnArrowClickListener = null;
    /**
     * Overwritten by each onCreateViewHolder call, so these keep only the last row and holder
     * created.
     */
    View v;
    ViewHolder vh;
/*
* 声明内部ViewHolder类
* */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView school_name;
        public ImageView arrow;
        public RecyclerView lxr_recycler_child;
        public LinearLayout item1;

        public ViewHolder(View v) {
            super(v);
            school_name = v.findViewById(R.id.school_name);
            arrow = v.findViewById(R.id.arrow);
            lxr_recycler_child = v.findViewById(R.id.lxr_recycler_child);
            item1 = v.findViewById(R.id.item1);
        }
    }

    public CtFatherAdapter(Context context, List<School_Bumen_M> items) {
        this.context = context;
        ItemBeans = items;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(context).inflate(R.layout.ct_father_item, parent, false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        School_Bumen_M p = ItemBeans.get(position);

        holder.school_name.setText(p.getSchoolname());
        // A fresh LinearLayoutManager is set on each bind. Nested scrolling is turned off so
        // scroll gestures in the inner list are not handled as separate nested scrolling inside
        // the outer one.
        holder.lxr_recycler_child.setLayoutManager(new LinearLayoutManager(context));
        holder.lxr_recycler_child.setNestedScrollingEnabled(false);
        // The listener captures holder and the bind-time position. It is replaced on every bind,
        // so a recycled row reports the position it was last bound to.
        holder.arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnArrowClickListener != null) {
                    //调用外面实现的接口方法,关联到外部的适配器，点击箭头关联到mOnArrowClickListener的方法
                    mOnArrowClickListener.onclick(holder.itemView, v, position);
                }
            }
        });
        // The row tag feeds onClick; the arrow path uses the captured position instead.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    // 参数v是事件所在的itemView，下面的参数是事件对应的position
    @Override
    public void onClick(View v) {
        // Unlike the arrow path, this call has no null check, so setOnItemClickListener must be
        // called before rows are tapped.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnArrowClickListener(arrowClickListener listener) {
        this.mOnArrowClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface arrowClickListener {
        /**
         * Receives the whole row view as well as the tapped arrow view, together with the row's
         * position.
         */
        void onclick(View itemView, View arrow, int position);
    }
}
