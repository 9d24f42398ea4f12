/*
 * Shows Hbry_M entries as hbryrecycleadapter rows with a checkbox and three text fields, and
 * reports row clicks by position. Every inflated row uses the adapter as its click listener.
 * Binding stores the position in the row tag, and onClick passes it to the listener from
 * setOnItemClickListener, which must be set first. The checkbox look comes only from the model's
 * checked value at bind time, so a changed selection shows only after the row is bound again.
 */
package com.selmeRa.module.gzhb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzhb.bean.Hbry_M;

import java.util.List;

public class HbdxlistRecycleAdapter extends RecyclerView.Adapter<HbdxlistRecycleAdapter.ViewHolder>
                                        implements View.OnClickListener{
    private Context context;
    private List<Hbry_M> list;
    int initialValue=1;
    private LayoutInflater inflater;

    private MyItemClickListener mOnItemClickListener = null;

    public HbdxlistRecycleAdapter(Context context, List<Hbry_M> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }
    //define interface
    public interface MyItemClickListener {
        /**
         * Receives the clicked row and the position taken from its tag.
         */
        public void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CheckBox renyuan_checkbox;
        private TextView bmmc;
        private TextView renyuan_jiaogonghao;
        private TextView renyuan_name;
        public ViewHolder(View v) {
            super(v);
            renyuan_checkbox =  v.findViewById(R.id.renyuan_checkbox);
            renyuan_jiaogonghao =  v.findViewById(R.id.renyuan_jiaogonghao);
            renyuan_name = v.findViewById(R.id.renyuan_name);
            bmmc = v.findViewById(R.id.bmmc);
        }

    }

    @Override
    public HbdxlistRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = this.inflater;
        View v =  LayoutInflater.from(context).inflate(R.layout.hbryrecycleadapter,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);
        // One listener serves all rows. The item is identified later by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(HbdxlistRecycleAdapter.ViewHolder holder, int position) {
        Hbry_M model = list.get(position);
        // Only the exact string "1" counts as checked, and null, "0" or any other value gives the
        // unchecked drawable. Both branches set the background and the checked flag, so a recycled
        // row does not keep its previous look.
        if("1".equals(model.getChecked())){
            holder.renyuan_checkbox.setBackgroundResource(R.drawable.checked1);
            holder.renyuan_checkbox.setChecked(true);
        }else {
            holder.renyuan_checkbox.setBackgroundResource(R.drawable.unchecked1);
            holder.renyuan_checkbox.setChecked(false);
        }
        // The fields go to the views as written: dw to renyuan_name, zw to bmmc, and name to
        // renyuan_jiaogonghao.
        holder.renyuan_name.setText(model.getDw());
        holder.bmmc.setText(model.getZw());
        holder.renyuan_jiaogonghao.setText(model.getName());

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    //重写的第三个方法，该方法的返回值是数据的总条数（如果该方法的返回值为0，则不会调用上面的onCreateViewHoder和onBindViewHoder方法）
    @Override
    public int getItemCount() {
        // The list is read without a null check, so the constructor has to receive a non-null
        // list.
        return  list.size();
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        // Stores the callback that onClick uses, and a later call replaces it.
        this.mOnItemClickListener = listener;
    }
}
