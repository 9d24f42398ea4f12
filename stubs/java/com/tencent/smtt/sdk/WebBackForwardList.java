/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): the back/forward
 * list of the system WebView, giving its entries as X5 WebHistoryItems. */
package com.tencent.smtt.sdk;

public class WebBackForwardList extends android.webkit.WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        return wrap(list.getCurrentItem());
    }

    @Override
    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        return wrap(list.getItemAtIndex(index));
    }

    @Override
    public int getSize() {
        return list.getSize();
    }

    @Override
    protected WebBackForwardList clone() {
        return new WebBackForwardList(list);
    }

    private static WebHistoryItem wrap(android.webkit.WebHistoryItem item) {
        return item == null ? null : new WebHistoryItem(item);
    }
}
