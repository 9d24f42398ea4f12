/*
 * Shows GzrzBean entries as numbered swipe-menu rows in the item_gzrz_new layout, mapping each
 * numeric state code to a text label. Each menu button forwards the row's bound position, or the
 * entry's id, to the owning MzjhFragment: pin, delete, notice, two buttons that save a fixed state
 * code, a postpone button handled by Yq, and an edit dialog that saves only changed text. Apart
 * from mynotify, which sets the first flag on every entry, the adapter only reads entries and
 * leaves changes to the fragment. Content-text taps reach the listener only when one is set, while
 * row taps through onClick call it unconditionally.
 */
package com.selmeRa.module.gzrz.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.selmeRa.R;
import com.selmeRa.module.gzrz.bean.GzrzBean;
import com.selmeRa.module.gzrz.fragment.MzjhFragment;

import java.util.ArrayList;
import java.util.List;

public class MzjhAdapter extends RecyclerView.Adapter<MzjhAdapter.BasicViewHolder> implements View.OnClickListener {

    /**
     * Entry of the most recent bind; reassigned on every bind, so the handlers read
     * data.get(position) instead.
     */
    private GzrzBean bean;
    private MzjhFragment fragment;
    /**
     * Static, so the list is shared by every instance: each constructor call replaces it, and all
     * existing adapters then read the newest list.
     */
    private static List<GzrzBean> data;
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    /**
     * Label table rebuilt on every bind; entry n-1 holds the label for state code n.
     */
    private List<String> states;
    private List<String> IDs;
    //声明自定义的接口
    private MyItemClickListener mOnItemClickListener = null;

    //定义Click的方法
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context is an Activity because the edit button builds an AlertDialog from it; this.data
     * here writes the static field shared by all instances.
     */
    public MzjhAdapter(List<GzrzBean> data, Activity context, MzjhFragment fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BasicViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against the parent for layout parameters but left unattached, since
        // RecyclerView attaches rows itself.
        itemView = inflater.from(context).inflate(R.layout.item_gzrz_new, parent, false);
        BasicViewHolder holder = new BasicViewHolder(itemView);
        // Every row shares this adapter as click listener; onClick tells rows apart by their tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, final int position) {
        bean = data.get(position);
        // One-based numbering: position 0 shows "1.".
        holder.gzrz_num.setText(position + 1 + ".");

        states = new ArrayList<String>();
        states.add("");
        states.add("");
        states.add("已办");
        states.add("未办");
        states.add("延期");

        // Code "3" shows 已办, "4" 未办 and "5" 延期, "1" and "2" show an empty label; codes of 0 or
        // below leave the previous label, codes above 5 throw an index error, and non-numeric text
        // makes parseInt throw.
        if(Integer.parseInt(bean.getState()) > 0){
            holder.state.setText(states.get(Integer.parseInt(bean.getState()) - 1));
        }
        //置顶
        holder.easySwipeMenuLayout.findViewById(R.id.star).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These handlers capture the position of this bind and pass it to the
                        // fragment.
                        fragment.singlereset(position);
                    }
                });

        //删除
        holder.easySwipeMenuLayout.findViewById(R.id.trash).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.singledelete(position);
                    }
                });

        //编辑
        holder.easySwipeMenuLayout.findViewById(R.id.edit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inflated without a parent because the dialog hosts the view.
                        View view = LayoutInflater.from(context).inflate(R.layout.gzrz_content_layout,null);
                        final EditText et_mail_account = view.findViewById(R.id.gzry_content_ed);
                        et_mail_account.setText(data.get(position).getContent());
                        // Puts the cursor at the end, using the length of the content text shown
                        // in the row, which comes from the same entry.
                        et_mail_account.setSelection(holder.ExpandableEditText.getText().length());
                        new AlertDialog.Builder(context).setTitle("请输入内容").setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                // Saves only when the text differs from the stored content and
                                // keeps the current state code; OK without a change makes no call.
                                if (!(et_mail_account.getText().toString().equals(data.get(position).getContent()))){
                                    fragment.saveOneConn(position,et_mail_account.getText().toString(),data.get(position).getState());
                                }
                            }
                        })
                        .setNegativeButton("取消",null)
                        .show();
                    }
                });

        //通知
        holder.easySwipeMenuLayout.findViewById(R.id.notice).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notice is identified by the entry's id rather than its position.
                        fragment.notice(data.get(position).getId());
                    }
                });

        //未办
        holder.easySwipeMenuLayout.findViewById(R.id.state1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips the save when the entry already has code "4", the code this button
                        // sets.
                        if (!data.get(position).getState().equals("4")){
                            fragment.saveOneConn(position,data.get(position).getContent(),"4");
                        }
                    }
                });
        
        //已办
        holder.easySwipeMenuLayout.findViewById(R.id.state2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guard for code "3", so repeated taps make no call.
                        if (!data.get(position).getState().equals("3")){
                            fragment.saveOneConn(position,data.get(position).getContent(),"3");
                        }
                    }
                });

        //延期
        holder.easySwipeMenuLayout.findViewById(R.id.state3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two state buttons, this one saves nothing here and
                        // leaves the postponement to Yq.
                        fragment.Yq(position);
                    }
                });
        if(data.get(position).getState().equals("3")){

        }

        holder.ExpandableEditText.setText(bean.getContent());

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        holder.ExpandableEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set is ignored here, unlike a row tap through onClick.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, position);//itemView的点击事件
                }

            }
        });
    }

    class BasicViewHolder extends RecyclerView.ViewHolder {

        TextView gzrz_num,state;
        EasySwipeMenuLayout easySwipeMenuLayout;
        EditText id_source_textview;
        TextView ExpandableEditText;

        public BasicViewHolder(View itemView) {
            super(itemView);

            gzrz_num = itemView.findViewById(R.id.gzrz_num);
            state = itemView.findViewById(R.id.state);
            // Holds the row's content text; the edit dialog also reads its length for the cursor
            // position.
            ExpandableEditText = itemView.findViewById(R.id.expandable_text);
            easySwipeMenuLayout = itemView.findViewById(R.id.swipelayout);
        }
    }

    /**
     * Sets the first flag on every entry in the shared static list, then redraws all rows.
     */
    public void mynotify() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setFirst(true);
        }
        notifyDataSetChanged();
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // The static list must be non-null here, or counting throws.
        return data.size();
    }

    //重写的自定义点击事件的回调方法
    @Override
    public void onClick(View v) {
        // Reads the Integer tag written during binding; a listener must be set, since it is called
        // without a null check.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());//itemView的点击事件
    }

    //公开的设置Click的接口方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
