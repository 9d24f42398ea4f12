/*
 * Drives a two-level picker. Each row is a Hycsryj_M group with a title, a check image, an expand
 * icon and a nested RecyclerView. The nested list shows the group's Renyuan_M children through a
 * HycsrEjAdapter that is rebuilt on every bind. Group and child state meet in two flags on the
 * group bean: checked and isallnochecked. Tapping the group check runs handleClick, which toggles
 * the group, asks HyCsrActivity to load children when the group becomes checked, and then rebinds.
 * The bind then pushes the group state down to the children. Tapping a child works the other way:
 * it toggles that child and recomputes both group flags from the child list.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;
import com.selmeRa.mian.ryxz.HyCsrActivity;
import com.selmeRa.mian.ryxz.bean.Hycsryj_M;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class HycsrYjAdapter extends RecyclerView.Adapter<HycsrYjAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
    List<Ryxzej_M> list;
	private List<Hycsryj_M> ItemBeans;
    /**
     * Typed as HyCsrActivity so that handleClick can call getChileds on it.
     */
    private HyCsrActivity context;
    View v;
    ViewHolder vh;
    /**
     * Passed through unchanged to every nested HycsrEjAdapter.
     */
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
    public HycsrYjAdapter(HyCsrActivity context, List<Hycsryj_M> ItemBeans,String lx) {
		this.context = context;
        this.ItemBeans = ItemBeans;
        this.lx=lx;
	}
    //绑定ViewHolder，经常在这里写数据绑定的事情
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int groupPosition) {
        final Hycsryj_M child = ItemBeans.get(groupPosition);
        // A fresh layout manager is set on each bind because the nested adapter is also replaced
        // on each bind.
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getSchoolname());
        // The nested adapter shares the group's child list by reference, so the toggles it
        // triggers change the same beans that this adapter checks.
        final HycsrEjAdapter adapter = new HycsrEjAdapter(context, ItemBeans.get(groupPosition).getChilditems(),lx);
        holder.ejrecycleview.setAdapter(adapter);
        // The listener captures groupPosition, child and holder from this bind. It stays valid
        // only until the outer list rebinds.
        adapter.setOnItemClickListener(new HycsrEjAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped child and refreshes the nested list before the group flags
                // are recomputed from the updated beans.
                ItemBeans.get(groupPosition).getChilditems().get(position).toggle();
                adapter.notifyDataSetChanged();
                // For example, in a group of three children with two checked, tapping the third
                // makes all three checked, so the group turns checked and its image switches.
                // Tapping any one of them again unchecks the group.
                if (isallchecked(ItemBeans.get(groupPosition).getChilditems())) {
                    // The image is updated directly on the holder instead of rebinding the outer
                    // list, so the cascade in onBindViewHolder does not run here.
                    child.setChecked(true);
                    holder.checkBox.setImageResource(R.drawable.checkbox_yes);
                }else{
                    child.setChecked(false);
                    holder.checkBox.setImageResource(R.drawable.checkbox_no);
                }
                // The flag is true only when no child is checked. An unchecked group clears its
                // children on bind only when this flag is set. So unchecking one child of a fully
                // checked group unchecks the group but keeps the other children checked.
                if (isallnochecked(ItemBeans.get(groupPosition).getChilditems())) {
                    child.setIsallnochecked(true);
                }else{
                    child.setIsallnochecked(false);
                }
            }
        });

        //判断展开与否加载不同的icon
        if (child.isChecked()) {
            if(child.iszk()){
                holder.ejrecycleview.setVisibility(View.VISIBLE);
                holder.yjbtn.setImageResource(R.drawable.yjytx);
                //选中状态
                //展开状态
                for (int i = 0; i < ItemBeans.get(groupPosition).getChilditems().size(); i++) {
                    ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }else{
                // A checked but collapsed group leaves its children untouched and hides the nested
                // list with GONE, so it takes no space.
                holder.yjbtn.setImageResource(R.drawable.yjjts);
                holder.ejrecycleview.setVisibility(View.GONE);
                //选中状态
                //收起状态
            }
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            if(child.iszk()){
                holder.ejrecycleview.setVisibility(View.VISIBLE);
                holder.yjbtn.setImageResource(R.drawable.yjytx);
                //非选中状态
                //展开状态
                if (child.isallnochecked()) {
                    for (int i = 0; i < ItemBeans.get(groupPosition).getChilditems().size(); i++) {
                        ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }else{
                holder.yjbtn.setImageResource(R.drawable.yjjts);
                holder.ejrecycleview.setVisibility(View.GONE);
                //非选中状态
                //收起状态
                if(child.isallnochecked()){
                    // The beans are cleared without a nested refresh because the list is hidden,
                    // and the next bind builds a new nested adapter anyway.
                    for (int i = 0; i < ItemBeans.get(groupPosition).getChilditems().size(); i++) {
                        ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(false);
                    }
                }
            }
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }

        // The check image goes to handleClick, while a tap on the rest of the row goes to onClick.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(groupPosition));
        holder.itemView.setTag(groupPosition);
    }
    /**
     * Stops at the first unchecked child. An empty list returns true.
     */
    public boolean isallchecked(List<Renyuan_M> list){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked() == false){
                return false;
            }
        }
        return true;
    }
    /**
     * Stops at the first checked child. An empty list also returns true, so an empty group counts
     * as both all checked and all unchecked.
     */
    public boolean isallnochecked(List<Renyuan_M> list){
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
        // Reads the position from the row tag. A listener must be set before the first tap, or
        // this throws a NullPointerException.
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
     * 一级CheckBox的点击事件：切换选中状态，选中时加载下级人员
     */
    public void handleClick(int childPosition) {
    	// For example, tapping an unchecked group makes it checked, asks the activity for its
    	// children and clears the flag. The rebind then checks every child if the group is
    	// expanded. A second tap unchecks the group and sets the flag, so the rebind clears every
    	// child. The flag is set before notifyDataSetChanged so that the bind sees it.
    	ItemBeans.get(childPosition).toggle();
        if(!ItemBeans.get(childPosition).isChecked()){
            Log.e(TAG, "handleClick: ============走人1" );
            ItemBeans.get(childPosition).setIsallnochecked(true);
        }else{
            Log.e(TAG, "handleClick: ============走人2" );
            context.getChileds(childPosition);
            ItemBeans.get(childPosition).setIsallnochecked(false);
        }
        notifyDataSetChanged();
    }
}
