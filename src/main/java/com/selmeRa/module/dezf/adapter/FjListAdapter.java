/*
 * Lists file paths in a RecyclerView, showing only the last segment of each path in an EditText
 * per row, and reports row clicks to one registered listener. The adapter itself is the click
 * listener for every row. onBindViewHolder stores the row position in the item view's tag, and
 * onClick reads it back to call MyItemClickListener.
 */
package com.selmeRa.module.dezf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmeRa.R;

public class FjListAdapter extends RecyclerView.Adapter<FjListAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "FjListAdapter";
    // 数据源
    private String[] arr;
    // 单击事件
    private MyItemClickListener mOnItemClickListener = null;
    private LayoutInflater inflater;
    private Context mContext;

    public FjListAdapter(Context context, String[] arr) {
        this.mContext = context;
        this.arr = arr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载条目布局
        View v = inflater.inflate(R.layout.fj_list_item, parent, false);
        // 将创建的View注册点击事件
        ViewHolder vh = new ViewHolder(v);
        v.setOnClickListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //将位置保存在itemView的Tag中，以便点击时进行获取
        String str = arr[position].substring(arr[position].lastIndexOf("/") + 1);
        holder.fjmc.setText(str);
        holder.itemView.setTag(position);
    }

    /**
     * 返回数量
     */
    @Override
    public int getItemCount() {
        return arr == null ? 0 : arr.length;
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取position
        mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EditText fjmc;// 文件名称

        public ViewHolder(View view) {
            super(view);
            fjmc = view.findViewById(R.id.fjmc);
        }
    }

    /**
     * 设置条目点击事件方法
     *
     * @param listener 监听的匿名类
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        // Must be called before any row is clicked, since onClick calls the listener without a
        // null check.
        this.mOnItemClickListener = listener;
    }
    public static interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
