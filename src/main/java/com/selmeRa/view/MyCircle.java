package com.selmeRa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 描述：圆形背景的文字（状态、姓名头像）
 * A TextView drawn on a filled circle; the circle colour comes from setRoundColor.
 */
public class MyCircle extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#7bbfea"));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Colour of the circle behind the text.
     */
    public void setRoundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        super.onDraw(canvas);
    }
}
