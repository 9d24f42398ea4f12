/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): a page console
 * message, read from the android.webkit.ConsoleMessage the system WebView reports. */
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }
}
