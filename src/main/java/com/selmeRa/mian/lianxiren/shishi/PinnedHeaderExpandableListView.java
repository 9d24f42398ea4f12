/*
 * The header copy is positioned by onLayout and on every scroll through updateHeader, and
 * dispatchDraw paints it after the rows so it sits on top of them. Touches are routed in
 * dispatchTouchEvent: while the header is visible, a gesture that starts inside it is kept from
 * the rows, and its release toggles the pinned group. Taps on group titles and taps on the header
 * both go through toggleGroup, which decides from groupStatus rather than from the list's own
 * expanded state.
 */
package com.selmeRa.mian.lianxiren.shishi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 描述：分组标题吸顶的ExpandableListView（通讯录）
 * The header view set by setHeaderView is drawn over the top of the list while an expanded group
 * is scrolled past; HeaderDataListener fills it with that group's texts. A tap on a group title,
 * or on the pinned header, opens or closes the group; setGroupClickStatus records a group the
 * caller has opened itself (1 open, 0 closed).
 **/
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Never added as a child of the list; it is only measured, laid out and drawn by hand.
     */
    private View headerView;
    /**
     * Size from the last measure; the height is measured again whenever the pinned group changes.
     */
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    /**
     * Group whose texts the header shows now; -1 makes the next updateHeader call setData again.
     */
    private int headerGroup = -1;
    private HeaderDataListener headerDataListener;
    /**
     * Maps a group position to 1 (open) or 0 (closed); a missing entry reads as closed.
     */
    private final SparseIntArray groupStatus = new SparseIntArray();
    /**
     * Whether the current gesture began on the pinned header; the MOVE, UP and CANCEL cases check
     * it.
     */
    private boolean touchOnHeader;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
        // Returning true blocks the default expand and collapse, so only toggleGroup changes a
        // group and groupStatus stays in step.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                toggleGroup(groupPosition);
                return true;
            }
        });
    }

    public void setHeaderView(View view) {
        headerView = view;
        // Width fills the list and height wraps its content, matching the specs used in onMeasure.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerGroup = -1;
        // Requests a new measure and layout so the new view is sized and placed.
        requestLayout();
    }

    public void setGroupdataListener(HeaderDataListener listener) {
        headerDataListener = listener;
    }

    /**
     * Records the open (1) or closed (0) state of a group, used by the next tap on it.
     */
    public void setGroupClickStatus(int groupPosition, int status) {
        // A group opened with expandGroup but not recorded here still reads as closed, so the next
        // tap on it expands again instead of collapsing.
        groupStatus.put(groupPosition, status);
    }

    private void toggleGroup(int groupPosition) {
        // For example, status 1 collapses the group and stores 0, while status 0 or no entry
        // expands it and stores 1.
        if (groupStatus.get(groupPosition, 0) == 1) {
            collapseGroup(groupPosition);
            groupStatus.put(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            groupStatus.put(groupPosition, 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header gets the list's inner width exactly and any height it needs; e.g. a 1080
            // px list with 16 px padding on each side gives a 1048 px header.
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first; updateHeader then moves it to its pinned position.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updateHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first, so the header covers them.
        super.dispatchDraw(canvas);
        if (headerView != null && headerVisible) {
            canvas.save();
            // Moves the canvas by the left padding and the header's current top, which goes
            // negative while the next title pushes it up.
            canvas.translate(getPaddingLeft(), headerView.getTop());
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Pins the group of the first visible row. The header is pushed up by the next group's title
     * as it reaches the top, and is hidden while the first group shown is closed.
     */
    private void updateHeader() {
        if (headerView == null || getExpandableListAdapter() == null) {
            headerVisible = false;
            return;
        }
        int first = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        // A negative group, or a closed group in the first visible row, leaves nothing to pin.
        if (group < 0 || !isGroupExpanded(group)) {
            headerVisible = false;
            return;
        }
        // The texts are refilled and the height measured again only when the group changes, so
        // setData runs once per change and not on every scroll step.
        if (group != headerGroup) {
            headerGroup = group;
            if (headerDataListener != null) {
                headerDataListener.setData(group);
            }
            // the texts changed: measure again at the current width
            headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
        }
        int top = 0;
        // Flat position of the next group's title row; the check below skips the push-up when this
        // is INVALID_POSITION.
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // Only a title row already attached as a child view can push the header.
        if (nextFlat != INVALID_POSITION && nextFlat - first < getChildCount()) {
            View next = getChildAt(nextFlat - first);
            // Worked case: with a 40 px header and the next title's top at 25, top becomes -15, so
            // the header spans -15 to 25 and ends right above that title.
            if (next != null && next.getTop() < headerHeight) {
                top = next.getTop() - headerHeight;
            }
        }
        headerView.layout(0, top, headerWidth, top + headerHeight);
        headerVisible = true;
        // Redraws so dispatchDraw paints the header at its new place.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerVisible && headerView != null) {
            // Only the vertical position is tested, against the header's current bounds.
            boolean inHeader = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchOnHeader = inHeader;
                    if (inHeader) {
                        // A press inside the header is consumed and kept from the rows underneath.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchOnHeader) {
                        // Moves in a gesture that began on the header are swallowed, so the list
                        // does not scroll from it.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchOnHeader) {
                        touchOnHeader = false;
                        // A release outside the header ends the gesture without toggling. A
                        // release inside it toggles the pinned group, and setSelectedGroup brings
                        // that group's title to the top.
                        if (inHeader && headerGroup >= 0) {
                            int group = headerGroup;
                            toggleGroup(group);
                            setSelectedGroup(group);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (touchOnHeader) {
                        // Cancel only ends the header gesture; no group changes.
                        touchOnHeader = false;
                        return true;
                    }
                    break;
            }
        }
        // Touches outside a visible header, and all touches while it is hidden, go to the list as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll step moves the header and refills it when the group in the first visible row
        // changes.
        updateHeader();
    }

    /**
     * Called from updateHeader when the pinned group changes, just before the header is measured
     * again.
     */
    public interface HeaderDataListener {
        /** Fill the pinned header with the texts of groupPosition. */
        void setData(int groupPosition);
    }
}
