/*
 * Connects the views of a ReceiveActivity to its annotated fields and later clears them. The
 * constructor looks up each view by id in the given source view and casts it, failing with an
 * error that names the field if a view is missing or has another type. unbind sets those fields
 * and the stored target back to null.
 */
package com.selmeRa.module.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class ReceiveActivity_ViewBinding<T extends ReceiveActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;


    @UiThread
    public ReceiveActivity_ViewBinding(final T target, View source) {
        this.target = target;
        
        target.refreshLayoutReceive = Utils.findRequiredViewAsType(source, R.id.refresh_layout_receive  , "field 'refreshLayoutReceive'", SwipyRefreshLayout.class);
        target.cFab = Utils.findRequiredViewAsType(source, R.id.c_fab, "field 'cFab'", FloatingActionButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
        target.receiveRecycler = Utils.findRequiredViewAsType(source, R.id.receive_recycler, "field 'receiveRecycler'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        target.refreshLayoutReceive = null;
        target.cFab = null;
        target.title = null;
        target.backRl = null;
        target.receiveRecycler = null;

        this.target = null;
    }
}
