/*
 * Grid adapter that shows one image per URL in a photo list, loading each with Glide into a
 * recycled cell. getView inflates a cell only once, keeps its ImageView in a Holder stored as the
 * view's tag, and reads it back on later calls.
 */
package com.selmeRa.module.pengyouquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：朋友圈图片适配器
 */

public class Image_pyqgridAdapter extends BaseAdapter {
    private List<String> list1 = new ArrayList<String>();
    private Context cont;

    public Image_pyqgridAdapter(List<String> list, Context cont) {
        // Keeps the caller's list by reference; it must be non-null, because getCount reads its
        // size.
        list1 = list;
        this.cont = cont;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means no recycled cell exists, so one is inflated and its Holder
        // attached; otherwise the Holder from that earlier inflation is read from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(cont).inflate(R.layout.pyqgridview, parent, false);
            holder = new Holder();
            holder.imageView = convertView.findViewById(R.id.pyq_item_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // thumbnail(0.0001f) first loads a version at 0.01% of the target size; rytx is shown
        // while loading and when loading fails.
        Glide.with(cont).asBitmap().load(list1.get(position)).thumbnail(0.0001f).apply(new RequestOptions().placeholder(R.mipmap.rytx).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.rytx)).into(holder.imageView);
        return convertView;
    }

    class Holder {
        ImageView imageView;
    }

}
