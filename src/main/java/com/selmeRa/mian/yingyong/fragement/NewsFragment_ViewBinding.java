/*
 * Wires a NewsFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id, stores the typed ones in the fragment's fields,
 * and gives each clickable view its own debounced listener. Every listener forwards to the
 * fragment's onClidk, so that method has to tell the clicks apart by the view it receives. Views
 * that only carry a listener are kept in this binding's private fields. unbind must be called
 * once, after the views are no longer needed: it nulls the fragment's fields, detaches every
 * listener and refuses a second call.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selmeRa.R;
import com.selmeRa.view.CustomViewpager;
import com.selmeRa.view.TranslucentScrollView;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, which also uses null here
   * to detect a repeated call.
   */
  protected T target;

  /**
   * Each View field below holds a view that was given a click listener, so unbind can detach it.
   * Several of them (xzxx_top, the four _ll_top rows, xzxx, jyzc_ll, jtxw_ll, xxdt_ll, quxiao)
   * have no field on the fragment and are reachable only through this binding.
   */
  private View llCheckToTopView;

  private View lnjhLlView;

  private View xzxxTopView;

  private View jyzcLlTopView;

  private View lnjhLlTopView;

  private View jtxwLlTopView;

  private View xxdtLlTopView;

  private View xzxxView;

  private View jyzcLlView;

  private View jtxwLlView;

  private View xxdtLlView;

  private View quxiaoView;

  /**
   * Runs on the UI thread because it reads views and sets listeners. Every lookup is required: if
   * source lacks an id, or the view has another type, ButterKnife throws IllegalStateException
   * with the quoted field or method in its message. The fragment is then left only partly bound.
   */
  @UiThread
  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", TranslucentScrollView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.title_top = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'title_top'", RelativeLayout.class);
    target.jyzc_tv = Utils.findRequiredViewAsType(source, R.id.jyzc_tv, "field 'jyzc_tv'", TextView.class);
    target.jyzc_bg = Utils.findRequiredViewAsType(source, R.id.jyzc_bg, "field 'jyzc_bg'", TextView.class);
    target.lnjh_tv = Utils.findRequiredViewAsType(source, R.id.lnjh_tv, "field 'lnjh_tv'", TextView.class);
    target.lnjh_bg = Utils.findRequiredViewAsType(source, R.id.lnjh_bg, "field 'lnjh_bg'", TextView.class);
    target.jtxw_tv = Utils.findRequiredViewAsType(source, R.id.jtxw_tv, "field 'jtxw_tv'", TextView.class);
    target.jtxw_bg = Utils.findRequiredViewAsType(source, R.id.jtxw_bg, "field 'jtxw_bg'", TextView.class);
    target.xxdt_tv = Utils.findRequiredViewAsType(source, R.id.xxdt_tv, "field 'xxdt_tv'", TextView.class);
    target.xxdt_bg = Utils.findRequiredViewAsType(source, R.id.xxdt_bg, "field 'xxdt_bg'", TextView.class);
    target.jyzc_tv_top = Utils.findRequiredViewAsType(source, R.id.jyzc_tv_top, "field 'jyzc_tv_top'", TextView.class);
    target.jyzc_bg_top = Utils.findRequiredViewAsType(source, R.id.jyzc_bg_top, "field 'jyzc_bg_top'", TextView.class);
    target.lnjh_tv_top = Utils.findRequiredViewAsType(source, R.id.lnjh_tv_top, "field 'lnjh_tv_top'", TextView.class);
    target.lnjh_bg_top = Utils.findRequiredViewAsType(source, R.id.lnjh_bg_top, "field 'lnjh_bg_top'", TextView.class);
    target.jtxw_tv_top = Utils.findRequiredViewAsType(source, R.id.jtxw_tv_top, "field 'jtxw_tv_top'", TextView.class);
    target.jtxw_bg_top = Utils.findRequiredViewAsType(source, R.id.jtxw_bg_top, "field 'jtxw_bg_top'", TextView.class);
    target.xxdt_tv_top = Utils.findRequiredViewAsType(source, R.id.xxdt_tv_top, "field 'xxdt_tv_top'", TextView.class);
    target.xxdt_bg_top = Utils.findRequiredViewAsType(source, R.id.xxdt_bg_top, "field 'xxdt_bg_top'", TextView.class);
    // ll_check_to_top is both a field and a click target. It is found untyped first, cast for the
    // field, and the same view is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.ll_check_to_top, "field 'll_check_to_top' and method 'onClidk'");
    target.ll_check_to_top = Utils.castView(view, R.id.ll_check_to_top, "field 'll_check_to_top'", LinearLayout.class);
    llCheckToTopView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap reaches onClidk once. The anonymous class captures target, which is why unbind
    // has to remove it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.xx_recycler, "field 'recycler'", RecyclerView.class);
    target.cViewPager = Utils.findRequiredViewAsType(source, R.id.c_viewPager, "field 'cViewPager'", CustomViewpager.class);
    // lnjh_ll follows the same pattern as ll_check_to_top: one lookup serves both the typed field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.lnjh_ll, "field 'lnjh_ll' and method 'onClidk'");
    target.lnjh_ll = Utils.castView(view, R.id.lnjh_ll, "field 'lnjh_ll'", LinearLayout.class);
    lnjhLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    // From here on the views matter only for their clicks. Each message names the method alone,
    // and nothing is written to target.
    view = Utils.findRequiredView(source, R.id.xzxx_top, "method 'onClidk'");
    xzxxTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyzc_ll_top, "method 'onClidk'");
    jyzcLlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnjh_ll_top, "method 'onClidk'");
    lnjhLlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtxw_ll_top, "method 'onClidk'");
    jtxwLlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxdt_ll_top, "method 'onClidk'");
    xxdtLlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xzxx, "method 'onClidk'");
    xzxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jyzc_ll, "method 'onClidk'");
    jyzcLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtxw_ll, "method 'onClidk'");
    jtxwLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxdt_ll, "method 'onClidk'");
    xxdtLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    // quxiao is bound last. Like every other clickable view here it forwards to onClidk, which
    // gets the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClidk'");
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
  }

  /**
   * Clears in three stages: it nulls each view field of the fragment, detaches and forgets each
   * stored listener view, and then drops target. Subclasses that override it must call this
   * version. A second call throws IllegalStateException at the check below because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mConvenientBanner = null;
    target.title_top = null;
    target.jyzc_tv = null;
    target.jyzc_bg = null;
    target.lnjh_tv = null;
    target.lnjh_bg = null;
    target.jtxw_tv = null;
    target.jtxw_bg = null;
    target.xxdt_tv = null;
    target.xxdt_bg = null;
    target.jyzc_tv_top = null;
    target.jyzc_bg_top = null;
    target.lnjh_tv_top = null;
    target.lnjh_bg_top = null;
    target.jtxw_tv_top = null;
    target.jtxw_bg_top = null;
    target.xxdt_tv_top = null;
    target.xxdt_bg_top = null;
    target.ll_check_to_top = null;
    target.mDrawerLayout = null;
    target.recycler = null;
    target.cViewPager = null;
    target.lnjh_ll = null;

    // Setting the listener to null cuts the link from the view to the anonymous listener, and
    // through it to the fragment. A view that outlives the binding then no longer keeps the
    // fragment reachable.
    llCheckToTopView.setOnClickListener(null);
    llCheckToTopView = null;
    lnjhLlView.setOnClickListener(null);
    lnjhLlView = null;
    xzxxTopView.setOnClickListener(null);
    xzxxTopView = null;
    jyzcLlTopView.setOnClickListener(null);
    jyzcLlTopView = null;
    lnjhLlTopView.setOnClickListener(null);
    lnjhLlTopView = null;
    jtxwLlTopView.setOnClickListener(null);
    jtxwLlTopView = null;
    xxdtLlTopView.setOnClickListener(null);
    xxdtLlTopView = null;
    xzxxView.setOnClickListener(null);
    xzxxView = null;
    jyzcLlView.setOnClickListener(null);
    jyzcLlView = null;
    jtxwLlView.setOnClickListener(null);
    jtxwLlView = null;
    xxdtLlView.setOnClickListener(null);
    xxdtLlView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;

    // Cleared last, so the null check at the top trips only after everything above has been
    // released.
    this.target = null;
  }
}
