package com.selmeRa.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：高度随当前页变化的ViewPager（放在ScrollView里），可关闭手势滑动
 * Each page registers its root view with setObjectForPosition; resetHeight(position) then sizes
 * the pager to that page's content height.
 **/
public class CustomViewpager extends ViewPager {

    private final Map<Integer, View> pageViews = new HashMap<>();
    private boolean noScroll = false;

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true turns off paging by swipe; pages then change only through setCurrentItem.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    /**
     * Measures the page registered for position at the pager's width and makes the pager exactly
     * as tall as it. A position without a registered page leaves the height as it is.
     */
    public void resetHeight(int position) {
        View view = pageViews.get(position);
        if (view == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
