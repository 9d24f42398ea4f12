/*
 * An ExpandableListView that measures to the height of all its rows, so the surrounding scrolling
 * layout does the scrolling.
 */
package com.selmeRa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 嵌在可滚动布局中的ExpandableListView：按全部内容的高度测量，不自己滚动。
 */
public class NestedExpandaleListView extends ExpandableListView {

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shifted maximum leaves the two mode bits of the MeasureSpec free.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
