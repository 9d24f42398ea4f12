package com.selmeRa.view.swipyrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 描述：上下都可拉动的刷新布局
 * Pulling down while the content is at its top calls OnRefreshListener.onRefresh (reload);
 * pulling up while it is at its bottom calls onLoad (next page). A spinner shows at the pulled
 * edge until the caller ends it with setRefreshing(false).
 **/
public class SwipyRefreshLayout extends FrameLayout {

    /** Direction values handed to the listener. */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;

    private final int touchSlop;
    /** How far the finger must travel before a pull counts. */
    private final int triggerDistance;
    private final ProgressBar progress;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private int dragDirection;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the spinner. Callers end every refresh or load with false.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            progress.bringToFront();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !canContentScroll(-1)) {
                    dragging = true;
                    dragDirection = TOP;
                } else if (dy < -touchSlop && !canContentScroll(1)) {
                    dragging = true;
                    dragDirection = BOTTOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                if (dy > triggerDistance && !canContentScroll(-1)) {
                    startRefresh(TOP);
                } else if (dy < -triggerDistance && !canContentScroll(1)) {
                    startRefresh(BOTTOM);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return true;
    }

    private void startRefresh(int direction) {
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.gravity = (direction == TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        progress.setLayoutParams(params);
        setRefreshing(true);
        if (listener != null) {
            if (direction == TOP) {
                listener.onRefresh(direction);
            } else {
                listener.onLoad(direction);
            }
        }
    }

    /**
     * Whether the content (first child other than the spinner) can still scroll in the given
     * direction (-1 up, 1 down). A layout without content never scrolls.
     */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    public interface OnRefreshListener {
        /** Pulled down at the top: reload from the first page. */
        void onRefresh(int index);

        /** Pulled up at the bottom: load the next page. */
        void onLoad(int index);
    }
}
