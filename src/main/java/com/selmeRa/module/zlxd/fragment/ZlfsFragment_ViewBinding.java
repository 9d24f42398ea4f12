/*
 * Connects the fragment's annotated fields to views in its inflated layout. The constructor finds
 * the three required views by id in source, checks their types, and assigns them to the fragment's
 * package-private fields. unbind clears those fields and drops the target, so a later unbind
 * throws.
 */
package com.selmeRa.module.zlxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class ZlfsFragment_ViewBinding<T extends ZlfsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZlfsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sendRecycler = Utils.findRequiredViewAsType(source, R.id.send_recycler, "field 'sendRecycler'", RecyclerView.class);
    target.refreshLayoutSend = Utils.findRequiredViewAsType(source, R.id.refresh_layout_send, "field 'refreshLayoutSend'", SwipyRefreshLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendRecycler = null;
    target.refreshLayoutSend = null;
    target.noinfo = null;

    this.target = null;
  }
}
