/*
 * Builds a confirmation dialog from the alert_dialog1 layout. builder() inflates the layout, hides
 * every part and creates the Dialog; the setters record which parts were asked for and fill their
 * text; show() runs setLayout to reveal exactly those parts before displaying.
 */
package com.selmeRa.mian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeRa.R;

/**
 * 确认对话框（builder方式）：标题、内容、确定/取消两个按钮，点击任一按钮先执行其事件再关闭对话框。
 * 先调用builder()，其余设置都依赖它创建的控件。
 */
public class AlertDialog1 {
    private Context context;
    private Dialog dialog;
    private LinearLayout dialog1_ll;
    private TextView dialog1_title;
    private TextView dialog1_msg;
    private Button dialog1_pos;
    private Button dialog1_neg;
    private View dialog1_line;
    private Display display;

    /**
     * Set by the setters and read only in setLayout; they are never reset, so a part once
     * requested stays visible on later show() calls.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog1(Context context) {
        this.context = context;
        // The display is captured once here and used by builder to size the dialog.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public AlertDialog1 builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog1, null);
        dialog1_ll = view.findViewById(R.id.dialog1_ll);
        dialog1_title = view.findViewById(R.id.dialog1_title);
        dialog1_title.setVisibility(View.GONE);
        dialog1_msg = view.findViewById(R.id.dialog1_msg);
        dialog1_msg.setVisibility(View.GONE);
        dialog1_pos = view.findViewById(R.id.dialog1_pos);
        dialog1_pos.setVisibility(View.GONE);
        dialog1_neg = view.findViewById(R.id.dialog1_neg);
        dialog1_neg.setVisibility(View.GONE);
        dialog1_line = view.findViewById(R.id.dialog1_line);
        dialog1_line.setVisibility(View.GONE);

        // The dialog gets the AlertDialogStyle theme and the inflated view, and the panel is then
        // sized to 85% of the screen width with wrapped height: a 1080 px wide display gives 918
        // px.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        dialog1_ll.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog1 setTitle(String title) {
        showTitle = true;
        // An empty title is replaced by the placeholder 标题; any other value, null included, is
        // passed to setText as is.
        if ("".equals(title)) {
            dialog1_title.setText("标题");
        } else {
            dialog1_title.setText(title);
        }
        return this;
    }

    public AlertDialog1 setMsg(String msg) {
        showMsg = true;
        if ("".equals(msg)) {
            dialog1_msg.setText("内容");
        } else {
            dialog1_msg.setText(msg);
        }
        return this;
    }

    public AlertDialog1 setCancelable(boolean cancel) {
        // Passed straight to the Dialog; with false, the back key and outside touches do not close
        // it.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog1 setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            dialog1_pos.setText("确定");
        } else {
            dialog1_pos.setText(text);
        }
        // listener must not be null: it is called before dismiss on every click.
        dialog1_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog1 setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            dialog1_neg.setText("取消");
        } else {
            dialog1_neg.setText(text);
        }
        // Same order as the positive button: the listener first, then dismiss.
        dialog1_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // Neither title nor message: a default title, so the dialog never opens empty.
        if (!showTitle && !showMsg) {
            dialog1_title.setText("提示");
            dialog1_title.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            dialog1_title.setVisibility(View.VISIBLE);
        }
        if (showMsg) {
            dialog1_msg.setVisibility(View.VISIBLE);
        }
        if (showPosBtn) {
            dialog1_pos.setVisibility(View.VISIBLE);
        }
        if (showNegBtn) {
            dialog1_neg.setVisibility(View.VISIBLE);
        }
        // The divider between the buttons only appears when both are shown.
        if (showPosBtn && showNegBtn) {
            dialog1_line.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // setLayout runs on every show, so setters called after an earlier show take effect on the
        // next one.
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
