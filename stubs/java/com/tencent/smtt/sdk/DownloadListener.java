/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5 download
 * listener is an android.webkit.DownloadListener, so WebView.setDownloadListener takes it as it is. */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
