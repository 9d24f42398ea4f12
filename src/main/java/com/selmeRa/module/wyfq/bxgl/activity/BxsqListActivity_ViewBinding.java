/*
 * Binds BxsqListActivity's six view fields to views found by id in the constructor, and sets them
 * back to null in unbind. Each lookup throws if the id is missing or the view cannot be cast to
 * the requested class. A second unbind throws IllegalStateException because the target has already
 * been cleared.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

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

public class BxsqListActivity_ViewBinding<T extends BxsqListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BxsqListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Assigns the activity's fields directly, so they must stay visible within this package.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.bxRecycler = Utils.findRequiredViewAsType(source, R.id.bx_recycler, "field 'bxRecycler'", RecyclerView.class);
    target.refreshLayoutBx = Utils.findRequiredViewAsType(source, R.id.refresh_layout_bx, "field 'refreshLayoutBx'", SwipyRefreshLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
    target.cFab = Utils.findRequiredViewAsType(source, R.id.c_fab, "field 'cFab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.backRl = null;
    target.bxRecycler = null;
    target.refreshLayoutBx = null;
    target.noinfo = null;
    target.cFab = null;

    this.target = null;
  }
}
