/*
 * Shows toast messages, with short and long shortcuts built on one general method.
 */
package com.libs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

	/**
	 * duration is passed straight to Toast, so callers use Toast.LENGTH_SHORT or LENGTH_LONG.
	 */
	public static void show(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	public static void showShort(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}
}
