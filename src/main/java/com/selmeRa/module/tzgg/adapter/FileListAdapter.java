/*
 * Lists attachment names (DocBean) in a RecyclerView, one row per file with a delete icon.
 * Deletion is not done here: a click sends the row's current adapter position to the owner's
 * handler as a Message with what = 2 and obj = position, and the owner must remove the item and
 * notify the adapter.
 */
package com.selmeRa.module.tzgg.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.chooseFile.DocBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Description：通知公告的附件列表
 */

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {
    /**
     * Position of the delete icon clicked most recently.
     */
    private int deleteposition = 0;
    private Context mContext;
    private LayoutInflater inflater;
    private List<DocBean> ItemBeans;
    private Handler handler;
    Message mesg;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView file_name;
        private ImageView delete_file;
        public ViewHolder(View v) {
            super(v);
            file_name = v.findViewById(R.id.file_name);
            delete_file = v.findViewById(R.id.delete_file);
        }
    }

    public FileListAdapter(Context context, List<DocBean> list,Handler handler) {
        mContext = context;
        ItemBeans = list;
        this.handler = handler;
        inflater = LayoutInflater.from(mContext);
    }

    //创建新的View
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.file_item, parent,
                false);
        final ViewHolder vh = new ViewHolder(v);
        vh.delete_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it follows rows that have moved
                // since binding; it is RecyclerView.NO_POSITION (-1) if the row is no longer in
                // the adapter.
                deleteposition = vh.getAdapterPosition();
                // A new Message is built for each click because a Message already queued on a
                // Handler cannot be sent again.
                mesg = new Message();
                mesg.what = 2;
                mesg.obj = deleteposition;
                handler.sendMessage(mesg);
            }
        });
        return vh;
    }
    //取得数据后，填写数据
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DocBean doc = ItemBeans.get(position);
        String name = doc.getName();
        try {
            // The name's bytes in the platform default charset are decoded as UTF-8; if that
            // throws, the original name is shown.
            name = new String(name.getBytes(), "UTF-8");
            Log.e("-00000--------", "onActivityResult: fff" + name);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        holder.file_name.setText(name);
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }
}
