/* Stand-in for the Umeng/Agoo Meizu push channel (org.android.agoo.mezu, not served on Maven Central): there is
 * no Meizu push service in this build, so registering does nothing. */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
