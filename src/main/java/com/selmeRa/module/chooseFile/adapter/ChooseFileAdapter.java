/*
 * Shows a list of DocBean objects as RecyclerView rows, each with the document's name and a
 * checkbox image chosen by isselect(). Every inflated row gets this adapter as its click listener.
 * onBindViewHolder stores the bound position in the row's tag, and onClick reads it back and
 * passes it to the registered MyItemClickListener. The adapter never changes the selection flag
 * itself.
 */
package com.selmeRa.module.chooseFile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.chooseFile.DocBean;

import java.util.List;

/**
 * One row per document: file name and a tick showing whether it is selected. Row clicks go to
 * MyItemClickListener with the row's position.
 */
public class ChooseFileAdapter extends RecyclerView.Adapter<ChooseFileAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Kept by reference, not copied, so the caller's changes to the list are what the rows show; a
     * null list gives zero rows.
     */
    private List<DocBean> list;
    private LayoutInflater inflater;
    private MyItemClickListener mOnItemClickListener = null;

    public ChooseFileAdapter(Context context, List<DocBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.choosefile_item, parent, false);
        // One listener serves every row, so the row has to be told apart by the tag set in
        // onBindViewHolder.
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DocBean doc = list.get(position);
        holder.name.setText(doc.getName());
        // isselect() is only read here; changing it and refreshing is left to whoever handles the
        // click.
        holder.check.setImageResource(doc.isselect() ? R.drawable.checkbox_yes : R.drawable.checkbox_no);
        // Row index kept on the view for the click.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from the row's most recent bind, which is an index into
            // list.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        // Replaces any earlier listener; with none set, row clicks do nothing.
        this.mOnItemClickListener = listener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView check;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.choosefile_name);
            check = view.findViewById(R.id.choosefile_check);
        }
    }
}
