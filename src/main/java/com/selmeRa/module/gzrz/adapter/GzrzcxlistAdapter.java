/*
 * Shows search results as numbered rows with the person's name, a state label and the content, in
 * which each case-insensitive occurrence of the search keyword is colored red. matcherSearchTitle
 * builds an HTML string by escaping the text with GzrzXqActivity.escapeText and wrapping each
 * match in a font tag, and onBindViewHolder renders that string with Html.fromHtml. Row taps reach
 * the registered MyItemClickListener through onClick, which reads the position stored in the row
 * tag.
 */
package com.selmeRa.module.gzrz.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.module.gzrz.activity.GzrzXqActivity;
import com.selmeRa.module.gzrz.bean.CxBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*搜索列表*/
public class GzrzcxlistAdapter extends RecyclerView.Adapter<GzrzcxlistAdapter.BasicViewHolder> implements View.OnClickListener {

    private CxBean bean;
    private List<CxBean> data;
    private Context context;
    private LayoutInflater inflater;
    private View itemView;
    private List<String> states;
    /**
     * Fixed for the adapter's lifetime; every row is highlighted with the same keyword.
     */
    private String keyword;
    //声明自定义的接口
    private MyItemClickListener mOnItemClickListener = null;

    //定义Click的方法
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public GzrzcxlistAdapter(List<CxBean> data, Activity context,String keyword) {
        this.keyword = keyword;
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BasicViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = inflater.from(context).inflate(R.layout.item_gzrz_cxlist, parent, false);
        BasicViewHolder holder = new BasicViewHolder(itemView);
        // Every row shares this adapter as click listener and is told apart by its tag.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, final int position) {
        bean = data.get(position);
        // One-based numbering: position 0 shows "1.".
        holder.gzrz_num.setText(position + 1 + ".");
        holder.people.setText(bean.getRyxm());
        // The markup is parsed by Html.fromHtml, so only the font tags built by matcherSearchTitle
        // become styling.
        holder.content.setText(Html.fromHtml(matcherSearchTitle(bean.getContent(),keyword)));

        states = new ArrayList<String>();
        states.add("");
        states.add("");
        states.add("已办");
        states.add("未办");
        states.add("延期");

        // State code n shows entry n-1: "3" 已办, "4" 未办, "5" 延期; codes of 0 or below leave the
        // label unchanged, and non-numeric text makes parseInt throw.
        if (Integer.parseInt(bean.getState()) > 0) {
            holder.state.setText(states.get(Integer.parseInt(bean.getState()) - 1));
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    class BasicViewHolder extends RecyclerView.ViewHolder {

        TextView gzrz_num,content,people,state;

        public BasicViewHolder(View itemView) {
            super(itemView);

            gzrz_num = itemView.findViewById(R.id.gzrz_num);
            content = itemView.findViewById(R.id.content);
            people = itemView.findViewById(R.id.people);
            state = itemView.findViewById(R.id.state);
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return data.size();
    }

    //重写的自定义点击事件的回调方法
    @Override
    public void onClick(View v) {
        // Needs a listener to be set first; the tag holds the Integer position written during
        // binding.
        mOnItemClickListener.onItemClick(v, (int) v.getTag());//itemView的点击事件
    }

    //公开的设置Click的接口方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Description：输入关键字的匹配位置上色
     */
    public String matcherSearchTitle(String title, String keyword) {
        String color = "#ff0014";
        String workInput = keyword;
        //关键字按原文匹配，不作为正则表达式
        String wordReg = "(?i)" + Pattern.quote(String.valueOf(workInput)); //?i代表忽略大小写
        StringBuffer sb = new StringBuffer();
        Matcher matcher = Pattern.compile(wordReg).matcher(title);
        // Index of the first character of the title not yet copied into sb.
        int last = 0;
        while (matcher.find()) {
            // The plain text around and inside each match is escaped, so only the font tags are
            // read as markup.
            sb.append(GzrzXqActivity.escapeText(title.substring(last, matcher.start())));
            sb.append("<font color=\"" + color + "\">" + GzrzXqActivity.escapeText(matcher.group()) + "</font>");
            // Moving last past the match keeps the next gap from repeating the matched text.
            last = matcher.end();
        }
        // Copies the text after the last match. With no match, the whole title is escaped.
        sb.append(GzrzXqActivity.escapeText(title.substring(last)));
        Log.i("Utils", sb.toString());
        Log.i("Utils", sb.toString());
        return sb.toString();
    }
}
