/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): the handler
 * the app overrides for a tapped notification with a custom action; the base does nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
