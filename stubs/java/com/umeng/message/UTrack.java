/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): aliases and
 * click statistics go to the push server, which this build has not: alias calls answer failure, tracking does
 * nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMiPushMsgClick(UMessage msg) {
    }
}
