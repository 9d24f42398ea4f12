/*
 * Writes a possibly long text to the info log, split into numbered 1500-character entries labelled
 * with the caller's tag, with any remainder logged as the last entry.
 */
package com.selmeRa.module.tzgg.tools;

import android.util.Log;

public final class JsonLong {

    /**
     * Logs the text in chunks of 1500 characters, since logcat truncates long entries.
     */
    public static void splitJson(String tag, String json) {
        String TAG = "";
        int index = 1;
        if (json.length() > 1500) {
            // For 3200 characters this loop logs chunks 1 and 2 of 1500 each, then the remaining
            // 200 characters go out as the last entry.
            while (json.length() > 1500) {
                String logContent = json.substring(0, 1500);
                json = json.substring(1500);
                Log.i("打印被分割的第" + index + "条" + tag + "==========================", logContent);
                index++;
            }
            Log.i(TAG + "最后一条" + tag + "=====================================", json);
        } else {
            Log.i(TAG + "完整的" + tag + "=====================================", json);
        }
    }
}
