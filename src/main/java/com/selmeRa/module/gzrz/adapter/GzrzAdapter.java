/*
 * Shows work-log entries as numbered swipe-menu rows whose numeric state code is mapped to a text
 * label. Each menu button forwards that row's bound position, or the entry's id, to the owning
 * GzrzFragment: pin, delete, notice, two buttons that save a fixed state code, a postpone button
 * handled by showYqsj, and an edit button that opens a dialog and saves only changed text. Apart
 * from mynotify, which sets the first flag on every entry, the adapter only reads entries and
 * leaves saving and removal to the fragment. Row taps and content-text taps both reach the
 * registered MyItemClickListener, and neither path checks it for null.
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
import com.selmeRa.module.gzrz.fragment.GzrzFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment工作日志适配器
 */
public class GzrzAdapter extends RecyclerView.Adapter<GzrzAdapter.BasicViewHolder> implements View.OnClickListener {

    /**
     * Entry of the most recent bind; it is reassigned on every bind, so the click handlers below
     * read data.get(position) instead.
     */
    private GzrzBean bean;
    private GzrzFragment fragment;
    /**
     * The caller's list; every position handed to the fragment indexes into it.
     */
    private List<GzrzBean> data;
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
     * The context is an Activity because the edit button builds an AlertDialog from it.
     */
    public GzrzAdapter(List<GzrzBean> data, Activity context, GzrzFragment fragment) {
        this.data = data;
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BasicViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        itemView = inflater.from(context).inflate(R.layout.item_gzrz_new, parent, false);
        BasicViewHolder holder = new BasicViewHolder(itemView);
        // Every row shares this adapter as its click listener; onClick tells rows apart by their
        // tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, final int position) {
        bean = data.get(position);
        // Numbering is one-based: position 0 shows "1.".
        holder.gzrz_num.setText(position + 1 + ".");

        states = new ArrayList<String>();
        states.add("");
        states.add("");
        states.add("已办");
        states.add("未办");
        states.add("延期");

        // Code "3" shows 已办, "4" 未办 and "5" 延期, while "1" and "2" show an empty label; codes of 0
        // or below leave the label as it was, codes above 5 run past the five entries and throw,
        // and non-numeric text makes parseInt throw NumberFormatException.
        if (Integer.parseInt(bean.getState()) > 0) {
            holder.state.setText(states.get(Integer.parseInt(bean.getState()) - 1));
        }
        //置顶
        holder.swipeLayout.findViewById(R.id.star).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These handlers capture the position of this bind and pass it to the
                        // fragment.
                        fragment.singlereset(position);
                    }
                });

        //删除
        holder.swipeLayout.findViewById(R.id.trash).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.singledelete(position);
                    }
                });

        //编辑
        holder.swipeLayout.findViewById(R.id.edit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inflated without a parent because the dialog hosts the view.
                        View view = LayoutInflater.from(context).inflate(R.layout.gzrz_content_layout,null);
                        final EditText et_mail_account = view.findViewById(R.id.gzry_content_ed);
                        et_mail_account.setText(data.get(position).getContent());
                        // Puts the cursor at the end, using the length of the content text shown
                        // in the row, which was set from the same entry.
                        et_mail_account.setSelection(holder.expandableTextView.getText().length());
                        new AlertDialog.Builder(context).setTitle("请输入内容").setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Saves only when the text differs from the stored
                                        // content, keeping the entry's current state code;
                                        // pressing OK with no change makes no call.
                                        if (!(et_mail_account.getText().toString().equals(data.get(position).getContent()))){
                                            fragment.saveOneConn(position,et_mail_account.getText().toString(),data.get(position).getState());
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });

        //通知
        holder.swipeLayout.findViewById(R.id.notice).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notice is identified by the entry's id rather than its position.
                        fragment.notice(data.get(position).getId());
                    }
                });

        //未办
        holder.swipeLayout.findViewById(R.id.state1).setOnClickListener(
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
        holder.swipeLayout.findViewById(R.id.state2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guard for code "3", so a repeated tap makes no call.
                        if (!data.get(position).getState().equals("3")){
                            fragment.saveOneConn(position,data.get(position).getContent(),"3");
                        }
                    }
                });

        //延期
        holder.swipeLayout.findViewById(R.id.state3).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other two state buttons, this one saves nothing here and
                        // leaves the postponement to showYqsj.
                        fragment.showYqsj(position);
                    }
                });
        if (data.get(position).getState().equals("3")) {

        }

        holder.expandableTextView.setText(bean.getContent());

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        // Tapping the content text reports the bound position directly instead of going through
        // the row tag; the listener must already be set.
        holder.expandableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);//itemView的点击事件
            }
        });
    }

    class BasicViewHolder extends RecyclerView.ViewHolder {

        TextView gzrz_num,state;
        EasySwipeMenuLayout swipeLayout;
        TextView expandableTextView;

        public BasicViewHolder(View itemView) {
            super(itemView);

            gzrz_num = itemView.findViewById(R.id.gzrz_num);
            state = itemView.findViewById(R.id.state);
            swipeLayout = itemView.findViewById(R.id.swipelayout);
            expandableTextView = itemView.findViewById(R.id.expandable_text);
        }
    }

    /**
     * Sets the first flag on every entry, then redraws all rows; with an empty list it only
     * redraws.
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
        // data must be non-null here, or counting throws.
        return data.size();
    }

    //重写的自定义点击事件的回调方法
    @Override
    public void onClick(View v) {
        // Reads the Integer tag written during binding and forwards it to the listener.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());//itemView的点击事件
    }

    //公开的设置Click的接口方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
