/*
 * Feeds a grid with pictures: getView reuses a recycled cell when given one, else inflates
 * bxsq_photo_show_item, then has Glide load the path at that position into the cell's ImageView.
 */
package com.selmeRa.module.wyfq.bxgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;

import java.util.List;

/**
 * Grid of pictures given by URL (or local path); the grid's item click opens the one tapped.
 */
public class BxsqPhotoShowAdapter extends BaseAdapter {

    private Context context;
    private List<String> paths;

    public BxsqPhotoShowAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public String getItem(int position) {
        // Unlike getCount, this reads the list directly, so positions must lie in 0..size-1.
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bxsq_photo_show_item, parent, false);
        }
        ImageView photo = convertView.findViewById(R.id.photo_show);
        // centerCrop fills the cell and trims the overflow; img_normal shows while loading and
        // default_error if the load fails.
        Glide.with(context).load(paths.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.img_normal).error(R.drawable.default_error))
                .into(photo);
        return convertView;
    }
}
