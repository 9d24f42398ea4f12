/*
 * Fills grid cells from a list of ButtonModel, each cell showing the model's icon resource and
 * name. A null list gives zero cells. Each new cell keeps a ViewHolder in its tag, so a recycled
 * cell skips the view lookups.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.yingyong.bean.ButtonModel;

import java.util.List;

/**
 * 工作页分页按钮（GridView）适配器：每项一个图标和名称
 */
public class SortButtonAdapter extends BaseAdapter {
    private Context context;
    private List<ButtonModel> list;

    public SortButtonAdapter(Context context, List<ButtonModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ButtonModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the cell is inflated without attaching it to the parent, because the grid
        // adds it itself. Its two views are found once and stored in the tag, and a recycled cell
        // reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_button, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.sort_button_icon);
            holder.name = convertView.findViewById(R.id.sort_button_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are rebound on every call, because a recycled cell still shows the item it
        // last had.
        ButtonModel p = list.get(position);
        holder.icon.setImageResource(p.getDrawableIcon());
        holder.name.setText(p.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
