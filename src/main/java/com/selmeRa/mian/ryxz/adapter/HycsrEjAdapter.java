/*
 * Renders a second-level list of Renyuan_M people. Each row shows a name, a department, a post and
 * a check image driven by the bean's checked flag. A row tap does not change selection by itself:
 * onClick reads the position stored as the row's tag and forwards it to the listener registered
 * with setOnItemClickListener. In HycsrYjAdapter that listener toggles the bean and refreshes.
 * handleClick offers a direct toggle followed by a full refresh.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;

import java.util.List;

/**
 * 人员选择二级适配器
 * 
 */
public class HycsrEjAdapter extends RecyclerView.Adapter<HycsrEjAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
	private List<Renyuan_M> ItemBeans;
    private Context context;
    /**
     * The last inflated view and holder, replaced each time a holder is created.
     */
    View v;
    ViewHolder vh;
    private String lx;

    //创建ViewHolder类
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
		TextView bumen;
		TextView zhiwu;
		ImageView checkBox;

        public ViewHolder(View convertView) {
        	super(convertView);
            tv = convertView.findViewById(R.id.tvChild);
			bumen = convertView.findViewById(R.id.bumen);
			zhiwu = convertView.findViewById(R.id.zhiwu);
            checkBox = convertView.findViewById(R.id.chbChild);
        }
        
    }
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG = "RyxzejnewtAdapter";
    //RecyclerView的创建方法,每个holder都是经由这个方法创建的
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew, parent, false);
        vh = new ViewHolder(v);
        // The whole row is the click target, and onClick resolves which item was hit through the
        // row's tag.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }
    public HycsrEjAdapter(Context context, List<Renyuan_M> ItemBeans,String lx) {
		this.context = context;
        this.ItemBeans = ItemBeans;
        this.lx=lx;
	}
    //绑定ViewHolder，经常在这里写数据绑定的事情
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Renyuan_M child = ItemBeans.get(position);
        holder.tv.setText(child.getName());
        // A missing department shows the fallback text, wrapped in parentheses.
        holder.bumen.setText("("+Validate.isNullTodefault(child.getBm(),"暂无部门信息")+")");
		// The post is shown without parentheses, with its own fallback text.
		holder.zhiwu.setText(Validate.isNullTodefault(child.getZw(),"暂无职务信息"));
        // Both branches set the image so that a recycled row never shows the previous item's check
        // state.
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }
        // onClick reads this tag, so it must be set on every bind for a reused view to report its
        // current position.
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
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
        // The tag is unboxed to an int, so tapping the third row calls onItemClick(v, 2). A
        // listener must be registered before the first tap, or this throws a NullPointerException.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }
    @Override
    public boolean onLongClick(View v) {
        // Consumes the long press so that no click follows it.
        return true;
    }
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
    

    /**
     * child的CheckBox的点击的相关事件...
     *  (1)更改CheckBox的选中状态
     *  (2)暂时不需更改Group的CheckBox的状态
     */
    public void handleClick(int childPosition) {
    	// Toggles the bean and then rebinds every row so that the check images follow the new
    	// state.
    	ItemBeans.get(childPosition).toggle();
        notifyDataSetChanged();
    }
}
