package com.selmeRa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selmeRa.util.DensityUtil;

/**
 * Draws a vertical time line with one dot per row in a left margin of the list.
 */
public class TimelineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int left;
    private final int radius;

    public TimelineItemDecoration(Context context) {
        left = DensityUtil.dip2px(context, 24);
        radius = DensityUtil.dip2px(context, 5);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setStrokeWidth(DensityUtil.dip2px(context, 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float x = left / 2f;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawLine(x, child.getTop(), x, child.getBottom(), paint);
            c.drawCircle(x, child.getTop() + radius * 2, radius, paint);
        }
    }
}
