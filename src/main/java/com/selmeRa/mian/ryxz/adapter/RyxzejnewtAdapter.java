/*
 * Renders the child rows used as the nested list inside RyxzYjnewAdapter. Each row shows a name,
 * plus department and position lines that are shown or hidden according to the lx mode, and a
 * checkbox image taken from the bean. A row tap is forwarded with its tagged position to the
 * registered MyItemClickListener; in RyxzYjnewAdapter that listener toggles the child and
 * refreshes this adapter. handleClick offers a direct toggle-and-refresh path on the same shared
 * list.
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
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class RyxzejnewtAdapter extends RecyclerView.Adapter<RyxzejnewtAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private final String TAG = "RyxzejnewtAdapter";
    private Context context;
    private List<Ryxzej_M> ItemBeans;
    /**
     * Mode string; it is fixed for the adapter's lifetime, so every row takes the same display
     * branch.
     */
    private String lx;
    ViewHolder vh;
    View v;

    //define interface

    public static interface MyItemClickListener {
        public void onItemClick(View view , int postion);
    }

    public static interface MyItemLongClickListener{
        public void onItemLongClick(View view,int postion);
    }

    /**
     * Must be set before any row is tapped, since onClick calls it directly.
     */
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv,bumen,zhiwu;
        ImageView checkBox;
        public ViewHolder(View convertView) {
            super(convertView);
            tv = convertView.findViewById(R.id.tvChild);
            bumen = convertView.findViewById(R.id.bumen);
            zhiwu = convertView.findViewById(R.id.zhiwu);
            checkBox = convertView.findViewById(R.id.chbChild);
        }
    }


    public RyxzejnewtAdapter(Context context, List<Ryxzej_M> cnmcLiss, String lx) {
        this.context = context;
        this.ItemBeans = cnmcLiss;
        this.lx = lx;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached; RecyclerView adds the row to the parent itself.
        v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew, parent, false);
        vh = new ViewHolder(v);
        // Clicks from every row come to this adapter, which reads the row position from the view
        // tag.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int groupPosition) {
       final Ryxzej_M child = ItemBeans.get(groupPosition);
        holder.tv.setText(child.getName());
        // Logs the mode on every bind.
        Logger.d("lx666====="+lx);

       // In both "zljsr" modes only the name remains visible. Because lx never changes, visibility
       // set to GONE here is never needed back as VISIBLE on a recycled row.
       if("zljsr_bmzr".equals(lx)||"zljsr_xxzr".equals(lx)){
            holder.bumen.setText("("+child.getBumen()+")");
            holder.zhiwu.setVisibility(View.GONE);
            holder.bumen.setVisibility(View.GONE);
        }else if("gzhbcsr".equals(lx)){
            holder.bumen.setText("("+child.getBumen()+")");
            holder.bumen.setVisibility(View.GONE);
            holder.zhiwu.setText(child.getSchool()+"("+child.getZhiwu()+")");
        }else if("qjcsr".equals(lx)){
           holder.bumen.setVisibility(View.GONE);
            holder.zhiwu.setText(Validate.isNullTodefault(child.getZhiwu(),"暂无职务信息"));
        }else if("gwgl".equals(lx)){
           holder.bumen.setText("("+child.getBumen()+")");
           holder.bumen.setVisibility(View.GONE);
           holder.zhiwu.setText(Validate.isNullTodefault(child.getZhiwu(),""));
           holder.zhiwu.setVisibility(View.GONE);
       }else if("tzjsr_xxfl".equals(lx)){
           holder.bumen.setVisibility(View.GONE);
           holder.zhiwu.setText(Validate.isNullTodefault(child.getZhiwu(),"暂无职务信息"));
       } else {
           holder.zhiwu.setText(Validate.isNullTodefault(child.getZhiwu(),"暂无职务信息"));
           holder.bumen.setVisibility(View.GONE);
        }
        // The checkbox image mirrors the bean, so the parent's toggle followed by
        // notifyDataSetChanged updates it.
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }

        // onClick reads this tag as the position to report.
        holder.itemView.setTag(groupPosition);

    }



    //获取数据的数量
    @Override
    public  int getItemCount(){
        // A null list yields zero rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    // implement setOnItemClickListener event
    @Override
    public void onClick(View v) {
        // Reports the tapped row and its bound position to the registered listener.
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    public void setOnItemClickListener(RyxzejnewtAdapter.MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(RyxzejnewtAdapter.MyItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }




    /**
     * Flips the entry in the shared list and rebinds every row.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        notifyDataSetChanged();
    }

    /**
     * Click handler that remembers one row position for handleClick.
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
