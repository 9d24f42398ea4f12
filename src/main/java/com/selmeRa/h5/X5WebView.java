/*
 * A Tencent X5 WebView subclass that applies one fixed set of page settings in both constructors:
 * JavaScript, DOM and database storage, file access, pinch zoom, and fit-to-screen layout.
 */
package com.selmeRa.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5 WebView：统一设置网页所需的配置（JS、本地存储、自适应屏幕、缩放等）
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in zoom support, while the on-screen zoom
        // buttons are hidden.
        webSetting.setDisplayZoomControls(false);
        // Together with overview mode, pages are laid out at their viewport width and first shown
        // zoomed out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // With multiple windows off, window-opening requests are not handed to the app as new
        // windows.
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
