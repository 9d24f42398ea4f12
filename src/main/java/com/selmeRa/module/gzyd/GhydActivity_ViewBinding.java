/*
 * Binds GhydActivity's views by id onto its fields and routes clicks on back, menu_iv and quxiao
 * to its onClick. The constructor looks each view up in source, and a missing id makes it fail.
 * unbind reverses this by clearing the fields and click listeners, and it can run only once.
 */
package com.selmeRa.module.gzyd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class GhydActivity_ViewBinding<T extends GhydActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their listeners; quxiao has no matching
   * field on the activity.
   */
  private View backView;

  private View quxiaoView;

  private View menuView;

  @UiThread
  public GhydActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_iv, "field 'menu' and method 'onClick'");
    target.menu = Utils.castView(view, R.id.menu_iv, "field 'menu'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.ghyd_recycler, "field 'recycler'", RecyclerView.class);
    target.ghyd_recycler_one = Utils.findRequiredViewAsType(source, R.id.ghyd_recycler_one, "field 'ghyd_recycler_one'", RecyclerView.class);
    target.gTabs = Utils.findRequiredViewAsType(source, R.id.c_tabs, "field 'gTabs'", TabLayout.class);
    target.cViewPager = Utils.findRequiredViewAsType(source, R.id.c_viewPager, "field 'cViewPager'", ViewPager.class);
    target.chouti = Utils.findRequiredViewAsType(source, R.id.chouti, "field 'chouti'", LinearLayout.class);
    // quxiao binds only a click handler and sets no field.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClick'");
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.menu = null;
    target.mDrawerLayout = null;
    target.recycler = null;
    target.ghyd_recycler_one = null;
    target.gTabs = null;
    target.cViewPager = null;
    target.chouti = null;

    // Listeners are detached before the view references are dropped, so the views stop calling
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;

    this.target = null;
  }
}
