/*
 * Shows a list of Qzgl_M entries as rows holding a name, an avatar loaded through Glide and a
 * CheckBox, and reports row clicks to one registered listener. Each row's position is stored as
 * the view's tag when it is bound, and the shared onClick reads that tag back to tell the listener
 * which item was tapped. The checked state is read from each item's isselect flag on every bind,
 * so the list holds the selection and the adapter keeps none of its own.
 */
package com.selmeRa.mian.chat.qzgl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.chat.qzgl.bean.Qzgl_M;
import com.selmeRa.module.chooseFile.MyTextView;
import com.selmeRa.module.takePhoto.GlideCircleTransform;

import java.util.List;

/**
 * 选择人员的对话框Adpter
 */

public class ChoosepeopleAdapter extends RecyclerView.Adapter<ChoosepeopleAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Assigned by reference in the constructor, so the caller's list and the adapter share the
     * same items.
     */
    private List<Qzgl_M> list;
    private Context context;
    private RequestManager glideRequest;
    private MyItemClickListener mOnItemClickListener = null;

    public ChoosepeopleAdapter(Context context, List<Qzgl_M> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.choose_layout, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // The adapter itself is the click handler for every row view, so one listener covers all
        // positions.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Qzgl_M item = list.get(position);
        holder.file_name.setText(item.getName());
        // The URL is General.format_img_lxr with the item's img appended; a null img yields a URL
        // ending in the text "null".
        String url = General.format_img_lxr + item.getImg();//个人头像的地址
        Logger.d("url===========" + url);
        //加载图片
        glideRequest = Glide.with(context);
        // The same forman drawable is shown while the image loads and when loading fails, and the
        // loaded image passes through GlideCircleTransform.
        glideRequest.load(url)
                .apply(new RequestOptions().fitCenter()
                        .transform(new GlideCircleTransform(context))
                        .placeholder(R.drawable.forman)
                        .error(R.drawable.forman)).into(holder.image);
//第一项的CheckBox隐藏不可见
        if (position == 0) {
            holder.select_file.setVisibility(View.GONE);
        } else {
            holder.select_file.setVisibility(View.VISIBLE);
        }
        // Both branches set the state explicitly because a recycled holder still carries the
        // previous row's check.
        if (item.isselect()) {//如果该选项被选中，则CheckBox选中
            holder.select_file.setChecked(true);
        } else {
            holder.select_file.setChecked(false);
        }
        // Rewritten on every bind so that a recycled view reports its current position, not the
        // one it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextView file_name;
        CheckBox select_file;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            file_name = view.findViewById(R.id.file_name);
            select_file = view.findViewById(R.id.select_file);
            image = view.findViewById(R.id.image);
        }

    }

    //define interface
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, unboxed back to the row position.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
