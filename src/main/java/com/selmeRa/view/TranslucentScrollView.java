/*
 * A NestedScrollView that reports every scroll-position change to one registered listener, after
 * the base class has handled it; with no listener set it scrolls as the base class does.
 */
package com.selmeRa.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 描述：可监听滚动位置的ScrollView（标题栏随滚动显示/隐藏）
 **/
public class TranslucentScrollView extends NestedScrollView {

    /**
     * Null until set; only one listener is kept, and a later call replaces the earlier one.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // The view itself is passed along, so one listener can serve several scroll views; l
            // and t are the new offsets, oldl and oldt the previous ones.
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollView who, int l, int t, int oldl, int oldt);
    }
}
