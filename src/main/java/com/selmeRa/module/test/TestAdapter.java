/*
 * Binds a list of TestBean rows to views inflated from the layout id given by the caller. Each row
 * shows the prefixed user name, then age and sex. Each holder looks up its three text views once,
 * and a null list is shown as an empty list.
 */
package com.selmeRa.module.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;

import java.util.List;

/**
 * 示例列表适配器：每行用layoutId布局，姓名前加上前缀（如"我是lily0"），再显示年龄和性别。
 */
public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {
    private Context context;
    private int layoutId;
    private List<TestBean> list;
    private String prefix;

    public TestAdapter(Context context, int layoutId, List<TestBean> list, String prefix) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.prefix = prefix;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TestBean bean = list.get(position);
        holder.name.setText(prefix + bean.getUsername());
        holder.age.setText(bean.getAge());
        holder.sex.setText(bean.getSex());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView age;
        TextView sex;

        /**
         * The views are looked up once per inflated row, so onBindViewHolder only sets text when a
         * row is reused.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.test_name);
            age = itemView.findViewById(R.id.test_age);
            sex = itemView.findViewById(R.id.test_sex);
        }
    }
}
