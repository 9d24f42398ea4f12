/*
 * Puts a drawable at the right edge of a TextView. TxtAddImg sets the text first and then calls
 * AddImg, which keeps any left, top and bottom drawables already there.
 */
package com.selmeRa.module.communication.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * 给文本框右侧加图标
 */
public class TxtAddImg {

    /**
     * 设置文字（如所选人员姓名）并在右侧加上 resId 对应的图标。
     */
    public static void TxtAddImg(Context context, int resId, TextView textView, String text) {
        textView.setText(text);
        AddImg(context, resId, textView);
    }

    /**
     * 把 resId 对应的图片按原始大小放在 textView 文字的右侧，替换原有的右侧图标。
     */
    public static void AddImg(Context context, int resId, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setCompoundDrawables only shows a drawable that already has bounds, so the bounds are
        // set to the drawable's minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Indexes 0 to 3 are left, top, right and bottom; only index 2 is replaced.
        Drawable[] old = textView.getCompoundDrawables();
        textView.setCompoundDrawables(old[0], old[1], drawable, old[3]);
    }
}
