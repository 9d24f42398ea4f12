/*
 * Binds the RecyclerView, refresh layout and empty-state text of a BxglDwxFragment from an
 * inflated view, and clears those fields again in unbind.
 */
package com.selmeRa.module.wyfq.bxgl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class BxglDwxFragment_ViewBinding<T extends BxglDwxFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BxglDwxFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted string names the field in that error.
    target.sendRecycler = Utils.findRequiredViewAsType(source, R.id.send_recycler, "field 'sendRecycler'", RecyclerView.class);
    target.refreshLayoutSend = Utils.findRequiredViewAsType(source, R.id.refresh_layout_send, "field 'refreshLayoutSend'", SwipyRefreshLayout.class);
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
    target.sendRecycler = null;
    target.refreshLayoutSend = null;
    target.noinfo = null;

    this.target = null;
  }
}
