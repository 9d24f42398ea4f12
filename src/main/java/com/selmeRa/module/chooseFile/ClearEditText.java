/*
 * The clear icon lives in the right compound-drawable slot. It is taken from the layout when one
 * is set there, otherwise it is a platform icon, and either way it is sized to 20 dp. Showing or
 * hiding the icon replaces only the right slot and keeps the other three drawables. Focus changes
 * and text changes both update the icon, but text changes act only while the box is focused. Touch
 * handling checks the right slot to know whether the icon is currently shown.
 */
package com.selmeRa.module.chooseFile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 描述：带清除按钮的输入框（搜索框）
 * A clear icon shows at the right end while the box has focus and holds text; tapping it empties
 * the box.
 **/
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in the layout is
        // kept.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Converts 20 dp to pixels. At a density of 3.0 this gives a 60 px square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        // The icon starts hidden and appears once the box is focused and holds text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only when the finger lifts and only while the icon is shown, which means the right
        // slot is not null.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon sits between the plain right padding and the total right padding, which
            // also counts the drawable and its gap. For example, with width 300, total right
            // padding 80 and padding 10, a hit needs x strictly between 220 and 290.
            boolean touchIcon = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchIcon) {
                // Clearing fires onTextChanged with empty text, which hides the icon.
                setText("");
            }
        }
        // The event still reaches EditText, so normal cursor and focus handling runs even after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Gaining focus shows the icon only if text is already there. Losing focus always hides
        // it.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus, text set from code leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
