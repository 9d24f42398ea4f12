/*
 * Wraps a custom progress dialog so a screen can show a modal "please wait" box with startProgress
 * and hide it with stopProgress. Only one dialog is held at a time: starting again dismisses the
 * previous one before creating a new one.
 */
package com.selmeRa.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selmeRa.view.CustomProgressDialog;

/**
 * 描述：加载框的封装
 **/
public class StartProgress {

    private CustomProgressDialog progressDialog = null;
    private Context context;

    public StartProgress(Context context) {
        this.context = context;
    }

    public void startProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    progressDialog.dismiss();
                }
                // Returning true consumes every key event, so Back dismisses the dialog and all
                // other keys are swallowed.
                return true;
            }

        });
        progressDialog.setMessage("请稍后...");
        // Dialog.show can throw if the context's window is no longer valid; the error is only
        // printed.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
