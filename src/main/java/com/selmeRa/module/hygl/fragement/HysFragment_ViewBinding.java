/*
 * Assigns HysFragment's grid and empty-state view fields from the views found by id under the
 * given root, and nulls them on unbind. findRequiredViewAsType throws if either view is missing or
 * has the wrong type.
 */
package com.selmeRa.module.hygl.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class HysFragment_ViewBinding<T extends HysFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HysFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listRecyclerviewHys = Utils.findRequiredViewAsType(source, R.id.list_recyclerview_hys, "field 'listRecyclerviewHys'", RecyclerView.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.listRecyclerviewHys = null;
    target.noinfo = null;

    this.target = null;
  }
}
