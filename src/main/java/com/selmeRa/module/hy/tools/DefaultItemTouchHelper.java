/*
 * Forwards drag and swipe toggles to the DefaultItemTouchHelpCallback it builds from the given
 * listener and hands to the superclass.
 */
package com.selmeRa.module.hy.tools;

import android.support.v7.widget.helper.YolandaItemTouchHelper;

public class DefaultItemTouchHelper extends YolandaItemTouchHelper {

    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        // Keeps the callback as its concrete type so the setters below can reach setDragEnable and
        // setSwipeEnable.
        itemTouchHelpCallback = (DefaultItemTouchHelpCallback) super.getCallback();
    }

    public void setDragEnable(boolean canDrag) {
        itemTouchHelpCallback.setDragEnable(canDrag);
    }

    public void setSwipeEnable(boolean canSwipe) {

        itemTouchHelpCallback.setSwipeEnable(canSwipe);
    }
}
