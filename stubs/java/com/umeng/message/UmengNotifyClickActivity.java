/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): the screen a
 * vendor-channel notification opens; onMessage gets the message intent. */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
