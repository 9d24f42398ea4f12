/*
 * Binds a list of FsrLb_M entries to RecyclerView rows and shows each entry's name in a
 * zlxdxq_item row. The jsfs value is fixed at construction, and when it is 1, binding hides the
 * second text view of every row.
 */
package com.selmeRa.module.zlxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;

import java.util.List;

public class ZlxdxqAdapter extends RecyclerView.Adapter<ZlxdxqAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Only the reference is stored, so later changes to the caller's list appear only after the
     * adapter is notified.
     */
    private List<FsrLb_M> ItemBeans;
    private LayoutInflater inflater;
    private int jsfs;//接收方式，为1时隐藏zlxd_sfcxfs

    public ZlxdxqAdapter(int jsfs,Context context, List<FsrLb_M> ItemBeans) {
        this.jsfs=jsfs;
        this.mContext = context;
        this.ItemBeans = ItemBeans;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.zlxdxq_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // RecyclerView passes only positions from 0 to getItemCount()-1, so the list cannot be
        // null when this runs.
        FsrLb_M p=ItemBeans.get(position);
        // In mode 1 the view is set to GONE on every bind.
        if(jsfs==1){
            holder.zlxdxq_sfcxfs.setVisibility(View.GONE);
        }
        Log.e("", "onBindViewHolder: 11111111111111111" );
        holder.zlxdxq_name.setText(p.getName());
        // Stores the adapter position on the row view, so any code holding that view can read the
        // item index with getTag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView zlxdxq_name;
        public TextView zlxdxq_sfcxfs;


        public ViewHolder(View v) {
            super(v);
            // The layout ids differ from the field names: zlxd_name fills zlxdxq_name, and
            // zlxd_sfcxfs fills zlxdxq_sfcxfs.
            zlxdxq_name = v.findViewById(R.id.zlxd_name);
            zlxdxq_sfcxfs = v.findViewById(R.id.zlxd_sfcxfs);
        }
    }
}
