/*
 * Shows a list of Qzgl_M entries as rows holding a name and an avatar, with no selection or click
 * handling. onCreateViewHolder inflates the qzcy_iteams layout for each row. onBindViewHolder
 * fills that row from the item at its position and loads the avatar through Glide from
 * General.format_img_lxr followed by the item's img.
 */
package com.selmeRa.mian.chat.qzgl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;
import com.selmeRa.module.takePhoto.GlideCircleTransform;

import java.util.List;

/**
 * 群组成员的适配器
 */

public class QzcyAdapter extends RecyclerView.Adapter<QzcyAdapter.ViewHolder> {
    private Context context;
    private List<Qzgl_M> ItemBeans;
    ViewHolder vh;
    View v;
    private RequestManager glideRequest;
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name;//群组成员的姓名
        public ImageView img;//群组成员的头像

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.cyname);//群组成员的姓名
            img=v.findViewById(R.id.cyimg);
        }
    }
    public QzcyAdapter(Context context, List<Qzgl_M> items) {
        this.context=context;
        ItemBeans=items;
    }


    @Override
    public QzcyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v= LayoutInflater.from(context).inflate(R.layout.qzcy_iteams,parent,false);
        vh=new QzcyAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes ItemBeans directly, so the list must not shrink without the adapter
        // being notified.
        Qzgl_M p = ItemBeans.get(position);

        holder.name.setText(p.getName());
        String url=General.format_img_lxr+p.getImg();//个人头像的地址
        Logger.d("url==========="+url);
        //加载图片
        glideRequest= Glide.with(context);
        // While the image loads, and if loading fails, the forman drawable is shown instead.
        glideRequest.load(url)
                .apply(new RequestOptions().fitCenter()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.forman)
                        .error(R.drawable.forman)).into(holder.img);//圆形头像

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount(){
        // A null list gives zero rows rather than an exception, and each count is logged at error
        // level with an empty tag.
        int count = ItemBeans == null ? 0 : ItemBeans.size();
        Log.e("", "getItemCount: "+count );
         return count;
   }
}
