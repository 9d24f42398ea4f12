/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): one history entry,
 * read from the system WebView's android.webkit.WebHistoryItem. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebHistoryItem extends android.webkit.WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getId() {
        return item.getId();
    }

    @Override
    public String getUrl() {
        return item.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return item.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return item.getFavicon();
    }

    @Override
    protected WebHistoryItem clone() {
        return new WebHistoryItem(item);
    }
}
