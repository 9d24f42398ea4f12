package com.selmeRa.module.cjqz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.module.cjqz.bean.ChooseCy_M_New;
import com.selmeRa.module.takePhoto.GlideCircleTransform;
import com.selmeRa.view.RoundImageView;

import java.util.List;

public class SearchgroupAdapter extends RecyclerView.Adapter<SearchgroupAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ChooseCy_M_New> ItemBeans;
    private static final String TAG = "LxrSearchAdapter";
    View v;
    ViewHolder vh;

    public SearchgroupAdapter(Context context, List<ChooseCy_M_New> ItemBeans) {
        this.context = context;
        this.ItemBeans = ItemBeans;
    }

    @Override
    public SearchgroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        v = LayoutInflater.from(context).inflate(R.layout.group_search_item, parent, false);
        vh = new SearchgroupAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SearchgroupAdapter.ViewHolder holder, int position) {
        ChooseCy_M_New p = ItemBeans.get(position);

        // When Validate.isNull reports no image, the image view is hidden and the text view shows
        // part of the name in its place.
        if (Validate.isNull(p.getImg())) {
            String name = p.getName();
            // Names of three or more characters are cut to their last two, so "ABCDE" becomes
            // "DE". Names of one or two characters are shown whole.
            if (name.length() >= 3) {
                name = name.substring(name.length() - 2, name.length());
            }
            holder.img_text.setText(name);
            holder.img_text.setTextSize(12);
            holder.img_text.setTextColor(Color.WHITE);
            holder.img_text.setVisibility(View.VISIBLE);
            holder.name_img.setVisibility(View.GONE);

        } else {
            // Otherwise the text view is hidden and Glide loads the URL into the round image. It
            // shows forman while loading and on error and crops the image into a circle.
            holder.img_text.setVisibility(View.GONE);
            holder.name_img.setVisibility(View.VISIBLE);
            String url = General.format_img_lxr + p.getImg();
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.forman)
                    .error(R.drawable.forman);
            Glide.with(context).load(url).apply(options).into(holder.name_img);
        }
        holder.tv.setText(p.getName());
        // This value is always wrapped in full-width parentheses, with no empty check like the one
        // applied to getZhiwu below.
        holder.bumen.setText("（" + p.getBumen() + "）");
        // When Validate.noNull fails, a fixed placeholder text is shown instead of the value.
        if (Validate.noNull(p.getZhiwu())) {
            holder.zhiwu.setText(p.getZhiwu());
        } else {
            holder.zhiwu.setText("暂无职务");
        }

        if (p.isChecked()) {
            holder.cheak.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.cheak.setImageResource(R.drawable.checkbox_no);
        }
        // A fresh listener that captures this bind's position is attached every time, so a
        // recycled row toggles the item it currently shows.
        holder.cheak.setOnClickListener(new CheckBox_Click(position));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {

        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView name_img;
        TextView img_text;
        TextView tv;
        TextView bumen;
        TextView zhiwu;
        ImageView cheak;

        public ViewHolder(View v) {
            super(v);
            name_img = v.findViewById(R.id.name_img);
            img_text = v.findViewById(R.id.img_text);
            tv = v.findViewById(R.id.tvChild);
            bumen = v.findViewById(R.id.bumen);
            zhiwu = v.findViewById(R.id.zhiwu);
            cheak = v.findViewById(R.id.cheak);
        }
    }

    class CheckBox_Click implements View.OnClickListener {
        /**
         * Despite its name, this holds the item's position in the flat list.
         */
        private int groupPosition;

        CheckBox_Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public void onClick(View v) {
            //切换该项的选择状态
            handleClick(groupPosition);
        }
    }

    /**
     * Flips the item at this position and rebinds every row through notifyDataSetChanged so its
     * checkbox image updates. The method is public, so it can also be called directly with a valid
     * position.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        if (ItemBeans.get(childPosition).isChecked()) {
        }
        notifyDataSetChanged();
    }
}
