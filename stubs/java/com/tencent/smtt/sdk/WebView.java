/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5 view is the
 * system android.webkit.WebView; the X5 client types set here are wrapped into android.webkit clients that call
 * them, and the back/forward list is given in the X5 types. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * Unlike the X5 SDK, whose WebView is a FrameLayout holding its engine view, this stub is the
 * system WebView itself, so android.webkit.WebView methods work on it directly.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                return client.onConsoleMessage(new ConsoleMessage(consoleMessage));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // The page's accept types and chooser mode are dropped, since an empty
                // FileChooserParams is passed on, unlike the X5 SDK, whose params carry them.
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        filePathCallback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams());
            }
        });
    }

    /** The X5 settings hand on to the system view's own. */
    public IX5WebViewExtension getX5WebViewExtension() {
        // Never null here, while the X5 SDK returns null when the system core is in use.
        return new IX5WebViewExtension() {
            @Override
            public void setScrollBarFadingEnabled(boolean enabled) {
                setScrollbarFadingEnabled(enabled);
            }
        };
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = super.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }
}
