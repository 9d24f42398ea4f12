/*
 * Shows a flat list of Ryxzej_M entries, each with a name, a bracketed department, a
 * "school(position)" line and a checkbox image. Tapping the checkbox toggles the entry and keeps
 * the caller's id and name lists in step with the selection, then rebinds every row. The
 * constructor stores the caller's list references, so the selection is read back from those same
 * lists.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;

import java.util.List;

public class RyxzssListAdapter extends RecyclerView.Adapter<RyxzssListAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private final String TAG = "RyxzssListAdapter";
    private Context context;
    private List<Ryxzej_M> ItemBeans;
    private String lx;
    private ViewHolder vh;
    private View v;
    private int onclicktime = 0;

    /**
     * Caller-owned lists, mutated in place by handleClick: an id and a name are appended on check
     * and removed on uncheck.
     */
    private List<String> idlist;
    private List<String> namelist;


    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public static interface MyItemLongClickListener {
        public void onItemLongClick(View view, int postion);
    }

    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv, bumen, zhiwu;
        ImageView checkBox;

        public ViewHolder(View convertView) {
            super(convertView);
            tv = convertView.findViewById(R.id.tvChild);
            bumen = convertView.findViewById(R.id.bumen);
            zhiwu = convertView.findViewById(R.id.zhiwu);
            checkBox = convertView.findViewById(R.id.chbChild);
        }
    }


    /**
     * The idlist and namelist must not be null and must support add and remove, since handleClick
     * changes them directly.
     */
    public RyxzssListAdapter(Context context, List<Ryxzej_M> cnmcLiss, String lx, List<String> idlist, List<String> namelist) {
        this.context = context;
        this.ItemBeans = cnmcLiss;
        this.lx = lx;
        this.idlist = idlist;
        this.namelist = namelist;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached; RecyclerView attaches the row.
        v = LayoutInflater.from(context).inflate(R.layout.child_layoutnew, parent, false);
        vh = new ViewHolder(v);
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int groupPosition) {
        final Ryxzej_M child = ItemBeans.get(groupPosition);
        holder.tv.setText(child.getName());
        // String concatenation turns a null department into "(null)" rather than failing; the same
        // holds for the school and position below.
        holder.bumen.setText("(" + child.getBumen() + ")");
        holder.zhiwu.setText(child.getSchool() + "(" + child.getZhiwu() + ")");
        // The checkbox image reflects only the bean flag, not the contents of idlist.
        if (child.isChecked()) {
            holder.checkBox.setImageResource(R.drawable.checkbox_yes);
        } else {
            holder.checkBox.setImageResource(R.drawable.checkbox_no);
        }

        // Only the checkbox image toggles; a tap elsewhere on the row goes to the empty onClick.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click(groupPosition));
        // Stores the bound position on the row view.
        holder.itemView.setTag(groupPosition);

    }


    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }

    /**
     * Row-level clicks registered in onCreateViewHolder do nothing.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes long clicks, so they do not also count as a plain click.
        return true;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }


    /**
     * Toggles the entry, then syncs the caller's lists with its new state. remove(Object) drops
     * the first element equal to the id or name. Example: checking A and then B gives idlist [idA,
     * idB]; unchecking A leaves [idB]. Because idlist and namelist are updated separately, their
     * orders stay aligned only while removals match the same positions in both.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        if (ItemBeans.get(childPosition).isChecked()) {
            idlist.add(ItemBeans.get(childPosition).getId());
            namelist.add(ItemBeans.get(childPosition).getName());
        } else {
            idlist.remove(ItemBeans.get(childPosition).getId());
            namelist.remove(ItemBeans.get(childPosition).getName());
        }

        // Rebinds every row so that all the checkbox images match the beans.
        notifyDataSetChanged();
    }

    /**
     * Checkbox click handler bound to one row position, which it passes to handleClick.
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
