/*
 * Binds a list of LoginItemBean rows into a RecyclerView, with an optional extra first row that
 * acts as a header. getItemCount, getItemViewType and isHeader share one layout rule: when
 * showHeader is true, adapter position 0 is the header and data rows move down one place.
 * onBindViewHolder fills each body row with a string and a drawable found through reflection from
 * the row's mklx code, and shows a count badge from dspsl. Set the click and long-click listeners
 * before rows are bound, because binding is the step that attaches them to item views.
 */
package com.selmeRa.mian.yingyong.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.login.bean.LoginItemBean;

import java.util.List;

/**
 * Description: 显示数据类型的Adapter
 */
public class RecyclerViewAdapter
        extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; the header
     * type is only used when showHeader is true.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private boolean showHeader = false;

    private List<LoginItemBean> dataList;
    private Context conn;

    /**
     * The list is held by reference, so later changes to it show only after the adapter is
     * notified. dataList must not be null, because getItemCount reads its size.
     */
    public RecyclerViewAdapter(Context _conn, List<LoginItemBean> dataList, boolean _showHeader) {
        this.dataList = dataList;
        this.showHeader = _showHeader;
        conn = _conn;
    }
    public boolean isHeader(int position){
        return showHeader && position == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Header and body holders inflate the same layout; only the holder type differs. Inflating
        // with a null parent means layout params on the layout's root are not applied.
        if (viewType== ITEM_VIEW_TYPE_HEADER&&showHeader){
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_adapter, null));
        }else{
            return new BodyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_adapter, null));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        //点击事件

        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after rows move. It is the layout position, which counts the header,
                    // so with a header the first data row reports 1.
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(viewHolder.itemView,position);
                }
            });
        }
        //长按事件
        if (mOnItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = viewHolder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(viewHolder.itemView,position);
                    //返回true 表示消耗了事件 事件不会继续传递
                    return true;
                }
            });
        }
        // This branch binds data rows; when a header is shown, position is offset by one to
        // index dataList.
        if (isHeader(position)&&showHeader) {
            (((HeaderViewHolder) viewHolder).getTextView()).setText("这里可以放图片轮播，");
        }else {
            // Example: with showHeader true, position 3 reads dataList.get(2); without a header it
            // reads dataList.get(3).
            int index = showHeader ? position - 1 : position;
            String mklx=dataList.get(index).getMklx();
            String dspsl=dataList.get(index).getDspsl();
            int resouceId=0;
            int tablenameId=0;
            try {
                // Reflection maps the module code to generated resource ids by field name, so mklx
                // "5" looks up R.drawable.mk5 and R.string.mk5. A missing field leaves the id at
                // 0, which later gives empty text and no icon instead of a crash.
                resouceId= Integer.parseInt(R.drawable.class.getDeclaredField("mk"+mklx).get(null).toString());
                tablenameId=Integer.parseInt(R.string.class.getDeclaredField("mk"+mklx).get(null).toString());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            (((BodyViewHolder) viewHolder).getTextView()).setText(tablenameId != 0 ? conn.getString(tablenameId) : "");
            // Passing null as the top drawable clears any icon left over from a recycled row.
            Drawable top = resouceId != 0 ? conn.getResources().getDrawable(resouceId) : null;
            (((BodyViewHolder) viewHolder).getTextView()).setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            // dspsl must be a non-null numeric string. A value of "0" hides the badge with
            // INVISIBLE, which keeps its space in the layout.
            if(!dspsl.equals("0")){
                (((BodyViewHolder) viewHolder).getTextViewNum()).setVisibility(View.VISIBLE);
                // Counts above 99 are capped for display: "150" shows as "99+", while "42" shows
                // as it is.
                if(Integer.parseInt(dspsl)>99){
                    ((BodyViewHolder) viewHolder).getTextViewNum().setText("99+");
                }else{
                    ((BodyViewHolder) viewHolder).getTextViewNum().setText(dspsl);
                }

            }else{
                (((BodyViewHolder) viewHolder).getTextViewNum()).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; for example, 6 data rows with a header give 7 positions.
        return showHeader? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }


    /**
     * Null by default, in which case binding attaches no click handler to the row.
     */
    private OnItemClickListener mOnItemClickListener; //声明自定义的监听器对象

    //定义接口 定义点击事件回调方法
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }



    //定义接口 定义长按事件回调方法
    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tab_item_num;
        public BodyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tab_item);
            tab_item_num = itemView.findViewById(R.id.tab_item_num);
        }

        public TextView getTextView() {
            return textView;
        }
        public TextView getTextViewNum() {
            return tab_item_num;
        }
    }

    /**
     * 设置单击事件
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener( OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    private OnItemLongClickListener mOnItemLongClickListener; //声明自定义的监听器对象
    /**
     * 设置长按事件
     *
     * @param mOnItemLongClickListener
     */
    public void setOnItemLongClickListener( OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tab_item);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
