/*
 * A centred waiting dialog built on the AlertDialogStyle theme and the customprogressdialog
 * layout, whose message line can be changed through setMessage.
 */
package com.selmeRa.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.selmeRa.R;

/**
 * 描述：半透明等待框（转圈加提示文字）
 **/
public class CustomProgressDialog extends Dialog {

    private TextView tvMsg;

    public CustomProgressDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(R.layout.customprogressdialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // The lookup has to follow setContentView, since before it the dialog has no views to
        // find.
        tvMsg = findViewById(R.id.id_tv_loadingmsg);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * Text shown under the spinner, e.g. "请稍后...".
     */
    public void setMessage(String strMessage) {
        tvMsg.setText(strMessage);
    }
}
