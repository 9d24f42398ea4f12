/*
 * Binds Lnjh_M news items to RecyclerView rows: a picture, the title, the publish time and three
 * counters. The adapter itself is attached as the click listener of each row when the row is
 * created. Each bind stores the row's position as its tag, and onClick forwards that position to
 * the MyItemClickListener if one is set.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.bean.Lnjh_M;

import java.util.List;

/**
 * 新闻“更多”列表的公共适配器。from 为栏目名称：教育政策的标题按纯文本显示，其他栏目的标题按 HTML 显示。
 */
public class GonggongAdapter extends RecyclerView.Adapter<GonggongAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Kept as given; a null list shows as zero rows.
     */
    private List<Lnjh_M> ItemBeans;
    private String from;

    public GonggongAdapter(Context context, List<Lnjh_M> list, String from) {
        this.context = context;
        ItemBeans = list;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.lnjh_list_item, viewGroup, false);
        // Set once per created view; the position is read from the tag written in each bind, so a
        // reused row reports its current item.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        Lnjh_M p = ItemBeans.get(i);
        if (Validate.noNull(p.getImg())) {
            String path;
            // Full URLs are used unchanged; anything else is treated as relative and prefixed,
            // e.g. upload/a.jpg becomes General._path followed by upload/a.jpg.
            if (p.getImg().contains("http://") || p.getImg().contains("https://")) {
                path = p.getImg();
            } else {
                path = General._path + p.getImg();
            }
            // Scaled with fitCenter; img_normal shows while loading and default_error if the load
            // fails.
            Glide.with(context).load(path).apply(new RequestOptions().fitCenter().placeholder(R.drawable.img_normal).error(R.drawable.default_error)).into(vh.img);
        } else {
            // Clearing cancels any load still pending for this reused view and empties it, so an
            // earlier item's picture does not show.
            Glide.with(context).clear(vh.img);
        }
        if ("教育政策".equals(from)) {
            // Plain text for this one column; its title is not parsed as HTML.
            vh.title.setText(p.getTitle());
        } else if (Validate.noNull(p.getTitle())) {
            // Titles of the other columns may carry markup, so they are rendered through
            // Html.fromHtml instead of being shown raw.
            vh.title.setText(Html.fromHtml(p.getTitle()));
        } else {
            vh.title.setText("");
        }
        // Each text field is cleared when Validate.noNull rejects its value, because the row may
        // be recycled and still hold an earlier item's text.
        if (Validate.noNull(p.getFbsj())) {
            vh.content.setText(p.getFbsj());
        } else {
            vh.content.setText("");
        }
        if (Validate.noNull(p.getDzs())) {
            vh.dzs_lll.setText(p.getDzs());
        } else {
            vh.dzs_lll.setText("");
        }
        if (Validate.noNull(p.getYdl())) {
            vh.gsxw_lll.setText(p.getYdl());
        } else {
            vh.gsxw_lll.setText("");
        }
        if (Validate.noNull(p.getPls())) {
            vh.pingluncount.setText(p.getPls());
        } else {
            vh.pingluncount.setText("");
        }
        // 存储位置，点击时通过getTag获取
        vh.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, so it is only present once the row
            // has been bound.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Looks up the row's views once, so each bind can skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView title;
        TextView dzs_lll;
        TextView gsxw_lll;
        TextView pingluncount;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            title = view.findViewById(R.id.title);
            dzs_lll = view.findViewById(R.id.dzs_lll);
            gsxw_lll = view.findViewById(R.id.gsxw_lll);
            pingluncount = view.findViewById(R.id.pingluncount);
            img = view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * 创建一个回调接口
     */
    public interface MyItemClickListener {
        /**
         * Receives the clicked row view and the position stored in it at its last bind.
         */
        void onItemClick(View view, int position);
    }
}
