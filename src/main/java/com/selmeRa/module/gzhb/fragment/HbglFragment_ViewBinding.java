/*
 * Binds HbglFragment's three view fields to views looked up by id under a given root, and clears
 * them on unbind. findRequiredViewAsType throws when a view is missing or of the wrong type, so a
 * layout without any of the three fails as soon as the binding is built. unbind may run once;
 * target is cleared last, so a second call throws IllegalStateException.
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

public class HbglFragment_ViewBinding<T extends HbglFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HbglFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sendRecycler = Utils.findRequiredViewAsType(source, R.id.send_recycler, "field 'sendRecycler'", RecyclerView.class);
    target.refreshLayoutSend = Utils.findRequiredViewAsType(source, R.id.refresh_layout_send, "field 'refreshLayoutSend'", SwipyRefreshLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendRecycler = null;
    target.refreshLayoutSend = null;
    target.noinfo = null;

    this.target = null;
  }
}
