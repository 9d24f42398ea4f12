/*
 * Lays out tabs of equal width in one horizontal row and pairs each tab with a content view held
 * in a parallel list at the same index. A tap opens that view in a PopupWindow dropped below the
 * row, closing any other one first, and highlights the tab text; tapping the open tab again, or
 * onPressBack, dismisses it and turns the text back to black. selectPosition remembers the tab
 * opened last and is where SetData writes the chosen text.
 */
package com.selmeRa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：下拉选项卡
 * A row of tabs; a tap on a tab drops its view (given to setValue) down below the row, a second
 * tap or onPressBack closes it. The page sets the tab text to the chosen option with setTitle.
 **/
public class JbExpandTabView extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * -1 until a tab has been opened; SetData then does nothing, because setTitle ignores
     * positions out of range.
     */
    private int selectPosition = -1;

    public JbExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per text; tab i opens viewArray.get(i).
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // Clearing first lets setValue be called again to rebuild the row; viewArray needs at
        // least as many entries as textArray, or get(i) throws.
        removeAllViews();
        tabs.clear();
        views.clear();
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < textArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextColor(Color.BLACK);
            tab.setText(textArray.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing() && selectPosition == position) {
                        onPressBack();
                    } else {
                        showPopup(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, height, 1));
            tabs.add(tab);
            views.add(viewArray.get(i));
        }
    }

    private void showPopup(int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (selectPosition >= 0) {
                tabs.get(selectPosition).setTextColor(Color.BLACK);
            }
        }
        selectPosition = position;
        View content = views.get(position);
        // A view can have only one parent, and a dismissed popup's container may still hold it, so
        // it is detached before being handed to a new PopupWindow.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Before the row has been laid out getWidth() is 0, so the popup falls back to
        // MATCH_PARENT.
        popupWindow = new PopupWindow(content, getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // Not being focusable, the popup does not take the back key, so the page has to call
        // onPressBack for it.
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(this);
        tabs.get(position).setTextColor(Color.parseColor("#28A9E6"));
    }

    /**
     * Closes an open drop-down. Returns whether one was open.
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (selectPosition >= 0) {
                tabs.get(selectPosition).setTextColor(Color.BLACK);
            }
            return true;
        }
        return false;
    }

    public String getTitle(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).getText().toString();
        }
        // Positions outside the tabs give an empty string instead of throwing.
        return "";
    }

    public void setTitle(String title, int position) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).setText(title);
        }
    }

    /**
     * Shows the chosen text on the tab that was opened last.
     */
    public void SetData(String data) {
        setTitle(data, selectPosition);
    }
}
