/*
 * Shows a news item described by the launching intent. initParms copies the extras into fields,
 * and doBusiness then reads those fields, so it depends on initParms having run first. When
 * comments are allowed, initPinglun wires the comment section. Two handlers bring the results of
 * the background connections back to the UI thread: plHandler fills the list from a parsed
 * XwplBean, and zanHandler reports the like result. The like button is disabled while its request
 * runs and is enabled again only on failure. When the comment screen returns, the list is fetched
 * again.
 */
package com.selmeRa.module.NewsXq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.libs.util.Validate;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.module.NewsXq.adapter.XwplAdapter;
import com.selmeRa.module.NewsXq.bean.Dianzan_M;
import com.selmeRa.module.NewsXq.bean.XwplBean;
import com.selmeRa.module.NewsXq.connection.PinglunListConnection;
import com.selmeRa.module.NewsXq.connection.ZanSubmitConnection;

/**
 * 新闻详情：shows the article page at the item's url (a path relative to the server is put after
 * General._path); an item without url shows its title and summary instead. When the item allows
 * comments ("ispl" "1"), the comment list, a like button and a comment button are shown.
 */
public class NewsXQActivity extends BaseActivity {
    /**
     * Request code for the add-comment screen. onActivityResult matches on it to reload the list.
     */
    private static final int REQUEST_PINGLUN = 1;
    private ImageView back;
    private TextView title;
    private WebView webView;
    private LinearLayout textLayout;
    private TextView newsTitleText;
    private TextView miaoshuText;
    private LinearLayout plLayout;
    private RecyclerView plList;
    private TextView zan;
    private TextView pinglun;

    /**
     * These are filled from the intent in initParms. getStringExtra gives null for any extra the
     * caller left out.
     */
    private String name;
    private String bh;
    private String ispl;
    private String url;
    private String newsTitle;
    private String miaoshu;
    /**
     * Created only in initPinglun, so they exist only when the comment section is shown.
     */
    private Handler plHandler;
    private Handler zanHandler;

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_news_xq;
    }

    @Override
    public void widgetHandle(Message msg) {

    }

    @Override
    public void initParms(Bundle bundle) {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        bh = intent.getStringExtra("bh");
        // The lists pass the item's ispl as it is typed in their bean, so it is read as text.
        Object pl = bundle == null ? null : bundle.get("ispl");
        // A missing key stays null. A Boolean true becomes "true" and an Integer 1 becomes "1",
        // and doBusiness accepts both.
        ispl = pl == null ? null : String.valueOf(pl);
        url = intent.getStringExtra("url");
        newsTitle = intent.getStringExtra("newsTitle");
        miaoshu = intent.getStringExtra("miaoshu");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back = findViewById(R.id.news_xq_back);
        title = findViewById(R.id.news_xq_title);
        webView = findViewById(R.id.news_xq_webview);
        textLayout = findViewById(R.id.news_xq_text_layout);
        newsTitleText = findViewById(R.id.news_xq_news_title);
        miaoshuText = findViewById(R.id.news_xq_miaoshu);
        plLayout = findViewById(R.id.news_xq_pl_layout);
        plList = findViewById(R.id.news_xq_pl_list);
        zan = findViewById(R.id.news_xq_zan);
        pinglun = findViewById(R.id.news_xq_pinglun);

        // Falls back to the fixed title when Validate.noNull rejects name.
        title.setText(Validate.noNull(name) ? name : "新闻详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After this branch exactly one of the web view and the text layout is visible.
        // widgetOnKey checks the web view's visibility to decide whether back navigates inside the
        // page.
        if (Validate.noNull(url)) {
            textLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebSettings settings = webView.getSettings();
            // Scripts run, and the page is laid out at its own width and then zoomed out to fit
            // the screen.
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // Links inside the article stay in this view.
            webView.setWebViewClient(new WebViewClient());
            // A url beginning with "http" (which covers https) is loaded as given. Any other, such
            // as "news/12.html", is appended to General._path with no separator added, so
            // General._path must supply any slash.
            webView.loadUrl(url.startsWith("http") ? url : General._path + url);
        } else {
            webView.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            newsTitleText.setText(newsTitle);
            miaoshuText.setText(miaoshu);
        }

        // Only the texts "1" and "true" open comments. Null, "0" or anything else hides the
        // section and leaves both handlers unset.
        if ("1".equals(ispl) || "true".equals(ispl)) {
            plLayout.setVisibility(View.VISIBLE);
            initPinglun();
        } else {
            plLayout.setVisibility(View.GONE);
        }
    }

    private void initPinglun() {
        plList.setLayoutManager(new LinearLayoutManager(this));
        // Turns off the list's own nested scrolling so that an enclosing scrolling parent receives
        // the scroll gestures.
        plList.setNestedScrollingEnabled(false);
        // 2 carries the parsed comment list; 1 and 3 carry a text to show.
        plHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    XwplBean bean = (XwplBean) msg.obj;
                    // A new adapter is set on every load, so a reload after commenting replaces
                    // the whole list.
                    plList.setAdapter(new XwplAdapter(bean.getItems(), NewsXQActivity.this));
                } else {
                    // Error texts arrive in the message's data bundle under the key "msg".
                    Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // 2 means the like was stored; 1 and 3 carry the refusal or error text.
        zanHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The server text is shown for every outcome, success or failure.
                Toast.makeText(cont, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
                if (msg.what == 2) {
                    // A stored like locks the button for the rest of this screen. On failure the
                    // button is enabled again so the user can retry.
                    zan.setEnabled(false);
                    zan.setText("已赞");
                } else {
                    zan.setEnabled(true);
                }
            }
        };
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request starts, so repeated taps cannot send
                // several likes while it runs.
                zan.setEnabled(false);
                Dianzan_M dz = new Dianzan_M();
                dz.setUserId(General.userId);
                dz.setXwbh(bh);
                // The news number goes in xwbh here, while the comment-list request puts it in bh.
                dz.setZan("1");
                // The connection runs off the UI thread and reports its result through zanHandler.
                new ZanSubmitConnection(new Gson().toJson(dz), zanHandler, TAG, cont).start();
            }
        });
        pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The news number is passed as "xwbh" so the comment screen can attach the comment
                // to this item.
                Intent intent = new Intent(cont, PingLunAddActivity.class);
                intent.putExtra("xwbh", bh);
                startActivityForResult(intent, REQUEST_PINGLUN);
            }
        });
        // First load of the comments, made after both handlers and click listeners are in place.
        loadPinglun();
    }

    /**
     * Asks for the comments of this news item (user id and news number).
     */
    private void loadPinglun() {
        Dianzan_M get = new Dianzan_M();
        get.setUserId(General.userId);
        // Gson leaves null fields out by default, so this request carries only the fields set
        // here.
        get.setBh(bh);
        new PinglunListConnection(plHandler, new Gson().toJson(get), TAG, cont).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment screen sets no result; the list is reloaded to show a new comment.
        if (requestCode == REQUEST_PINGLUN) {
            // resultCode and data are not checked, so leaving the comment screen by back also
            // refetches the list.
            loadPinglun();
        }
    }

    @Override
    public boolean widgetOnKey(int keyCode, KeyEvent event) {
        // Back steps back inside the article page first, then leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Page history matters only when the web view shows the article. In text mode, back
            // always finishes the screen.
            if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }
}
