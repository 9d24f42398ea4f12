/*
 * Builds a bottom-anchored option sheet. builder() creates the dialog and its views, addSheetItem
 * only records entries, and show() turns the recorded entries into TextViews and opens the dialog.
 * builder() must run before setCancelable, setCanceledOnTouchOutside or show, because those use
 * the dialog field it creates. Tapping an entry or cancel runs the matching listener first, then
 * dismisses the sheet.
 */
package com.selmeRa.h5;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmeRa.R;
import com.selmeRa.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单（builder方式）：先调用builder()，再addSheetItem()添加选项，最后show()
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView sheet_cancel;
    private LinearLayout sheet_content;
    private ScrollView sheet_scroll;
    private List<SheetItem> sheetItemList;
    private Display display;
    private View.OnClickListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the sheet layout with a null parent, since the Dialog becomes its parent in
     * setContentView.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        // 宽度与屏幕一致
        view.setMinimumWidth(display.getWidth());

        // The scroll container is kept so setSheetItems can cap its height when there are many
        // entries.
        sheet_scroll = view.findViewById(R.id.sheet_scroll);
        sheet_content = view.findViewById(R.id.sheet_content);
        sheet_cancel = view.findViewById(R.id.sheet_cancel);
        sheet_cancel.setText("取消");
        sheet_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the sheet closes.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // The style resource decides the window's look and animation, while the gravity and
        // offsets below decide its position.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // LEFT|BOTTOM with x and y both 0 pins the window to the bottom-left corner. The view's
        // minimum width of the screen width then makes it span the full bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Both setters require builder() to have created the dialog first.
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击事件，参数为条目序号（从0开始，按添加顺序）
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The list is created on the first add, so a sheet with no items keeps it null, and
        // setSheetItems then returns early.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /** 取消按钮的点击事件 **/
    public void setOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /** 设置条目布局 **/
    private void setSheetItems() {
        // With no items only the cancel button shows.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        int size = sheetItemList.size();
        // 条目过多时限制高度，可以滚动
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sheet_scroll.getLayoutParams();
            // From 7 items upward the list gets half the screen height and scrolls. For example, a
            // 1920px-tall display gives a 960px list.
            params.height = display.getHeight() / 2;
            sheet_scroll.setLayoutParams(params);
        }
        // Every row is given this same height.
        int height = DensityUtil.dip2px(context, 45);
        for (int i = 0; i < size; i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // The enum carries a hex string such as "#037BFF", which parseColor turns into an ARGB
            // int.
            textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the entry's position in add order, captured per row through the
                    // final copy.
                    sheetItem.itemClickListener.onClick(index);
                    dialog.dismiss();
                }
            });
            sheet_content.addView(textView);
        }
    }

    public void show() {
        // Rows are built here, not in addSheetItem, so items added after builder() but before
        // show() still appear.
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds the text color as a #RRGGBB string read by setSheetItems.
         */
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
