/*
 * Lists departments as expandable rows, each holding its own nested RecyclerView of child entries.
 * onBindViewHolder reads a row's name, child list and expanded flag from ItemBeans. It builds a
 * fresh RyxzejnewtAdapter over that child list with the lx value. A child tap toggles that child,
 * refreshes the nested list and calls check() on the hosting DepartmentTreeActivity. A row tap
 * goes through onClick, which reads the position stored in the row's tag and passes it to the
 * registered MyItemClickListener, so that listener has to be set before rows are tapped.
 */
package com.selmeRa.module.gzrz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.adapter.RyxzejnewtAdapter;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.module.gzrz.activity.DepartmentTreeActivity;

import java.util.List;

/**
 * 部门树适配器
 */
//自定义的Adapter继承RecyclerView.Adapter
public class BmsAdapter extends RecyclerView.Adapter<BmsAdapter.ViewHolder> implements
        View.OnClickListener, View.OnLongClickListener {

        List<Ryxzej_M> list;

    /**
     * Passed unchanged to every nested RyxzejnewtAdapter built during binding.
     */
    private String lx;
    /**
     * Last inflated row view and its holder; both are overwritten on every onCreateViewHolder
     * call, so they only ever point at the newest row.
     */
    View v;
    ViewHolder vh;
    private final String TAG = "RcapListAdapter";
    /**
     * Hosting activity, used as the inflation and layout-manager context and notified through
     * check() after each child toggle.
     */
    private DepartmentTreeActivity context;
    /**
     * Top-level rows, kept as the caller's list reference; each entry supplies the title, the
     * child list and the expanded flag read during binding.
     */
    private List<Ryxzyj_M> ItemBeans;
    //声明自定义的接口
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    //定义Click和LoingClick的方法
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface MyItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    //自定义的Adapter构造函数，参数根据实际需要添加
    public BmsAdapter(DepartmentTreeActivity context, List<Ryxzyj_M> itemBeans, String lx) {
        this.context = context;
        ItemBeans = itemBeans;
        this.lx=lx;
    }

    //重写ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RecyclerView ejrecycleview;
        ImageView checkBox;
        ImageView yjbtn;

        //内部类ViewHolder的构造函数
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvChild);
            ejrecycleview = v.findViewById(R.id.ejrecyclerview);
            checkBox = v.findViewById(R.id.chbChild);
            yjbtn = v.findViewById(R.id.yjbtn);
            // Hidden once at creation, so no top-level row shows the check image.
            checkBox.setVisibility(View.GONE);
        }
    }

    //创建新View，被LayoutManager所调用
    @Override
    public BmsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取RecyclerView的单项布局
        v = LayoutInflater.from(context)
                .inflate(R.layout.ryxzyjchild_layout, parent, false);
        vh = new BmsAdapter.ViewHolder(v);
        //将自定义的事件监听器绑定在RecyclerView的单项布局中
        //将创建的View注册点击事件
        v.setOnClickListener(this);
        //将创建的View注册长按事件
        v.setOnLongClickListener(this);
        return vh;
    }

    //更新现有的ViewHolder（回收利用，效率较高）
    @Override
    public void onBindViewHolder(final BmsAdapter.ViewHolder holder, final int itemPosition) {
        final Ryxzyj_M child = ItemBeans.get(itemPosition);

        // Each bind installs a new layout manager and a new nested adapter, so a recycled holder
        // never keeps the previous row's children.
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getBmmc());

        // The nested adapter gets the same child list object that the click handler below changes
        // in place, so one notifyDataSetChanged redraws the toggled state.
        final RyxzejnewtAdapter adapter = new RyxzejnewtAdapter(context, ItemBeans.get(itemPosition).getChilditems(),lx);
        holder.ejrecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RyxzejnewtAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Finds the child through itemPosition, captured when this row was bound, plus the
                // nested position, then toggles it in place.
                ItemBeans.get(itemPosition).getChilditems().get(position).toggle();
                adapter.notifyDataSetChanged();
                context.check();
            }
        });
        // An expanded row shows its child list with one arrow image; a collapsed row hides the
        // list and shows the other image.
        if(child.iszk()){
            holder.ejrecycleview.setVisibility(View.VISIBLE);
            holder.yjbtn.setImageResource(R.drawable.yjytx);
            adapter.notifyDataSetChanged();
        } else {
            holder.yjbtn.setImageResource(R.drawable.yjjts);
            holder.ejrecycleview.setVisibility(View.GONE);
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(itemPosition);
    }

    /**
     * Returns true when every entry reports isChecked, stopping at the first unchecked one; for
     * [checked, unchecked] the loop ends at index 1 with false, and an empty list gives true
     * because the loop never runs.
     */
    public boolean isallchecked(List<Ryxzej_M> list){
        boolean allchecked = true;
        for (int i = 0;i < list.size();i++){
            if(!list.get(i).isChecked()){
                allchecked = false;
                break;
            }
        }
        return allchecked;
    }

    /**
     * Counterpart of isallchecked: true only when no entry is checked, stopping at the first
     * checked one; an empty list also gives true, so both checks agree on it.
     */
    public boolean isallnochecked(List<Ryxzej_M> list){
        boolean allchecked = true;
        for (int i = 0;i < list.size();i++){
            if(list.get(i).isChecked()){
                allchecked = false;
                break;
            }
        }
        return allchecked;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    //重写的自定义点击事件的回调方法
    @Override
    public void onClick(View v) {
        // The tag is the Integer written in onBindViewHolder; the listener is called without a
        // null check, so tapping a row before setOnItemClickListener throws NullPointerException.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());//itemView的点击事件
    }

    //重写的自定义长按事件的回调方法
    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so nothing else reacts to it.
        return true;
    }

    //公开的设置Click和LongClick的接口方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //公开的设置Click和LongClick的接口方法
    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Toggles a top-level entry by index and redraws the whole list; each rebind also rebuilds
     * that row's nested adapter.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        notifyDataSetChanged();
    }

    /**
     * Click listener fixed to one group index; its onClick only forwards that index to
     * handleClick.
     */
    class Child_CheckBox_Click implements View.OnClickListener {

        private int groupPosition;

        Child_CheckBox_Click(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            handleClick(groupPosition);
        }
    }

}
