/*
 * Reads the theme's listDivider drawable once. For each item, getItemOffsets reserves space and
 * onDraw paints the divider into that space. Both use the same tests: isLastColumn decides the
 * right-hand gap and vertical line, and isLastRow decides the bottom gap and horizontal line. Row
 * and column are worked out from the adapter position alone, which assumes every item takes
 * exactly one span.
 */
package com.selmeRa.module.groupspace.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the cells of a RecyclerView: a line under every row but
 * the last and, in a grid, a line between columns. A LinearLayoutManager counts as one column.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no listDivider in the theme there is nothing to paint, and getItemOffsets then
        // reserves no space either.
        if (mDivider == null) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children that are being removed in an animation can have no adapter position; they
            // are skipped rather than measured.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The horizontal line is widened by the column gap, so it also covers the crossing
                // point under the vertical line to its right.
                int right = child.getRight() + params.rightMargin + dividerWidth(position, spanCount);
                int top = child.getBottom() + params.bottomMargin;
                // getIntrinsicHeight returns -1 for a drawable without a fixed size, so the value
                // is clamped to 0 to avoid inverted bounds.
                mDivider.setBounds(left, top, right, top + Math.max(mDivider.getIntrinsicHeight(), 0));
                mDivider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + Math.max(mDivider.getIntrinsicWidth(), 0), bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The bottom gap and the right gap must match what onDraw paints, or lines would overlap
        // the items or leave empty strips.
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : Math.max(mDivider.getIntrinsicHeight(), 0);
        outRect.set(0, 0, dividerWidth(position, spanCount), bottom);
    }

    private int dividerWidth(int position, int spanCount) {
        return isLastColumn(position, spanCount) ? 0 : Math.max(mDivider.getIntrinsicWidth(), 0);
    }

    /**
     * Any layout manager other than GridLayoutManager counts as one column, so a vertical list
     * gets no vertical lines.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 give (p+1)%3 == 0 and end their rows. With 1 span
        // every position is last, so no column gap is added.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // With 3 spans and 7 items, 7%3 = 1 item sits in the last row, so lastRowStart is 6. With
        // 6 items the remainder is 0, the last row is full, and lastRowStart is 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }
}
