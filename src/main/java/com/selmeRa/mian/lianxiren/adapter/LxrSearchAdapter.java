/*
 * Shows a list of ChooseCy_M entries as search result rows and reports row taps to a registered
 * listener. onCreateViewHolder inflates lxr_search_item and makes the adapter the click handler of
 * every row. onBindViewHolder fills each row with an avatar or a two-character text badge, the
 * name, a phone line and a bracketed school or department, then stores the row position in the
 * view's tag. onClick reads that tag back and hands it to the MyItemClickListener, so
 * setOnItemClickListener has to be called before the first tap.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.bean.ChooseCy_M;
import com.selmeRa.module.takePhoto.GlideCircleTransform;
import com.selmeRa.view.RoundImageView;

import java.util.List;

public class LxrSearchAdapter extends RecyclerView.Adapter<LxrSearchAdapter.ViewHolder> implements View.OnClickListener{
    private static final String TAG = "LxrSearchAdapter";
    private RequestManager glideRequest;
    View v;
    ViewHolder vh;
    private Context context;
    /**
     * The list is kept by reference rather than copied, so later changes to it show up here once
     * RecyclerView is told to refresh.
     */
    private List<ChooseCy_M> ItemBeans;
    private int lx=0;
    private int wdts;
    private String lxr;
    private String lastcontext;
    private String mess_img1;
    private String lasttime;
    private String lxrnum;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private String time = "";


    //构造函数
    public LxrSearchAdapter(Context context, List<ChooseCy_M> items) {
        this.context = context;
        this.ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );

        // Inflating against parent with attachToRoot false keeps the row's XML layout params while
        // leaving attachment to RecyclerView.
        v = LayoutInflater.from(context).inflate(R.layout.lxr_search_item,parent,false);
        vh = new ViewHolder(v);
        // One listener serves all rows; which row was tapped comes from the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Log.e(TAG, "onBindViewHolder:22222222qqq "+ItemBeans.get(position).getName() );
        final ChooseCy_M p = ItemBeans.get(position);
        //名字前面小圆圈显示背景图片
        String url = General.format_img_lxr+p.getImg();
        Logger.d("url==========="+url);

        // Without an image a text badge replaces the avatar: names of three or more characters are
        // cut to their last two, so "Alice" becomes "ce", while shorter names are shown whole.
        if (Validate.isNull(p.getImg())){
            String name = p.getName();
            if (name.length()>=3){
                name = name.substring(name.length()-2,name.length());
            }
            holder.img_text.setText(name);
            holder.img_text.setTextSize(12);
            holder.img_text.setTextColor(Color.WHITE);
            holder.img_text.setVisibility(View.VISIBLE);
            // Both views are switched on every bind because holders are reused, and a row that
            // last showed an avatar must hide it.
            holder.name_img.setVisibility(View.GONE);
        }else {
            holder.img_text.setVisibility(View.GONE);
            holder.name_img.setVisibility(View.VISIBLE);
            // The image URL is General.format_img_lxr followed by the item's image path, drawn as
            // a circle, with forman shown while loading and on failure.
            glideRequest = Glide.with(context);
            glideRequest
                    .load(url)
                    .apply(new RequestOptions().fitCenter().transform(new GlideCircleTransform(context)).placeholder(R.drawable.forman).error(R.drawable.forman))
                    .into(holder.name_img);

        }

        holder.tv.setText(p.getName());
        // An empty phone gets a fixed placeholder text instead of a number.
        if (Validate.isNull(p.getPhone())){
            holder.phone.setText("暂无联系方式");
        }else {
            holder.phone.setText(p.getPhone());
        }
        // School wins over department: school X with department Y shows （X）, department alone
        // shows （Y）, and with neither the field is cleared so a reused row drops old text.
        if (Validate.isNull(p.getSchool())&&Validate.isNull(p.getBumen())){
            holder.bumen.setText("");
        }else {
            if (Validate.noNull(p.getSchool())){
                holder.bumen.setText("（" + p.getSchool() + "）");
            }else {
                holder.bumen.setText("（" + p.getBumen() + "）");
            }
        }



        // This is the position that onClick forwards, as it was when the row was bound.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + (ItemBeans == null ? 0 : ItemBeans.size()) );
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * Casts the tag back to the position stored in onBindViewHolder and passes it with the clicked
     * view to the registered listener.
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }

    /**
     * Looks up each row's views once at creation so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView bumen;
        TextView zhiwu;
        TextView phone;
        public RoundImageView name_img;
        TextView img_text;
        public ViewHolder(View v) {
            super(v);
            name_img = v.findViewById(R.id.name_img);
            tv = v.findViewById(R.id.tvChild);
            img_text= v.findViewById(R.id.img_text);
            bumen = v.findViewById(R.id.bumen);
            zhiwu = v.findViewById(R.id.zhiwu);
            phone = v.findViewById(R.id.phone);

        }
    }

    /**
     * Receives the tapped row view and its adapter position taken from the view's tag.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }


    public interface MyItemLongClickListener{
        void onItemLongClick(View view, int postion);
    }


    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener){
        this.mOnItemLongClickListener=listener;
    }
}
