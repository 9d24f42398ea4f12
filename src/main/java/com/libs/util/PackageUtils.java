/*
 * Hands an APK file at a given path to the system package installer through an ACTION_VIEW intent.
 */
package com.libs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包工具
 */
public class PackageUtils {

	/** 打开系统安装界面安装 apk */
	public static void install(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context, such as a Service or the application context,
		// start the installer screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
