/*
 * A GridView that measures to the full height of all its cells instead of scrolling, and passes
 * touches that land between or beyond cells to an optional listener.
 */
package com.selmeRa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的GridView：按全部内容的高度显示（可放在列表条目中）；点在格子之外的空白处时交给
 * OnTouchInvalidPositionListener处理。
 */
public class MyGridView extends GridView {
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent 触摸事件的动作（MotionEvent.getActionMasked()）
         * @return 是否消费该事件
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，格子全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; AT_MOST with it lets the grid be as tall as its content.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchInvalidPosListener != null) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position == INVALID_POSITION) {
                // The listener's answer becomes this view's answer; returning false on ACTION_DOWN
                // means the rest of that gesture is not sent here.
                return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
            }
        }
        return super.onTouchEvent(event);
    }
}
