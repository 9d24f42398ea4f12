/*
 * Binds the refresh layout, floating button, RecyclerView and empty-state text of a
 * BxglWdwxFragment from an inflated view, and clears those four fields again in unbind.
 */
package com.selmeRa.module.wyfq.bxgl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class BxglWdwxFragment_ViewBinding<T extends BxglWdwxFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BxglWdwxFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has another type.
    // The quoted string names the field in that error.
    target.refreshLayoutReceive = Utils.findRequiredViewAsType(source, R.id.refresh_layout_receive, "field 'refreshLayoutReceive'", SwipyRefreshLayout.class);
    target.cFab = Utils.findRequiredViewAsType(source, R.id.c_fab, "field 'cFab'", FloatingActionButton.class);
    target.receiveRecycler = Utils.findRequiredViewAsType(source, R.id.receive_recycler, "field 'receiveRecycler'", RecyclerView.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is nulled at the end of the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the fragment's references to the views.
    target.refreshLayoutReceive = null;
    target.cFab = null;
    target.receiveRecycler = null;
    target.noinfo = null;

    this.target = null;
  }
}
