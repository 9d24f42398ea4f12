/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt, not served on Maven Central): there is no X5 core
 * to load in this build, the system WebView is used, so init only reports that to the callback. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the X5 core was loaded, false when the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
