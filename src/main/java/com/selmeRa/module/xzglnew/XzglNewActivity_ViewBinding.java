/*
 * Binds the tab layout and the pager of a XzglNewActivity to its fields by view id, and sets them
 * back to null on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type,
 * and the quoted field name is used in that error.
 */
package com.selmeRa.module.xzglnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class XzglNewActivity_ViewBinding<T extends XzglNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XzglNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gTabs = Utils.findRequiredViewAsType(source, R.id.c_tabs, "field 'gTabs'", TabLayout.class);
    target.cViewPager = Utils.findRequiredViewAsType(source, R.id.c_viewPager, "field 'cViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gTabs = null;
    target.cViewPager = null;

    this.target = null;
  }
}
