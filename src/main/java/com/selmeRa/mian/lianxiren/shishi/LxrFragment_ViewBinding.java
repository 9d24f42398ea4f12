/*
 * Butter Knife view binding for LxrFragment: the constructor assigns the required explistview from
 * the source view, and unbind clears it again.
 */
package com.selmeRa.mian.lianxiren.shishi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class LxrFragment_ViewBinding<T extends LxrFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LxrFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.explistview = Utils.findRequiredViewAsType(source, R.id.explistview, "field 'explistview'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.explistview = null;

    this.target = null;
  }
}
