/*
 * Builds and shows a tap menu in one step: the Builder collects items in order, and create() turns
 * each into a TextView in one row, shows the popup at the given point and returns it. Taps and
 * closes both reach the one OnItemClickListener.
 */
package com.selmeRa.module.xxdh.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat bubble's long-press popup: a row of text items shown at a point of the screen.
 */
public class ChatPopupwindow {

    public interface OnItemClickListener {
        void onItemClick(String itemText, int num);

        /**
         * Called from the popup's dismiss listener, so it runs on every close, including the one
         * an item tap causes.
         */
        void dismiss();
    }

    public static class Builder {
        private final Context context;
        private final ViewGroup parent;
        private final int x;
        private final int y;
        /**
         * Order here is display order; an item's index becomes the num passed to onItemClick.
         */
        private final List<QQTipItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context, ViewGroup parent, int x, int y) {
            this.context = context;
            this.parent = parent;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(QQTipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Already shows the popup, so callers get a visible window and must not show it again;
         * each call builds a new one.
         */
        public PopupWindow create() {
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(Color.DKGRAY);
            // true makes the popup focusable, so it takes key input while shown.
            final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            for (int i = 0; i < items.size(); i++) {
                final int num = i;
                final TextView tv = new TextView(context);
                tv.setText(items.get(i).getTitle());
                tv.setTextColor(Color.WHITE);
                // Raw pixels, not dp, so items look smaller on denser screens.
                tv.setPadding(30, 20, 30, 20);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (listener != null) {
                            listener.onItemClick(tv.getText().toString(), num);
                        }
                    }
                });
                row.addView(tv);
            }
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.dismiss();
                    }
                }
            });
            // x and y offset from the top-left of the window holding parent, e.g. (100, 300) puts
            // the popup's top-left corner there.
            popup.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
            return popup;
        }
    }
}
