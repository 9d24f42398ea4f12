package com.selmeRa.module.gzrz.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 描述：可展开/收起的文字（参会人员名单）
 * Collapsed it shows the first lines only; a tap on the text switches between the first lines and
 * the whole text and reports the new state to the listener.
 **/
public class ExpandableTextView extends TextView {

    /** Lines shown while collapsed. */
    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
                if (listener != null) {
                    listener.onExpandStateChanged(expanded);
                }
            }
        });
    }

    public void setListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows text either whole (expanded true) or cut to the first lines. The callers hand back
     * the state the listener last reported, so a reload keeps what the user chose. position is
     * the caller's key of the text; this view shows a single text, so it only names it.
     */
    public void setText(CharSequence text, boolean expanded, String position) {
        this.expanded = expanded;
        setText(text);
        applyState();
    }

    private void applyState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isExpanded);
    }
}
