/*
 * Shows a list of Renyuan_M people, one name per row, each with a delete icon. Tapping the icon
 * does not change the list itself. It posts a message with what = 2 and the row's adapter position
 * to the handler given to the constructor. The owner of that handler must remove the item and
 * notify the adapter.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.bean.Renyuan_M;

import java.util.List;

public class ChooseCsrAdapter extends RecyclerView.Adapter<ChooseCsrAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private Handler handler;
    private List<Renyuan_M> ItemBeans;
    /**
     * Holds the last position sent for deletion. It is written and read only inside the click
     * listener.
     */
    private int deleteposition = 0;
    Message mesg;

    public ChooseCsrAdapter(Context context, List<Renyuan_M> mList, Handler handler) {
        this.mContext = context;
        this.ItemBeans = mList;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = inflater.inflate(R.layout.hycsr_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at creation, because
                // the same holder is rebound to other rows. It is RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                deleteposition = vh.getAdapterPosition();
                mesg = new Message();
                mesg.what = 2;
                mesg.obj = deleteposition;
                // The receiver gets the position boxed as an Integer in obj, so it must unbox it
                // before indexing the list.
                handler.sendMessage(mesg);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Renyuan_M p = ItemBeans.get(position);
        holder.name.setText(p.getName());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until a list is supplied.
        return ItemBeans == null ? 0 : ItemBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete;
        private TextView name;


        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            delete = v.findViewById(R.id.delete_people);
        }
    }
}
