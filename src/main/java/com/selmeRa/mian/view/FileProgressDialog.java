/*
 * A ProgressDialog that stays open when the user taps outside it.
 */
package com.selmeRa.mian.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 文件（安装包）下载进度对话框：点外部不关闭
 */
public class FileProgressDialog extends ProgressDialog {

    public FileProgressDialog(Context context) {
        super(context);
        // Only outside taps are ignored; the back key is governed by setCancelable, which is left
        // unchanged.
        setCanceledOnTouchOutside(false);
    }
}
