/*
 * Shows a grid of photos, each given as a path string, and has a delete button on every cell. When
 * leixing is 1, the string is loaded as given. Otherwise it is loaded as a local File. Each image
 * falls back to default_error while loading and on failure. Tapping delete only sends a Message
 * with what = 2 and the cell's position to the supplied handler. The adapter never changes
 * ItemBeans, so any removal and refresh happen outside it.
 */
package com.selmeRa.module.wyfq.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmeRa.R;

import java.io.File;
import java.util.List;

/**
 * 图片选择框Adapter
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ViewHolder> {

    private List<String> ItemBeans;
    /**
     * 0 by default, from the first constructor. Only 1 changes how images load.
     */
    private int leixing = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private Handler handler;
    private int deleteposition = 0;

    public PhotoGridAdapter(Context context, List<String> ItemBeans,
                            Handler handler) {
        this.mContext = context;
        this.ItemBeans = ItemBeans;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the first constructor, but also chooses the loading mode through leixing.
     */
    public PhotoGridAdapter(Context context, List<String> ItemBeans,
                            Handler handler, int leixing) {
        this.mContext = context;
        this.ItemBeans = ItemBeans;
        this.handler = handler;
        this.leixing = leixing;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.photo_item, viewGroup, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.delete_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, so it follows any shift after inserts or
				// removals. It is RecyclerView.NO_POSITION (-1) if the view is no longer bound to
				// an item.
				deleteposition = vh.getAdapterPosition();
				// A fresh Message is needed for every send, because a Message already sent to a
				// handler cannot be queued again.
				mesg = new Message();
				mesg.what = 2;
				mesg.obj = deleteposition;
				handler.sendMessage(mesg);
			}
		});
        return vh;
    }

    Message mesg;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String p = ItemBeans.get(position);
        if (leixing == 1) {
            Glide.with(mContext).load(p).apply(new RequestOptions().placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)).into(holder.photo);
        } else {
            // 加载本地图片
            Glide.with(mContext).load(new File(p)).apply(new RequestOptions().placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)).into(holder.photo);
		}
        // The tag keeps the bind-time position. It can fall out of date after moves, unlike
        // getAdapterPosition.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing an exception.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private ImageView delete_photo;

        public ViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.photo);
            delete_photo = v.findViewById(R.id.delete_photo);
        }
    }
}
