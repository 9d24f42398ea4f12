/*
 * Binds a list of Ryxzyj_M groups. Each row shows a title, a checkbox image, an expand icon and a
 * nested RecyclerView of that group's Ryxzej_M children, driven by a RyxzejnewtAdapter. Tapping a
 * child toggles it and recomputes the group's checked and all-unchecked flags. Tapping the group
 * checkbox toggles the group through handleClick and rebinds every row, and onBindViewHolder then
 * pushes the group state down to the children. All of this state lives in the bean objects of the
 * list passed to the constructor, so the parent and nested adapters see the same data. Row taps
 * reach the listener registered with setOnItemClickListener, using the position stored in the row
 * tag.
 */
package com.selmeRa.mian.ryxz.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.ryxz.bean.Ryxzej_M;
import com.selmeRa.mian.ryxz.bean.Ryxzyj_M;

import java.util.List;

public class RyxzYjnewAdapter extends RecyclerView.Adapter<RyxzYjnewAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {
    private final String TAG = "RcapListAdapter";
    private Context context;
    private List<Ryxzyj_M> ItemBeans;
    /**
     * Mode string handed unchanged to every nested child adapter, which uses it to choose which
     * text fields to show.
     */
    private String lx;
    /**
     * Hold only the most recently created holder and view; each row keeps its own views in its
     * holder.
     */
    ViewHolder vh;
    View v;
    /**
     * Set to 1 when a group ends up with no checked child or is unchecked through its checkbox; it
     * is not reset anywhere in this adapter.
     */
    private int isbh=0;
    //define interface

    public static interface MyItemClickListener {
        public void onItemClick(View view , int postion);
    }

    public static interface MyItemLongClickListener{
        public void onItemLongClick(View view,int postion);
    }

    List<Ryxzej_M> list;

    /**
     * Null until setOnItemClickListener is called; onClick dereferences this field directly.
     */
    private MyItemClickListener mOnItemClickListener = null;
    private MyItemLongClickListener mOnItemLongClickListener = null;

