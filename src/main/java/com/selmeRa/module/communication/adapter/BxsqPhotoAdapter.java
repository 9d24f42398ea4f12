/*
 * Feeds a list of bitmaps to an adapter view, one image per row with a delete icon. The qf flag
 * decides, when a row view is first inflated, whether the delete icon shows; "0" hides it.
 * Pressing delete posts a Message with what 2 and the row position in obj to the handler given at
 * construction. Whoever handles that message does the actual removal and refresh.
 */
package com.selmeRa.module.communication.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmeRa.R;

import java.util.List;

public class BxsqPhotoAdapter extends BaseAdapter {
    private List<Bitmap> list;
    private LayoutInflater mInflater;
    private Handler handler;
    Message mesg;
    private String qf = null;
    Bundle bundle;

    public BxsqPhotoAdapter(Context context, List<Bitmap> list,Handler handler,String qf) {
        this.list = list;
        this.handler = handler;
        this.qf = qf;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Leaves handler unset, so only the four-argument constructor supplies a target for delete
     * messages.
     */
    public BxsqPhotoAdapter(Context context, List<Bitmap> list,String qf) {
        this.list = list;
        this.qf = qf;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewholder = null;
        // A row is inflated, and its two image views cached in a ViewHolder kept as the view tag,
        // only when no recycled view is passed in.
        if (view == null) {
            //加载布局
            view = mInflater.inflate(R.layout.activity_bxsq_item, null);
            viewholder = new ViewHolder();
            viewholder.image_photo = view.findViewById(R.id.photo);
            viewholder.image_delete = view.findViewById(R.id.delete_photo);
            // Visibility is set only at inflation, so qf is applied once per row view, not once
            // per position.
            if(qf.equals("0")){
                viewholder.image_delete.setVisibility(View.GONE);
            }else{
                viewholder.image_delete.setVisibility(View.VISIBLE);
            }

            view.setTag(viewholder);
        } else
            viewholder = (ViewHolder) view.getTag();
        //设置图片
        viewholder.image_photo.setImageBitmap((Bitmap) getItem(position));
        // The listener is replaced on every call so that a recycled row reports its current
        // position, not the position it was built for.
        viewholder.image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("BxsqPhotoAdapter", "position:----------------- " + position);
                mesg = new Message();
                mesg.what = 2;
                // position is boxed into an Integer in obj, and the handler reads it to know which
                // bitmap to remove. Example: tapping delete on the third image sends what 2 with
                // obj 2.
                mesg.obj = position;
                handler.sendMessage(mesg);
            }
        });
        return view;
    }

    public class ViewHolder {
        private ImageView image_photo;
        private ImageView image_delete;
    }
}
