/*
 * Binds a list of XwplItemBean comments to RecyclerView rows inflated from jxlyitem_layout, one
 * row per list entry. Each row shows name, content and date as plain text. The avatar is loaded by
 * Glide from General._path joined with headimg, with rytx shown both while loading and on error.
 * The adapter keeps the list reference it was given, so later changes to that list appear once the
 * caller notifies the adapter.
 */
package com.selmeRa.module.NewsXq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.NewsXq.bean.XwplItemBean;
import com.selmeRa.view.RoundImageView;

import java.util.List;

public class XwplAdapter extends RecyclerView.Adapter<XwplAdapter.BasicViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<XwplItemBean> data;
    /**
     * Overwritten on every onCreateViewHolder, so it holds only the most recently inflated row.
     */
    private View itemView;

    public XwplAdapter(List<XwplItemBean> data, Context context){
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.jxlyitem_layout, parent, false);
        BasicViewHolder holder = new BasicViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, int position) {
        XwplItemBean bean = data.get(position);

        // The URL is formed by plain string joining, so headimg must be a path relative to
        // General._path.
        Glide.with(context).load(General._path + bean.getHeadimg()).apply(new RequestOptions()
                .placeholder(R.mipmap.rytx)
                .error(R.mipmap.rytx))
                .into(holder.sppl_head);
        holder.sppl_name.setText(bean.getName());
        holder.sppl_content.setText(bean.getContent());
        holder.sppl_time.setText(bean.getDate());
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; the list must be non-null.
        return data.size();
    }

    /**
     * Caches the four child views once per row, so binding does no repeated findViewById lookups.
     */
    class  BasicViewHolder extends RecyclerView.ViewHolder{

        public BasicViewHolder(View itemView) {
            super(itemView);
            sppl_name = itemView.findViewById(R.id.sppl_name);
            sppl_content = itemView.findViewById(R.id.sppl_content);
            sppl_time = itemView.findViewById(R.id.sppl_time);
            sppl_head = itemView.findViewById(R.id.sppl_head);
        }

        TextView sppl_name;
        TextView sppl_content;
        TextView sppl_time;
        ImageView sppl_head;
    }
}
