/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5 client base
 * class; com.tencent.smtt.sdk.WebView wraps it into an android.webkit.WebViewClient that calls it. */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** false lets the WebView load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
