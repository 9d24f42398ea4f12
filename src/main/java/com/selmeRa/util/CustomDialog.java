/*
 * A Dialog built by its nested Builder. The setters only store values. create() inflates
 * custom_dialog into a new CustomDialog with AlertDialogStyle, fills in the title, puts the
 * content view into a FrameLayout, and wires or hides each button depending on whether it has
 * text. create() does not show the dialog, so the caller calls show(). The button listeners
 * receive the dialog together with BUTTON_POSITIVE or BUTTON_NEGATIVE, just like standard dialog
 * listeners.
 */
package com.selmeRa.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmeRa.R;

/**
 * 自定义内容的对话框：标题 + 调用者给的内容View + 确定/取消按钮。
 * 按钮只调用传入的事件，是否关闭由调用者决定（dialog.dismiss()）。
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource id; Builder.create always passes R.style.AlertDialogStyle.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setter order does not matter. Nothing is built until create(), and each create() call makes
     * a new dialog from the values stored at that moment.
     */
    public static class Builder {
        private Context context;
        private String title;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.AlertDialogStyle);
            // The layout is inflated with no parent and then set as the dialog's whole content.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            dialog.setContentView(layout);

            TextView titleView = layout.findViewById(R.id.custom_dialog_title);
            // With no title set, a null is passed and the TextView shows empty text.
            titleView.setText(title);

            FrameLayout content = layout.findViewById(R.id.custom_dialog_content);
            // Without a content view the FrameLayout stays empty.
            if (contentView != null) {
                // A view that was shown in an earlier dialog is taken out of its old parent first.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // The content view takes the full width of the dialog and its own height.
                content.addView(contentView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            Button positive = layout.findViewById(R.id.custom_dialog_positive);
            // A button whose text was never set is hidden. A button with text but a null listener
            // is shown, yet a click does nothing and the dialog stays open.
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }

            Button negative = layout.findViewById(R.id.custom_dialog_negative);
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }
            // The returned dialog has not been shown yet.
            return dialog;
        }
    }
}
