/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5 callback
 * type is the android.webkit one, so an X5 callback can be kept and answered as an android.webkit.ValueCallback. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
