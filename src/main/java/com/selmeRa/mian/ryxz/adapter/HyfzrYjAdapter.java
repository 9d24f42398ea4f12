/*
 * Lists first-level Ryxzyj_M groups. Each shows its bmmc title, an expand icon and a nested
 * RecyclerView of the group's Ryxzej_M children, driven by a RyxzejnewtAdapter rebuilt on every
 * bind. Unlike HycsrYjAdapter, the group check image is hidden when the holder is made, and
 * selection lives only on the children. A child tap toggles that child, refreshes the nested list
 * and then calls check() on the HyfzrActivity given to the constructor. The group's iszk flag
 * alone decides whether the nested list is shown.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.HyfzrActivity;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;

import java.util.List;

public class HyfzrYjAdapter extends RecyclerView.Adapter<HyfzrYjAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
    List<Ryxzej_M> list;
	private List<Ryxzyj_M> ItemBeans;
    /**
     * Typed as HyfzrActivity so that the child listener can call check() on it.
     */
    private HyfzrActivity context;
    View v;
    ViewHolder vh;
    private String lx;

    //创建ViewHolder类
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView ejrecycleview;
        public TextView title;
        ImageView checkBox;
        ImageView yjbtn;

        public ViewHolder(View v) {
        	super(v);
            title = v.findViewById(R.id.tvChild);
            ejrecycleview = v.findViewById(R.id.ejrecyclerview);
            checkBox = v.findViewById(R.id.chbChild);
            yjbtn = v.findViewById(R.id.yjbtn);
            // Hidden once at creation. onBindViewHolder never touches it, so it stays hidden in
            // recycled holders too.
            checkBox.setVisibility(View.GONE);
        }
        
    }
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG = "RcapListAdapter";
    //RecyclerView的创建方法,每个holder都是经由这个方法创建的
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(context).inflate(R.layout.ryxzyjchild_layout, parent, false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }
    public HyfzrYjAdapter(HyfzrActivity context, List<Ryxzyj_M> ItemBeans,String lx) {
		this.context = context;
        this.ItemBeans = ItemBeans;
        this.lx=lx;
	}
    //绑定ViewHolder，经常在这里写数据绑定的事情
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int groupPosition) {
        final Ryxzyj_M child = ItemBeans.get(groupPosition);
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getBmmc());
        // A new nested adapter is built on each bind over the group's child list, held by
        // reference. Toggles made through it change the beans in this adapter's data.
        final RyxzejnewtAdapter adapter = new RyxzejnewtAdapter(context, ItemBeans.get(groupPosition).getChilditems(),lx);
        holder.ejrecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RyxzejnewtAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The child is toggled and the nested list refreshed before check() runs, so the
                // activity sees the new state.
                ItemBeans.get(groupPosition).getChilditems().get(position).toggle();
                adapter.notifyDataSetChanged();
                context.check();
            }
        });

        //判断展开与否加载不同的icon
            if(child.iszk()){
                holder.ejrecycleview.setVisibility(View.VISIBLE);
                holder.yjbtn.setImageResource(R.drawable.yjytx);
                //展开状态
                adapter.notifyDataSetChanged();
            }else{
                holder.yjbtn.setImageResource(R.drawable.yjjts);
                holder.ejrecycleview.setVisibility(View.GONE);
                //收起状态
            }

        // onClick reads this tag, so it is set on every bind to keep recycled rows current.
        holder.itemView.setTag(groupPosition);
    }
    /**
     * Returns false at the first unchecked child. For [checked, unchecked] this gives false, and
     * an empty list gives true.
     */
    public boolean isallchecked(List<Ryxzej_M> list){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked() == false){
                return false;
            }
        }
        return true;
    }
    /**
     * Returns false at the first checked child. An empty list gives true.
     */
    public boolean isallnochecked(List<Ryxzej_M> list){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked() == true){
                return false;
            }
        }
        return true;
    }
    @Override
    public int getItemCount() {
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    /**
     * 单击事件监听器
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 长按事件监听器
     */
    public interface MyItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }
    /**
     * CheckBox点击事件
     *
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
    @Override
    public void onClick(View v) {
        // Forwards the tapped row's position. A listener must be registered first, or this throws
        // a NullPointerException.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
    

    /**
     * 切换一级条目的选中状态并刷新列表
     */
    public void handleClick(int childPosition) {
    	// Toggles the group bean and rebinds every group. The bind here reads only iszk and the
    	// child list, not the group's checked flag.
    	ItemBeans.get(childPosition).toggle();
        notifyDataSetChanged();
    }
}
