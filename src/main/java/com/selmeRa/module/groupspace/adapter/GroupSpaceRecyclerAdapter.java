/*
 * Binds a list of SpaceFile_M entries to rows of R.layout.group_space_file_item, showing each name
 * with its size in brackets and an icon chosen by the entry's type string. The adapter itself is
 * the click listener for every row. onBindViewHolder stores the row's position as a string tag,
 * and onClick reads that tag back and hands it to the registered OnRecyclerViewItemClickListener.
 * Long presses reach the same listener with the row's layout position at press time. The download
 * button only shows a failure toast.
 */
package com.selmeRa.module.groupspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeRa.R;
import com.selmeRa.module.groupspace.bean.SpaceFile_M;

import java.util.ArrayList;

public class GroupSpaceRecyclerAdapter extends RecyclerView.Adapter<GroupSpaceRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Both the constructor and setDataSource keep the caller's list object itself, so changes the
     * caller makes to it appear after the next notifyDataSetChanged.
     */
    private ArrayList<SpaceFile_M> spaceFile_mList = new ArrayList<>();


    public GroupSpaceRecyclerAdapter(Context context, ArrayList<SpaceFile_M> spaceFile_mList) {
        this.context = context;
        this.spaceFile_mList=spaceFile_mList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the current list, but the view is still refreshed.
     */
    public void setDataSource(ArrayList<SpaceFile_M> spaceFile_mList) {
       if(spaceFile_mList!=null){
           this.spaceFile_mList=spaceFile_mList;
       }
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The tag is the position string written in onBindViewHolder. With no listener registered,
        // the click is dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            //    透过getTag()来标记该View实例，或拿到该实例的标记
            //   利用setTag(Object)、或setTag(int,Object)来给View实例任意添加任何object类型的数据，
            //  或者添加标志性的int类型数值
            //然后再通过getTag()方法取到添加的数值，以判断当前View的身份或者状态。
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        Button group_space_file_item_downLoad;
        ImageView group_space_file_item_type;
        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.group_space_file_item_textView);
            group_space_file_item_downLoad= view.findViewById(R.id.group_space_file_item_downLoad);
            group_space_file_item_type=
                    view.findViewById(R.id.group_space_file_item_type);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_space_file_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //    将创建的View注册点击事件
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
         // The size is appended in brackets as given, so a name a with size 3 reads a(3).
         holder.tv.setText(spaceFile_mList.get(position).getName()+"("+spaceFile_mList.get(position).getSize()+")");
         // Type "0" hides the download button and shows R.drawable.wenjianjia. Types "1" to "3"
         // show the button with their own icon. Any other value shows the button but sets no icon,
         // so the recycled holder keeps whatever icon it already had.
         if("0".equals(spaceFile_mList.get(position).getType())){
            holder.group_space_file_item_downLoad.setVisibility(View.GONE);
            holder.group_space_file_item_type.setImageResource(R.drawable.wenjianjia);
        }else{
            holder.group_space_file_item_downLoad.setVisibility(View.VISIBLE);
             if("1".equals(spaceFile_mList.get(position).getType())){
                 holder.group_space_file_item_type.setImageResource(R.drawable.img_logo);
             }else if("2".equals(spaceFile_mList.get(position).getType())){
                holder.group_space_file_item_type.setImageResource(R.drawable.txt_logo);
            }else if("3".equals(spaceFile_mList.get(position).getType())){
                holder.group_space_file_item_type.setImageResource(R.drawable.word_logo);
            }
        }
        // A new listener is installed on each bind. It only logs and shows a toast saying the
        // download failed, and starts no transfer.
        holder.group_space_file_item_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("download");
                Toast.makeText(context,"下载失败",Toast.LENGTH_LONG).show();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read when the press happens rather than captured at bind time,
                // so it reflects where the row is now.
                int pos = holder.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning false leaves the long press unconsumed, so the platform can also
                // deliver a normal click when the finger lifts.
                return false;
            }
        });
        System.out.println("position==="+position);
        //    将位置保存在itemView的Tag中，方便点击时获取
        holder.itemView.setTag(""+position);

         }




    @Override
    public int getItemCount() {
        return spaceFile_mList.size();
    }
}
