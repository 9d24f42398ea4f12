/* Stand-in for the AutoLayout library (com.zhy:autolayout, not served on Maven Central): layouts are not scaled
 * to a design size in this build, so a view is left as it is. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }
}
