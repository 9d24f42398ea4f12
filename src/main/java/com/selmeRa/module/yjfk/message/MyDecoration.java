/*
 * Draws a divider line after each visible child of a RecyclerView and reserves the same amount of
 * space for it, so the line never covers the next row. The constructor reads the divider drawable
 * once from the theme. getItemOffsets makes room for every item, and onDraw paints into that room
 * each frame. Both methods branch on the same orientation value and both do nothing when the theme
 * supplied no drawable.
 */
package com.selmeRa.module.yjfk.message;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows of a RecyclerView, drawn with the theme's list divider. orientation is
 * LinearLayoutManager.VERTICAL (1, a line under each row) or HORIZONTAL (0, a line right of each
 * column).
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    /**
     * obtainStyledAttributes returns values in the order of this array, which is why the drawable
     * is read at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;

    public MyDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        // This is null when the theme defines no list divider; both overridden methods then return
        // early, so no space is reserved and nothing is drawn.
        mDivider = a.getDrawable(0);
        // The TypedArray has to be recycled once the drawable has been taken out of it.
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin. Example: with a child bottom of
                // 100 px, a bottom margin of 0 and a 2 px drawable, the divider fills y 100 to
                // 102.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // In the horizontal case the same rule applies to the right edge: the line is as
                // wide as the drawable and spans the parent's height inside its padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The offset matches the height drawn in onDraw; without it the divider would be
            // painted over the following row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
