/*
 * Shows two stock alert dialogs: a one-button notice, and an OK/cancel confirmation that reports
 * OK through a Handler message.
 */
package com.libs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * 常用对话框
 */
public class DialogTools {

	/** 只有“确定”的提示框 */
	public static void dialog_alertString(Context context, String msg) {
		// A null button listener means the button only closes the dialog.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/** 确认框：点“确定”时给 handler 发 what */
	public static void dialog_dismiss(Context context, String title, String msg,
			final Handler handler, final int what) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The confirmation reaches the caller only as an empty message with this
						// what code. Cancel just closes the dialog and sends nothing.
						handler.sendEmptyMessage(what);
					}
				}).setNegativeButton("取消", null).show();
	}
}
