/*
 * Shows a list of XueX_M items, each row with a name and a checkbox. A tap on the checkbox, the
 * name or the row layout flips that item's selection flag in the list given to the constructor,
 * then redraws every row. The checkbox therefore always mirrors the bean's isselect() value rather
 * than keeping its own state.
 */
package com.selmeRa.mian.yingyong.dbsh.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.yingyong.dbsh.bean.XueX_M;

import java.util.List;

/**
 * 学校选项
 */
public class ChooseXuexiaoAdapter extends RecyclerView.Adapter<ChooseXuexiaoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the caller passed in, so toggles made here are visible to the caller;
     * getItemCount treats null as an empty list.
     */
    private List<XueX_M> ItemBeans;
    private LayoutInflater inflater;

    public ChooseXuexiaoAdapter(Context mContext, List<XueX_M> itemBeans) {
        this.mContext = mContext;
        ItemBeans = itemBeans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.ccbx_one_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        XueX_M bean = ItemBeans.get(position);
        holder.xmmc.setText(bean.getName());
        // Both branches set the checkbox explicitly because a recycled holder still shows the
        // previous row's checked state.
        if (bean.isselect()) {
            holder.choose.setChecked(true);
        } else {
            holder.choose.setChecked(false);
        }
        // Fresh listeners capture this bind's position; each rebind replaces them, so a recycled
        // row never reports its old index.
        holder.choose.setOnClickListener(new Click(position));
        holder.xmmc.setOnClickListener(new Click(position));
        holder.items.setOnClickListener(new Click(position));
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView xmmc;
        public CheckBox choose;
        public RelativeLayout items;

        public ViewHolder(View v) {
            super(v);
            xmmc = v.findViewById(R.id.xmmc);
            choose = v.findViewById(R.id.choose);
            items = v.findViewById(R.id.items);


        }
    }

    /**
     * Flips one bean and rebinds all rows, e.g. tapping row 2 toggles item 2 and its checkbox is
     * redrawn from isselect().
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        notifyDataSetChanged();
    }

    /**
     * Holds the position captured at bind time and forwards it to handleClick.
     */
    class Click implements View.OnClickListener {
        private int groupPosition;

        Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public void onClick(View v) {
            handleClick(groupPosition);
        }
    }
}
