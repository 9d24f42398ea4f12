/*
 * Shows one document, chosen by the "lx" extra, in a WebView. initParms reads lx. doBusiness sets
 * the title for lx 1 to 4 and starts a YfsgConnection with a JSON body of the user id and lx.
 * widgetHandle, on a what 2 message, reads "url" from the message data and loads it relative to
 * General._path, with JavaScript and DOM storage enabled.
 */
package com.selmeRa.mian.yingyong.yifasangang;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.selmeRa.R;
import com.selmeRa.base.BaseActivity;
import com.selmeRa.general.AppEvent;
import com.selmeRa.general.General;
import com.selmeRa.mian.yingyong.yifasangang.connection.YfsgConnection;
import com.selmeRa.view.CustomProgressDialog;

public class YfsgXqActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView webView;

    private Bundle bundle;
    private String lx;
    private String info;
    private String url;

    /**
     * Only startProgress creates the dialog. widgetHandle dismisses it on every message, so the
     * null check covers the case where none was shown.
     */
    private CustomProgressDialog progressDialog = null;//加载动画

    @Override
    public int initLayout() {
        return R.layout.activity_yfsg_xq;
    }

    @Override
    public void initParms(Bundle bundle) {
        lx = getIntent().getStringExtra("lx");
    }

    @Override
    public void initQtData() {

    }

    @Override
    public void doBusiness(Context mContext) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if ("1".equals(lx)) {
            title.setText("271教育基本法");
        } else if ("2".equals(lx)) {
            title.setText("271教育课程大纲");
        } else if ("3".equals(lx)) {
            title.setText("271教育课堂大纲");
        } else if ("4".equals(lx)) {
            title.setText("271教育管理大纲");
        }

        // The body is built by string concatenation, so the values go in as they are; for lx "2"
        // it reads {"userId":"<General.userId>","lx":"2"}.
        YfsgConnection connection = new YfsgConnection("{\"userId\":\"" + General.userId + "\",\"lx\":\"" + lx + "\"}", handler, TAG, cont);
        connection.start();
    }

    @Override
    public void widgetHandle(Message msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Messages other than what 2 only dismiss the dialog and leave the WebView as it was.
        if (msg.what == 2) {
            bundle = new Bundle();
            bundle = msg.getData();
            info = bundle.getString("msg");
            url = bundle.getString("url");

            webView.requestFocus();
            WebSettings websetting = webView.getSettings();
            websetting.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBlockNetworkImage(false);
            // 允許混合內容加載
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets HTTP resources load inside HTTPS pages. The
                // setting only exists from API 21.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // 要顯示的網頁位址
            String img_url = General._path + "/" + url;
            // For example, a url of "doc/a.html" loads General._path followed by "/doc/a.html".
            Logger.d("img_url==========" + img_url);
            webView.loadUrl(img_url);
        }
    }

    @Override
    public void _onEventMainThread(AppEvent event) {

    }

    /**
     * 监听回退键
     *
     * @param keycode
     * @param event
     */
    public boolean widgetOnKey(int keycode, KeyEvent event) {
        // Back closes the screen, and false is returned for every key.
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }

    /**
     * 开启进度条
     */
    private void startProgress(String str) {
        // Dismissing any earlier dialog first keeps only one on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(cont);
        progressDialog = CustomProgressDialog.createDialog(cont);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key, so back is the only key with an effect, and
                // it dismisses the dialog. Touches outside it do nothing because
                // setCanceledOnTouchOutside is false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                return true;
            }
        });
        progressDialog.setMessage(str);
        progressDialog.show();
    }
}
