/*
 * Shows a list of file names by building a FileUploadItemView2 row for each getView call, passing
 * the name and its position. setDataSource swaps in a new list and refreshes the attached view.
 */
package com.selmeRa.module.communication.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表适配器
 *
 */
public class FileUploadAdapter1 extends BaseAdapter {
    private Context context;// 上下文对象
    List<String> infolist;

    public FileUploadAdapter1(Context context) {
        this.context = context;
        infolist = new ArrayList<String>();
    }

    public void setDataSource(List<String> list) {
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        if (list == null)
            infolist = new ArrayList<String>();
        else
            infolist = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return infolist.size();
    }

    public Object getItem(int position) {
        return infolist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String info = infolist.get(position);
        System.out.println("info====" + info);
        FileUploadItemView2 itemView;
        // A row keeps the position it was built with, so each position gets its own row.
        if (convertView == null) {
            itemView = new FileUploadItemView2(context, position);
        } else {
            itemView = new FileUploadItemView2(context, position);
        }
        // The row's delete button reports the position it was constructed with, so rows must be
        // rebuilt through getView after a removal for their indices to match infolist again.
        itemView.setData(info);
        return itemView;
    }

}
