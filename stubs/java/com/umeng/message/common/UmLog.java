/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): its log
 * helper, written to android.util.Log. */
package com.umeng.message.common;

import android.util.Log;

public class UmLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
