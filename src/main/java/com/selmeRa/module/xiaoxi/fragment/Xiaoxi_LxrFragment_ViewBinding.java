/*
 * Binds the fragment's explistview field to the required R.id.explistview view, failing if it is
 * missing or of another type. unbind nulls the field and the target.
 */
package com.selmeRa.module.xiaoxi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.mian.lianxiren.shishi.PinnedHeaderExpandableListView;

public class Xiaoxi_LxrFragment_ViewBinding<T extends Xiaoxi_LxrFragment> implements Unbinder {
  protected T target;

  @UiThread
  public Xiaoxi_LxrFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.explistview = Utils.findRequiredViewAsType(source, R.id.explistview, "field 'explistview'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.explistview = null;

    this.target = null;
  }
}
