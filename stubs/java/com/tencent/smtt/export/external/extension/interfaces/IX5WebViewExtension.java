/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the X5-only view
 * settings; com.tencent.smtt.sdk.WebView hands them on to the system view. */
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
