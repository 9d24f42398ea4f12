/*
 * Shows an entry's comments as rows pairing a commenter label with the comment text in a
 * RecyclerView. onCreateViewHolder inflates and scales a row. onBindViewHolder fills the row from
 * the Pinglun_M at that position and sets a click that shows a Toast. addClickPart builds a like
 * summary from an icon, the user names and a count of them.
 */
package com.selmeRa.module.pengyouquan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeRa.R;
import com.selmeRa.module.pengyouquan.bean.Pinglun_M;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 功能描述：评论列表适配器
 */

public class PyqplAdapter extends RecyclerView.Adapter<PyqplAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Both fields hold only the most recently created row and its holder.
     */
    private View view;
    private ViewHolder holder;
    private MyItemClickListener mOnItemClickListener = null;
    private List<Pinglun_M> list;
    private Context context;

    public PyqplAdapter(List<Pinglun_M> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.pyqpllist_item, parent, false);
        //将创建的View注册点击事件
        AutoUtils.auto(view);
        holder = new ViewHolder(view);
        // Registers the adapter's own onClick, but onBindViewHolder sets a new listener on the
        // same itemView, which replaces this one once the row is bound.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Pinglun_M bean = list.get(position);
        // A label L is shown as "L:" ahead of the comment text.
        holder.plr.setText(bean.getLable() + ":");
        holder.plnr.setText(bean.getSource());
        // The reply list gets a new layout manager on each bind.
        holder.pyq_item_recycle_hf.setLayoutManager(new LinearLayoutManager(context));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "想展开所有的评论人", Toast.LENGTH_SHORT).show();
            }
        });
        // The tag is refreshed on each bind because a recycled row may show another position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public void onClick(View v) {
    }

    public static interface MyItemClickListener {

    }

    public void setOnItemClickListener(MyItemClickListener listener) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView plr;
        TextView plnr;
        TextView gdhf_tv;
        RecyclerView pyq_item_recycle_hf;

        public ViewHolder(View view) {
            super(view);
            plr = view.findViewById(R.id.pyq_item_plr);
            plnr = view.findViewById(R.id.pyq_item_plnr);
            gdhf_tv = view.findViewById(R.id.gdhf_tv);
            pyq_item_recycle_hf = view.findViewById(R.id.pyq_item_recycle_hf);
        }
    }


    /**
     * Builds the text "i." with its first character drawn as the icon_zan_ren image, then appends
     * users and a count from splitting users on commas: "a,b,c" gives "等3人觉得很赞" after the names.
     * users must be non-null, since split is called on it.
     */
    private SpannableStringBuilder addClickPart(String users) {
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_zan_ren);
        SpannableString spanStr = new SpannableString("i.");
        // The span covers index 0 up to 1, so only "i" is replaced by the image and the "." stays
        // as text.
        spanStr.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(spanStr);
        ssb.append(users);

        String[] users_array = users.split(",");
        return ssb.append("等" + users_array.length + "人觉得很赞");
    }
}
