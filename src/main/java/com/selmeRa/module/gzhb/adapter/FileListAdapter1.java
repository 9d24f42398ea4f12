/*
 * Shows a list of file name strings in a RecyclerView as file_item rows, for reading only.
 * onCreateViewHolder inflates a row, and the ViewHolder looks up its name label and delete icon.
 * onBindViewHolder puts the string at that position into the label and hides the delete icon, so
 * rows from this adapter never offer deletion.
 */
package com.selmeRa.module.gzhb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmeRa.R;
import com.selmeRa.module.chooseFile.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter1 extends RecyclerView.Adapter<FileListAdapter1.ViewHolder>{

    private Context mContext;
    private LayoutInflater inflater;
    private List<String> filename = new ArrayList<>();
    private String name;

    public FileListAdapter1(Context cont, List<String> filename) {
        this.mContext = cont;
        // Keeps the caller's list itself in place of the empty list from the field initializer, so
        // the row count and binding read whatever that list holds.
        this.filename = filename;
        inflater = LayoutInflater.from(cont);
    }

    // 重写的第一个方法
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取视图
        View v = inflater.inflate(R.layout.file_item, parent,false);
        // 创建一个ViewHolder
       ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // 重写的第二个方法
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on every bind, so it only holds the name bound most recently.
        name = filename.get(position);
        // 实现数据的绑定
        holder.delete_file.setVisibility(View.GONE);
        // The label is set on every bind, so a recycled row never keeps the text from its last
        // position.
        holder.file_name.setText(name);
    }

    // 重写的第三个方法
    @Override
    public int getItemCount() {
        return filename.size() ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private MyTextView file_name;
        private ImageView delete_file;

        // 创建ViewHolder
        public ViewHolder(View v) {
            super(v);
            // 获得布局中的各个控件
            file_name = v.findViewById(R.id.file_name);
            delete_file = v.findViewById(R.id.delete_file);
        }
    }
}
