/*
 * Binds ReceiveFragment's four view fields to views found by id in the inflated layout and clears
 * them again. ButterKnife.bind in ReceiveFragment.onCreateView leads to the constructor, and
 * unbind reverses it.
 */
package com.selmeRa.module.communication.fragment;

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

public class ReceiveFragment_ViewBinding<T extends ReceiveFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType looks each id up in source and casts it, using the field name in the
   * message when the view is absent.
   */
  @UiThread
  public ReceiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayoutReceive = Utils.findRequiredViewAsType(source, R.id.refresh_layout_receive, "field 'refreshLayoutReceive'", SwipyRefreshLayout.class);
    target.cFab = Utils.findRequiredViewAsType(source, R.id.c_fab, "field 'cFab'", FloatingActionButton.class);
    target.noifo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noifo'", TextView.class);
    target.receiveRecycler = Utils.findRequiredViewAsType(source, R.id.receive_recycler, "field 'receiveRecycler'", RecyclerView.class);
  }

  /**
   * Nulls the bound fields and the target; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayoutReceive = null;
    target.cFab = null;
    target.noifo = null;
    target.receiveRecycler = null;

    this.target = null;
  }
}
