/*
 * Lists group entries (Qz_M) for a QzNewFragment as swipeable rows whose hidden menu offers pin or
 * unpin and, depending on type, dissolve or leave. onBindViewHolder fills the avatar or name
 * badge, labels the menu from type and the item's iszd flag, and wires each menu button to an
 * AlertDialog1 confirmation whose confirm button calls back into the fragment (zhiding, qxzd or
 * delete). Taps on the row content or the swipe layout call fragment.getHhid with the entry's id,
 * name and image, while a tap on the row view itself goes to the MyItemClickListener with the
 * position from the view's tag.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.dialog.AlertDialog1;
import com.selmeRa.mian.lianxiren.bean.Qz_M;
import com.selmeRa.mian.lianxiren.fragement.QzNewFragment;
import com.selmeRa.module.takePhoto.GlideCircleTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class QzChildAdapter extends RecyclerView.Adapter<QzChildAdapter.ViewHolder> implements View.OnClickListener{
    private static final String TAG = "Adapter1";
    View v;
    ViewHolder vh;
    private Context context;
    private List<Qz_M> ItemBeans;
    QzNewFragment fragment;
    private MyItemClickListener mOnItemClickListener = null;
    /**
     * Chooses the second menu button: 0 hides it, 1 makes it dissolve the group, 2 makes it leave;
     * it is set once in the constructor, so hiding the button on a reused row never has to be
     * undone.
     */
    private int type;


    //构造函数
    public QzChildAdapter(Context context, List<Qz_M> items, QzNewFragment fragment, int type) {
        this.context = context;
        // The list is kept by reference, so the fragment's changes to it are seen once the adapter
        // is refreshed.
        ItemBeans = items;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );

        v = LayoutInflater.from(context).inflate(R.layout.qunzu_child_layout,parent,false);
        // AutoUtils.auto runs on the freshly inflated row before the holder caches its child
        // views.
        AutoUtils.auto(v);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listeners below can capture the entry bound to this row.
        final Qz_M p = ItemBeans.get(position);

        holder.mChildName.setText(p.getName());//名字

        //名字前面小圆圈显示背景图片
        if (Validate.isNull(p.getImg())){
            String name = p.getName();
            if (name.length()>=3){
                name = name.substring(name.length()-2,name.length());
            }
            holder.mycircle.setText(name);
            holder.mycircle.setTextSize(12);
            holder.mycircle.setTextColor(Color.WHITE);
            holder.mycircle.setVisibility(View.VISIBLE);
            holder.mIcon.setVisibility(View.GONE);
        }else {
            holder.mycircle.setVisibility(View.GONE);
            holder.mIcon.setVisibility(View.VISIBLE);
            // Group images use the General.format_img base, which differs from the format_img_lxr
            // base used for contact avatars.
            String url = General.format_img+p.getImg();
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().fitCenter().transform(new GlideCircleTransform(context)).placeholder(R.drawable.forman).error(R.drawable.forman))
                    .into(holder.mIcon);
        }

        // Both menu buttons live inside the swipe layout: one is pin or unpin, two is the
        // type-dependent dissolve or leave action.
        TextView one  = holder.easySwipeMenuLayout.findViewById(R.id.zhiding);
        TextView two  = holder.easySwipeMenuLayout.findViewById(R.id.shanchu);

        if (type==0){
            two.setVisibility(View.GONE);
        }

        // iszd "0" offers pinning (置顶) and "1" offers unpinning (取消置顶).
        if ("0".equals(p.getIszd())){
            one.setText("置顶");
        }else if ("1".equals(p.getIszd())){
            one.setText("取消置顶");
        }

        if (type==1){
            two.setText("解散群");
        }
        if (type==2){
            two.setText("退出");
        }
        // New listeners are attached on every bind, replacing those of a reused holder, so each
        // captures the entry now shown in the row.
        holder.easySwipeMenuLayout.findViewById(R.id.zhiding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog1 builder = new AlertDialog1(context).builder();
                builder.setMsg("确定要修改置顶吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // The flag is read again when the user confirms, choosing zhiding for "0"
                        // or qxzd for "1", after which resetStatus closes the swipe menu.
                        if ("0".equals(p.getIszd())){
                            fragment.zhiding(p.getId());
                            holder.easySwipeMenuLayout.resetStatus();
                        }else if ("1".equals(p.getIszd())){
                            fragment.qxzd(p.getId());
                            holder.easySwipeMenuLayout.resetStatus();
                        }

                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();

            }
        });
        holder.easySwipeMenuLayout.findViewById(R.id.shanchu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog1 builder = new AlertDialog1(context).builder();
                // Only types 1 and 2 set a message; with type 0 the button is hidden and cannot be
                // tapped.
                if (type==1){
                    builder.setMsg("确定要解散该群吗？");
                }else if (type==2){
                    builder.setMsg("确定要退出该群吗？");
                }

                builder.setTitle("提示");
                builder.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        // Type 1 calls delete with 0 and type 2 with 1; only the leave path resets
                        // the swipe menu here.
                        if (type==1){
                            fragment.delete(p.getId(),0);
                        }else if (type==2){
                            fragment.delete(p.getId(),1);
                            holder.easySwipeMenuLayout.resetStatus();
                        }
                    }
                });
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
                builder.show();

            }
        });

        // Tapping the visible content opens the entry through the fragment using its id, name and
        // image.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("p.getId()============="+p.getId());
                fragment.getHhid(p.getId(), p.getName(), p.getImg());
            }
        });

        // Taps that land on the swipe layout itself lead to the same getHhid call, so the whole
        // row behaves alike.
        holder.easySwipeMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.getHhid(p.getId(), p.getName(), p.getImg());


            }
        });

        // Stored so the adapter's own onClick can report which position was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()) );
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * Forwards the row view and the position from its tag to the listener set through
     * setOnItemClickListener.
     */
    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }



    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnItemClickListener=listener;
    }


    /**
     * Caches the icon, name badge, swipe layout and its content area once per created row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mChildName;
        TextView mycircle;
        EasySwipeMenuLayout easySwipeMenuLayout;
        private LinearLayout right;
        private LinearLayout content;

        public ViewHolder(View v) {
            super(v);
            mIcon = v.findViewById(R.id.img);//图片
            mycircle = v.findViewById(R.id.img_text);
            mChildName = v.findViewById(R.id.item_name);//名字
            easySwipeMenuLayout = v.findViewById(R.id.mess_rl);
            right = v.findViewById(R.id.right);
            content = v.findViewById(R.id.content);

        }
    }
}
