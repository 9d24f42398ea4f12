/*
 * A RecyclerView adapter that turns each Rcwh_M record into a row inflated from rcwh_item. Each
 * row shows the record's time with a period label, its content rendered as HTML, its place, its
 * people and a status icon picked by a code. Tapping anywhere on the row starts RcwhXqActivity
 * with the record's fields as intent extras. The adapter keeps the list passed to its constructor
 * by reference, so callers change that list and then notify the adapter.
 */
package com.selmeRa.module.rcwh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libs.util.Validate;
import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.module.rcwh.RcwhXqActivity;
import com.selmeRa.module.rcwh.bean.Rcwh_M;

import java.util.List;

public class RcwhListAdapter extends RecyclerView.Adapter<RcwhListAdapter.ViewHolder>{
    private Context context;
/**
 * Backing rows; a null list is treated as empty by getItemCount rather than throwing.
 */
private List<Rcwh_M> ItemBeans;

private static final String TAG = "RcwhListAdapter";

private MyItemClickListener mOnItemClickListener = null;
private MyItemLongClickListener mOnItemLongClickListener = null;

/**
 * v and vh only keep the most recently inflated row; each onCreateViewHolder call overwrites them.
 */
View v;
ViewHolder vh;
private int lx=0;
    public RcwhListAdapter(Context context, List<Rcwh_M> ItemBeans)
    {
        super();
        this.context=context;
        this.ItemBeans=ItemBeans;

    }

@Override
public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.e(TAG, "onCreateViewHolder:1111111 " );
        // attachToRoot is false because RecyclerView adds the view itself, while passing the
        // parent still applies its layout params.
        v= LayoutInflater.from(context).inflate(R.layout.rcwh_item,viewGroup,false);
        vh=new ViewHolder(v);
        return vh;
        }

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder:22222222 " );
        // A fresh listener is built on each bind and captures p, so a tap uses the record bound
        // most recently to that holder.
        final Rcwh_M p=ItemBeans.get(position);
        if (Validate.noNull(p.getTime())) {
            // Keeps the text after the first space, so "<day> 14:30" becomes "14:30"; with no
            // space indexOf gives -1, the start becomes 0 and the whole string is kept.
            String time = p.getTime().substring(p.getTime().indexOf(" ")+1,p.getTime().length());
            // Needs a ':' and a numeric prefix; otherwise the time is shown without a label.
            try {
            // For "14:30" the hour is "14": it is not below 12 but is below 16, so the second
            // label is used and the row reads "<label> 14:30".
            String hour = time.substring(0,time.indexOf(":"));
            if(12>Integer.parseInt(hour)){
                hour="上午";}
            else if (16>Integer.parseInt(hour)){
                hour="下午";}
            else{
                hour="晚上";
            }
            Logger.d("hour==========="+hour);
            holder.time.setText(hour+" "+time);
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                holder.time.setText(time);
            }
        } else {
            holder.time.setText("");
        }
        holder.content.setText(Html.fromHtml(p.getContent()));
        holder.dd.setText("地点："+p.getDd());
        holder.cyry.setText("人员："+p.getCyry());
        // Only the codes "0" to "4" set an icon; any other value leaves the ImageView as it was.
        if ("1".equals(p.getZt())){
            holder.zt.setImageResource(R.drawable.ywc1);
        }else if ("2".equals(p.getZt())){
            holder.zt.setImageResource(R.drawable.wwc1);
        }else if ("3".equals(p.getZt())){
            holder.zt.setImageResource(R.drawable.yqx1);
        }else if ("4".equals(p.getZt())){
            holder.zt.setImageResource(R.drawable.yyq1);
        }else if ("0".equals(p.getZt())){
            holder.zt.setImageResource(R.drawable.wbl1);
        }
        holder.click_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, RcwhXqActivity.class);
                intent.putExtra("bh",p.getBh());
                intent.putExtra("bt",p.getBt());
                // The full original time string is passed on, not the trimmed one shown in the
                // row.
                intent.putExtra("time",p.getTime());
                intent.putExtra("dd",p.getDd());
                intent.putExtra("ry",p.getCyry());
                intent.putExtra("nr",p.getContent());
                intent.putExtra("zt",p.getZt());
                intent.putExtra("yq",p.getYq());
                context.startActivity(intent);
            }
        });
        // Stores the adapter position on the row view so code holding only the view can recover
        // it.
        holder.itemView.setTag(position);
        }

@Override
public int getItemCount() {
        // Null-safe count: for example, a null list gives 0 and a three-item list gives 3.
        Log.e(TAG, "getItemCount: "+(ItemBeans==null?0:ItemBeans.size()) );
        return ItemBeans==null?0:ItemBeans.size();
        }

public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
        }
public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
        }
/**
 * Looks up the child views once per inflated row so onBindViewHolder can reuse them without
 * repeated findViewById calls.
 */
public static class ViewHolder extends RecyclerView.ViewHolder{
    public TextView time;
    public TextView content;
    public TextView cyry;
    public TextView dd;
    public ImageView zt;
    public Button ckxq;
    private LinearLayout click_all;

    public ViewHolder(View v) {
        super(v);
        time=v.findViewById(R.id.time);
        content=v.findViewById(R.id.content);
        cyry=v.findViewById(R.id.cyry);
        dd=v.findViewById(R.id.dd);
        zt=v.findViewById(R.id.zt);
        ckxq=v.findViewById(R.id.ckxq_btn);
        // click_all is the container that receives the row-wide tap set in onBindViewHolder.
        click_all=v.findViewById(R.id.click_all);

    }
}
//define interface
public interface MyItemClickListener {
    public void onItemClick(View view, int postion);
}
    public interface MyItemLongClickListener {
        public void onItemLongClick(View view, int postion);
    }

}
