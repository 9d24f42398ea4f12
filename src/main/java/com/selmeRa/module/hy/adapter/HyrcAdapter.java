/*
 * Shows a meeting's agenda items, each row holding the place, start and end times, the theme, and
 * HTML content rendered in a WebView. The content is wrapped in an anchor tag and loaded with no
 * base URL. Once each page finishes, MyWebViewClient runs a script that caps every img at the page
 * width. It also keeps followed links inside the same WebView. Item ids are the positions
 * themselves.
 */
package com.selmeRa.module.hy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.module.hy.bean.HyycBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HyrcAdapter extends RecyclerView.Adapter<HyrcAdapter.ViewHolder> {
    private Context mcontext;
    private final String TAG = "HyrcAdapter";
    private LayoutInflater inflater;
    List<HyycBean> list = null;

    public HyrcAdapter(Context context, List<HyycBean> list) {
        this.mcontext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         final int viewType) {
        View v = inflater.inflate(R.layout.richeng_liucheng_item, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        // Returning false leaves the long press unconsumed, so the default handling still runs.
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HyycBean p = list.get(position);
        String jssj = p.getJssj();
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // If jssj does not match "yyyy-MM-dd HH:mm", the ParseException is only printed and
        // binding goes on with the raw string.
        try {
            date = formatter.parse(jssj);
            format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.hyycsh_dd.setText(p.getYcdd());
        holder.tv_kssj.setText(p.getKssj());
        holder.tv_jssj.setText(p.getJssj());
        // Content that Validate.isNull flags is reset to "" on the bean itself, not only in the
        // view, so later reads of getYcnr see the empty string.
        if (Validate.isNull(p.getYcnr())) {
            p.setYcnr("");
        }
        // The anchor's onselectstart handler returns false, which cancels any text selection that
        // starts inside the content.
        holder.hyycsh_hynr.loadDataWithBaseURL(null, "<a onselectstart = \"return false\">" + p.getYcnr() + "</a>", "text/html", "utf-8", null);
        // JavaScript has to be enabled for both the onselectstart handler and the img script that
        // imgReset runs.
        holder.hyycsh_hynr.getSettings().setJavaScriptEnabled(true);
        holder.hyycsh_hynr.getSettings().setBlockNetworkImage(false);                                                                        //允许从网络中获取图片
        holder.hyycsh_hynr.getSettings().setDefaultFontSize(14);                                                                   //默认显示字体大小
        // A new client is made on each bind and holds this holder's WebView, so imgReset runs
        // against the view that loaded the page.
        holder.hyycsh_hynr.setWebViewClient(new MyWebViewClient(holder.hyycsh_hynr));
        // Returning false hands the long press back to the WebView's default handling.
        holder.hyycsh_hynr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return false;
            }
        });
        holder.hyycsh_zt.setText(p.getTheme());

        // A new LinearLayoutManager replaces the previous one on every bind of this holder.
        holder.hyycsh_fujian.setLayoutManager(new LinearLayoutManager(mcontext));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves in the list.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView hyycsh_zt;// 会议议程（日程）主题
        TextView hyycsh_dd;// 会议地点
        TextView tv_kssj, tv_jssj;
        WebView hyycsh_hynr;
        RecyclerView hyycsh_fujian;

        public ViewHolder(View v) {
            super(v);
            tv_kssj = v.findViewById(R.id.tv_kssj);
            tv_jssj = v.findViewById(R.id.tv_jssj);
            hyycsh_zt = v.findViewById(R.id.hyycsh_theme);
            hyycsh_dd = v.findViewById(R.id.hyycsh_dd);
            hyycsh_hynr = v.findViewById(R.id.hyycsh_nr);
            hyycsh_fujian = v.findViewById(R.id.hyycsh_fujian);
        }
    }

    // 限制图片最大宽度为页面宽度
    private void imgReset(WebView webView) {
        // The script runs as a javascript: URL against the current document. It only affects
        // images already in the page when onPageFinished calls it.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%';   " +
                "}" +
                "})()");
    }


    private class MyWebViewClient extends WebViewClient {
        private WebView webView;

        public MyWebViewClient(WebView webView) {
            this.webView = webView;
        }

        // 页面加载完成的钩子
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset(webView);
        }

        // 拦截url的钩子，在当前WebView中加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
