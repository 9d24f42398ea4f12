/*
 * A plain dialog that only forwards the context to the platform Dialog and adds nothing of its
 * own.
 */
package com.libs.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用对话框
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}
}
