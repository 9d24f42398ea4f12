/*
 * Sets a TextView's text and puts a drawable at its right-hand end as a compound drawable, so the
 * icon sits beside the text rather than in it.
 */
package com.selmeRa.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 在选人文本框右侧加上"添加"图标（图标不进入文本内容，getText()仍只含姓名）
 */
public class TxtAddImg {

    /**
     * 设置姓名并加上图标
     */
    public static void TxtAddImg(Context context, int drawableId, TextView textView, String names) {
        textView.setText(names);
        AddImg(context, drawableId, textView);
    }

    /**
     * 在文本框右侧加上图标
     */
    public static void AddImg(Context context, int drawableId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // Passing null for left, top and bottom clears any drawable already there, and the icon
        // keeps its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
