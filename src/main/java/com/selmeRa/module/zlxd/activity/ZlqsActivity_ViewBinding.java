/*
 * Connects the view fields of ZlqsActivity to the views of an inflated layout and clears them
 * again later. The constructor looks up each id in the source view and assigns the result to the
 * matching target field. It fails when a view is missing or has another type. unbind sets those
 * same fields to null and drops the target.
 */
package com.selmeRa.module.zlxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.swipyrefresh.SwipyRefreshLayout;

public class ZlqsActivity_ViewBinding<T extends ZlqsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZlqsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.receiveRecycler = Utils.findRequiredViewAsType(source, R.id.receive_recycler, "field 'receiveRecycler'", RecyclerView.class);
    target.refreshLayoutReceive = Utils.findRequiredViewAsType(source, R.id.refresh_layout_receive, "field 'refreshLayoutReceive'", SwipyRefreshLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.backRl = null;
    target.title1 = null;
    target.receiveRecycler = null;
    target.refreshLayoutReceive = null;
    target.noinfo = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
