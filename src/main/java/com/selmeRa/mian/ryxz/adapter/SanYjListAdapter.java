/*
 * Backs a RecyclerView whose rows each show one Ryxzyj_M entry's bmmc and a checkbox image that
 * reflects its checked flag. Tapping the checkbox toggles that entry in the caller's list. When
 * this turns the entry on, the adapter builds a GetejlistBean from General.userId and the entry's
 * bmid, serializes it with Gson and starts a RyxzejConnection with a Handler. That Handler stores
 * the cylist from a what 2 message as the entry's children. A tap on the row itself goes to the
 * registered item click listener, using the position tag written during binding.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmeRa.R;
import com.selmeRa.general.General;
import com.selmeRa.mian.ryxz.bean.GetejlistBean;
import com.selmeRa.mian.ryxz.bean.RyxzejBean;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;
import com.selmeRa.mian.ryxz.connection.RyxzejConnection;

import java.util.List;

public class SanYjListAdapter extends RecyclerView.Adapter<SanYjListAdapter.ViewHolder>implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Held by reference, so the toggled flags and the new child lists that handleClick writes are
     * visible to the caller.
     */
    private List<Ryxzyj_M> ItemBeans;  //全部数据
    /**
     * Passed unchanged to every RyxzejConnection this adapter starts.
     */
    private String lx;
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;
    private final String TAG = "RcapListAdapter";
    private Context context;
    /**
     * vh and v hold only the most recently inflated row; each onCreateViewHolder call overwrites
     * them.
     */
    ViewHolder vh;
    View v;
    private Handler mHandler;
    public SanYjListAdapter(Context context,List<Ryxzyj_M> items,String LX){
        this.context=context;
        this.ItemBeans=items;
        this.lx=LX;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );
        // The adapter is the click and long-click listener for every row and tells rows apart by
        // the tag set in onBindViewHolder.
        v= LayoutInflater.from(context).inflate(R.layout.ryxzsanyjchild_layout,parent,false);
        vh=new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
        Ryxzyj_M child = ItemBeans.get(position);
        holder.title.setText(child.getBmmc());
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }
        // A new listener is set on each bind so the checkbox acts on the current position; without
        // it, a recycled holder would keep toggling its old row.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(position));
        //记录当前位置，供点击回调取用
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    /**
     * The Integer tag comes from onBindViewHolder; setOnItemClickListener must be called before
     * the first row tap, because the listener is called without a null check.
     */
    @Override
    public void onClick(View v) {
        //使用自定义的ItemClickListener
        mOnItemClickListener.onItemClick(v, (int) v.getTag());
    }
    /**
     * Returning true consumes the long press; the registered long-click listener is not called
     * from here.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
    public  static  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ExpandableListView expandlistview;
        ImageView checkBox,yjbtn;
        public ViewHolder(View v){
            super(v);
            title=v.findViewById(R.id.tvChild);
            expandlistview=v.findViewById(R.id.expandlistview);
            checkBox=v.findViewById(R.id.chbChild);
            yjbtn=v.findViewById(R.id.yjbtn);
        }

    }
    //define interface
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
    public static interface MyItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    public void setOnItemLongClickListener(MyItemLongClickListener listener){
        this.mOnItemLongClickListener=listener;
    }
    /**
     * Toggles first, so a request goes out only on the unchecked to checked change, while
     * unchecking leaves childitems as they were. notifyDataSetChanged runs at once to redraw the
     * checkbox, before any reply arrives. For example, tapping an unchecked entry checks it and
     * requests its children by bmid, and tapping it again only unchecks it.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        if (ItemBeans.get(childPosition).isChecked()) {
            // A Handler made without a Looper argument binds to the calling thread's looper, here
            // the UI thread that delivered the click.
            Handler mHandler=new Handler(){
                @Override
                public void handleMessage( Message msg) {
                    super.handleMessage( msg );
                    switch ( msg.what ) {
                        // For what == 2, every entry in the returned cylist is marked checked
                        // and kept as the row's children.
                        case 2:
                            RyxzejBean getbean=(RyxzejBean) msg.obj;
                            List<Ryxzej_M> list= getbean.getCylist();
                            for(int j=0;j<list.size();j++){
                                list.get(j).setChecked(true);
                            }
                            // Replaces the entry's children with the returned list rather than
                            // adding to them.
                            ItemBeans.get(childPosition).setChilditems(list);
                            break;
                        default:
                            break;
                    }
                }
            };
            GetejlistBean bean = new GetejlistBean();
            bean.setUserId(General.userId);
            bean.setBmid(ItemBeans.get(childPosition).getBmid());
            // The request body is the JSON form of bean, carrying userId and bmid.
            RyxzejConnection connection = new RyxzejConnection(new Gson().toJson(bean), mHandler, context, TAG,lx);
            connection.start();
        }
        notifyDataSetChanged();
    }
    /**
     * Captures the row position at bind time and routes checkbox taps to handleClick.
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
