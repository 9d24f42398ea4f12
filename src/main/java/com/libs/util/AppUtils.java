/*
 * Reads the app's user-visible label from the package manager for the given context.
 */
package com.libs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息
 */
public class AppUtils {

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return context.getPackageManager().getApplicationLabel(info).toString();
	}
}
