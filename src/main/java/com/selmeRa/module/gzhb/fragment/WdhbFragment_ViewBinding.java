/*
 * Wires the three WdhbFragment view fields to the views in source, looking each one up by id and
 * casting it, with the lookup throwing if a view is missing or of another type. unbind sets the
 * same fields to null and drops the target.
 */
package com.selmeRa.module.gzhb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class WdhbFragment_ViewBinding<T extends WdhbFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WdhbFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sendRecycler = Utils.findRequiredViewAsType(source, R.id.send_recycler, "field 'sendRecycler'", RecyclerView.class);
    target.refreshLayoutSend = Utils.findRequiredViewAsType(source, R.id.refresh_layout_send, "field 'refreshLayoutSend'", SwipyRefreshLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one made after the target is cleared, throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendRecycler = null;
    target.refreshLayoutSend = null;
    target.noinfo = null;

    // Clearing the target is what makes any later unbind call throw.
    this.target = null;
  }
}
