/*
 * Binds a list of Renyuan_M people into RecyclerView rows, each showing a head icon, name,
 * bracketed department and position. Every row view shares one click handler, the adapter itself,
 * and the bound position is stored in the view's tag. That handler reads the tag back and forwards
 * it to a single registered listener. Tapping the icon alone opens PersonalInfoActivity for that
 * person's id instead.
 */
package com.selmeRa.mian.lianxiren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.module.xxdh.activity.PersonalInfoActivity;
import com.selmeRa.util.imageloader.ImageLoaderUtils;

import java.util.List;

public class LxrChildAdapter extends RecyclerView.Adapter<LxrChildAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "Adapter1";

    private MyItemClickListener mOnItemClickListener = null;

    private Context context;
    private List<Renyuan_M> ItemBeans;
    /**
     * Hold only the most recently created row and holder; nothing else reads them.
     */
    View v;
    ViewHolder vh;

    public LxrChildAdapter(Context context, List<Renyuan_M> items) {
        this.context = context;
        ItemBeans = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(context).inflate(R.layout.lxr_child_item, parent, false);
        vh = new ViewHolder(v);
        // One listener object serves every row; it tells rows apart by the position tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Renyuan_M p = ItemBeans.get(position);

        String url = General.format_img_lxr + p.getTximage();
        Logger.d("url===========" + url);
        // The head icon is loaded from the prefixed URL, with the headimage drawable as its
        // fallback image.
        ImageLoaderUtils.displayHeadIcon(url, holder.mIcon, R.drawable.headimage);
        holder.mChildName.setText(p.getName());
        // An empty department is shown as is; any other value gets two leading spaces and
        // full-width brackets, e.g. "Sales" becomes "  （Sales）".
        if ("".equals(p.getBm())) {
            holder.mBumen.setText(p.getBm());
        } else {
            holder.mBumen.setText("  （" + p.getBm() + "）");
        }

        holder.mZhiwu.setText(p.getZw());
        // The icon's own listener takes the tap, so a tap on the icon opens the profile rather
        // than reaching the row listener.
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInfoActivity.class);
                intent.putExtra("lxrid", p.getId());
                context.startActivity(intent);
            }
        });

        // Refreshed on every bind so a recycled view reports its current position to onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    @Override
    public void onClick(View v) {
        // A listener has to be registered before any row is tapped, because this call is made
        // without a null check.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIcon;
        TextView mChildName, mBumen;
        TextView mZhiwu;

        public ViewHolder(View v) {
            super(v);
            mIcon = v.findViewById(R.id.img);
            mChildName = v.findViewById(R.id.item_name);
            mBumen = v.findViewById(R.id.item_bumen);
            mZhiwu = v.findViewById(R.id.item_zhiwu);
        }
    }
}
