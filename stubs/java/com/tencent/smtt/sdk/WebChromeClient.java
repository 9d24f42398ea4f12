/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5 chrome client
 * base class; com.tencent.smtt.sdk.WebView wraps it into an android.webkit.WebChromeClient that calls it. */
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {

    /** false lets the message go to the default console log. */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** File chooser of old (pre-5.0) pages; the system WebView of this build asks through onShowFileChooser. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    /** false: no chooser is shown and the page's request is cancelled. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page asks the chooser for; the app reads none of it. */
    public static class FileChooserParams {
    }
}