    /**
     * Holds the views of one group row from ryxzyjchild_layout: the title, the nested child list,
     * the checkbox image and the expand icon.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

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


    public RyxzYjnewAdapter(Context context, List<Ryxzyj_M> cnmcLiss,String lx) {
        this.context = context;
        this.ItemBeans = cnmcLiss;
        this.lx = lx;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params while
        // leaving the RecyclerView to attach it.
        v = LayoutInflater.from(context).inflate(R.layout.ryxzyjchild_layout, parent, false);
        vh = new ViewHolder(v);
        // This one adapter instance is the click target for every row, so onClick must read the
        // position from the view tag.
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
        return vh;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int groupPosition) {
       final Ryxzyj_M child = ItemBeans.get(groupPosition);

        // Each bind builds a fresh layout manager and child adapter over the group's own child
        // list, so child toggles mutate the shared beans directly.
        holder.ejrecycleview.setLayoutManager(new LinearLayoutManager(context));
        holder.title.setText(child.getBmmc());
      final RyxzejnewtAdapter  adapter = new RyxzejnewtAdapter(context,ItemBeans.get(groupPosition).getChilditems(),lx);
        holder.ejrecycleview.setAdapter(adapter);

       // The captured position is the one at bind time; it stays valid only until the list is
       // changed and rebound.
       final int finalGroupPosition = groupPosition;
       adapter.setOnItemClickListener(new RyxzejnewtAdapter.MyItemClickListener() {
           @Override
           public void onItemClick(View view, int postion) {
               // The position comes from the nested row's tag, so this toggles exactly the tapped
               // child in the shared list.
               ItemBeans.get(finalGroupPosition).getChilditems().get(postion).toggle();

               // Example: with 3 children all checked the group becomes checked and shows
               // checkbox_yes; after one of them is unchecked the group is unchecked. An empty
               // child list counts as all checked.
               if(isallchecked(ItemBeans.get(finalGroupPosition).getChilditems())){
                   child.setChecked(true);
                   holder.checkBox.setImageResource(R.drawable.checkbox_yes);
               }else {
                   child.setChecked(false);
                   holder.checkBox.setImageResource(R.drawable.checkbox_no);
               }

               // This flag tells later binds whether to clear the children. An empty list makes
               // both checks true at once.
               if(isallnochecked(ItemBeans.get(finalGroupPosition).getChilditems())){
                   child.setIsallnochecked(true);
                   isbh=1;
               }else {
                   child.setIsallnochecked(false);
               }

               // Only the nested list is refreshed, which is why the group checkbox image is set
               // by hand above rather than by a rebind.
               adapter.notifyDataSetChanged();
           }
       });
       // There are four cases: checked or unchecked, each either expanded (iszk) or collapsed.
       // Only the expanded branches show the nested list and use the yjytx icon.
       if (child.isChecked()) {
           if(child.iszk()){
               holder.ejrecycleview.setVisibility(View.VISIBLE);
               holder.yjbtn.setImageResource(R.drawable.yjytx);

               // A checked and expanded group forces every child to checked on each bind, so the
               // group's state wins over the children's individual states.
               for(int i =0;i<ItemBeans.get(groupPosition).getChilditems().size();i++){
                    ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(true);
               }
               adapter.notifyDataSetChanged();

           }else {
               holder.yjbtn.setImageResource(R.drawable.yjjts);
               holder.ejrecycleview.setVisibility(View.GONE);
           }
           holder.checkBox.setImageResource(R.drawable.checkbox_yes);
       } else {
           if(child.iszk()){
               holder.ejrecycleview.setVisibility(View.VISIBLE);
               holder.yjbtn.setImageResource(R.drawable.yjytx);

               // Children are cleared only when the group is flagged all-unchecked. A group that
               // became unchecked because one child was unchecked keeps its other checked
               // children.
               if(child.isallnochecked()){
                   for(int i =0;i<ItemBeans.get(groupPosition).getChilditems().size();i++){
                       ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(false);
                   }
                   adapter.notifyDataSetChanged();
               }
           }else {
               holder.yjbtn.setImageResource(R.drawable.yjjts);
               holder.ejrecycleview.setVisibility(View.GONE);

               // The collapsed case clears the same way but skips the notify, because the nested
               // list is hidden.
               if(child.isallnochecked()) {
                   for (int i = 0; i < ItemBeans.get(groupPosition).getChilditems().size(); i++) {
                       ItemBeans.get(groupPosition).getChilditems().get(i).setChecked(false);
                   }
               }
           }

           holder.checkBox.setImageResource(R.drawable.checkbox_no);
       }
        // A new listener is built on each bind so that it carries this row's current position.
        holder.checkBox.setOnClickListener(new Child_CheckBox_Click( groupPosition));

        // onClick reads this tag to report which group was tapped.
        holder.itemView.setTag(groupPosition);

    }

    /**
     * Returns false at the first unchecked entry and true for an empty list.
     */
    public boolean  isallchecked(List<Ryxzej_M> list){
        boolean str = true;
        for (int i = 0; i<list.size();i++){
            if(!list.get(i).isChecked()){
                str = false;
                return str;
            }
        }

        return str;

    }

    /**
     * Mirror of isallchecked: returns false at the first checked entry and true for an empty list.
     */
    public boolean  isallnochecked(List<Ryxzej_M> list){
        boolean str = true;
        for (int i = 0; i<list.size();i++){
            if(list.get(i).isChecked()){
                str = false;
                return str;
            }
        }

        return str;

    }


    //获取数据的数量
    @Override
    public  int getItemCount(){
        // A null list is shown as zero rows rather than failing.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
    // implement setOnItemClickListener event
    @Override
    public void onClick(View v) {
        // Forwards the tapped row and its bound position, taken from the tag set in
        // onBindViewHolder, to the registered listener.
        mOnItemClickListener.onItemClick(v,(int)v.getTag());
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long click as handled, so no plain click follows it.
        return true;
    }
    public void setOnItemClickListener(RyxzYjnewAdapter.MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public void setOnItemLongClickListener(RyxzYjnewAdapter.MyItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }


    /**
     * Toggles the group. Unchecking sets the all-unchecked flag so that the full rebind clears its
     * children, and checking clears the flag. Example: an expanded group is checked with two
     * checked children; one tap unchecks it, the flag becomes true, and the rebind unchecks both
     * children.
     */
    public void handleClick(int childPosition) {
        ItemBeans.get(childPosition).toggle();
        if(!ItemBeans.get(childPosition).isChecked()){
            ItemBeans.get(childPosition).setIsallnochecked(true);
            isbh=1;
        }else {
            ItemBeans.get(childPosition).setIsallnochecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Checkbox click handler bound to one group position, which it passes to handleClick.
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
