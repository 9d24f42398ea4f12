/*
 * Binds a XinwenFragment's views and click handling through ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id under the given root and writes most of them
 * straight into the fragment's fields. It also attaches a debounced click listener to twelve
 * views, and all twelve forward to the fragment's onClidk. Those twelve views are kept in private
 * fields so that unbind can detach their listeners later. The constructor must run on the UI
 * thread after the layout is inflated, and unbind must run once when the views go away, because a
 * second unbind throws.
 */
package com.selmeRa.mian.newModify;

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
import com.selmeRa.view.TranslucentScrollView;

/**
 * T is bounded by XinwenFragment so the binding can assign the fragment's view fields and call
 * onClidk directly. target stays set from construction until unbind clears it, and a null target
 * is what marks the binding as spent.
 */
public class XinwenFragment_ViewBinding<T extends XinwenFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field below holds one view that got a click listener, and keeps it only so
   * unbind can remove that listener. Each is set in the constructor and nulled in unbind.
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

  @UiThread
  public XinwenFragment_ViewBinding(final T target, View source) {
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
    // ll_check_to_top is both a field and a click target. It is found as a plain View first, then
    // cast for the field, and the same View instance is kept for unbind. The cast fails if the
    // view is not a LinearLayout.
    View view = Utils.findRequiredView(source, R.id.ll_check_to_top, "field 'll_check_to_top' and method 'onClidk'");
    target.ll_check_to_top = Utils.castView(view, R.id.ll_check_to_top, "field 'll_check_to_top'", LinearLayout.class);
    llCheckToTopView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so a quick double tap reaches onClidk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClidk with the clicked view. onClidk
        // therefore has to tell the twelve sources apart by that view.
        target.onClidk(p0);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.xx_recycler, "field 'recycler'", RecyclerView.class);
    target.lnjh_recyclerview = Utils.findRequiredViewAsType(source, R.id.lnjh_recyclerview, "field 'lnjh_recyclerview'", RecyclerView.class);
    target.jyzc_recyclerview = Utils.findRequiredViewAsType(source, R.id.jyzc_recyclerview, "field 'jyzc_recyclerview'", RecyclerView.class);
    target.jtxw_recyclerview = Utils.findRequiredViewAsType(source, R.id.jtxw_recyclerview, "field 'jtxw_recyclerview'", RecyclerView.class);
    target.xxdt_recyclerview = Utils.findRequiredViewAsType(source, R.id.xxdt_recyclerview, "field 'xxdt_recyclerview'", RecyclerView.class);
    target.lnjh_rel = Utils.findRequiredViewAsType(source, R.id.lnjh_rel, "field 'lnjh_rel'", RelativeLayout.class);
    target.jyzc_rel = Utils.findRequiredViewAsType(source, R.id.jyzc_rel, "field 'jyzc_rel'", RelativeLayout.class);
    target.jtxw_rel = Utils.findRequiredViewAsType(source, R.id.jtxw_rel, "field 'jtxw_rel'", RelativeLayout.class);
    target.xxdt_rel = Utils.findRequiredViewAsType(source, R.id.xxdt_rel, "field 'xxdt_rel'", RelativeLayout.class);
    target.lnjh_noinfo = Utils.findRequiredViewAsType(source, R.id.lnjh_noinfo, "field 'lnjh_noinfo'", TextView.class);
    target.jyzc_noinfo = Utils.findRequiredViewAsType(source, R.id.jyzc_noinfo, "field 'jyzc_noinfo'", TextView.class);
    target.jtxw_noinfo = Utils.findRequiredViewAsType(source, R.id.jtxw_noinfo, "field 'jtxw_noinfo'", TextView.class);
    target.xxdt_noinfo = Utils.findRequiredViewAsType(source, R.id.xxdt_noinfo, "field 'xxdt_noinfo'", TextView.class);
    // The local view variable is reassigned for each click target. That is why each listened view
    // is copied into its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.lnjh_ll, "field 'lnjh_ll' and method 'onClidk'");
    target.lnjh_ll = Utils.castView(view, R.id.lnjh_ll, "field 'lnjh_ll'", LinearLayout.class);
    lnjhLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    // From here on, views are wired only for clicks and are not stored on the fragment, so the
    // fragment reaches them only through the View passed to onClidk.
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
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClidk'");
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the guard and the clearing work on one reference. A null
    // here means unbind already ran, and the IllegalStateException makes a second call fail loudly
    // instead of passing unnoticed.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields drops its references to the hierarchy being torn down.
    // After this the fragment must not use those fields until a new binding is made.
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
    target.lnjh_recyclerview = null;
    target.jyzc_recyclerview = null;
    target.jtxw_recyclerview = null;
    target.xxdt_recyclerview = null;
    target.lnjh_rel = null;
    target.jyzc_rel = null;
    target.jtxw_rel = null;
    target.xxdt_rel = null;
    target.lnjh_noinfo = null;
    target.jyzc_noinfo = null;
    target.jtxw_noinfo = null;
    target.xxdt_noinfo = null;
    target.lnjh_ll = null;

    // Each listener is an anonymous class that holds target. It is removed from its view before
    // the field is nulled, so the views no longer keep the fragment reachable through it.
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

    // Nulling target last is what arms the guard above for any later call.
    this.target = null;
  }
}
