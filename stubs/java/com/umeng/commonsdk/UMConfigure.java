/* Stand-in for the Umeng common SDK (com.umeng.commonsdk, push service not rebuilt in this build): the app keys
 * would only be handed to the Umeng service, so init keeps nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
