/*
 * Looks up the views of a layout inside a YingyongFragement and wires their clicks, then undoes
 * all of it on request. The constructor finds each required view by resource id, checks its type
 * and stores it in a field of the fragment. For eleven of the views it also attaches a click
 * listener that forwards to the fragment's onClidk, and it keeps its own reference to each of
 * those views. unbind clears the fragment's fields, detaches those listeners and drops the
 * fragment, so it can run only once per binding.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.CustomViewpager;
import com.selmeRa.view.TranslucentScrollView;

import fj.mtsortbutton.lib.SoreButton;

/**
 * The type parameter is bounded by YingyongFragement, so the same binding serves that fragment and
 * any subclass of it, and the constructor writes the fields directly on the target.
 */
public class YingyongFragement_ViewBinding<T extends YingyongFragement> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null here means the bindings were already cleared,
   * which unbind checks first.
   */
  protected T target;

  /**
   * These private View fields are kept only for views that got a click listener, so unbind can
   * detach each listener without depending on the fragment's fields, which it nulls first.
   */
  private View work_dwsh;

  private View work_wfqd;

  private View work_wyfq;

  private View rcap_rl;

  private View jyzc_ll;

  private View lnjh_ll;

  private View jtxw_ll;

  private View xxdt_ll;

  private View xzxx;

  private View ll_check_to_top;

  /**
   * quxiao has no matching field in the fragment: it is found only to attach the click listener,
   * so this reference is the only one that lets unbind detach it.
   */
  private View quxiao;

  @UiThread
  public YingyongFragement_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one call, for views that only
    // need a field and no listener.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", TranslucentScrollView.class);
    // Clickable views use two steps, findRequiredView then castView. The uncast View can then be
    // stored in the private field and given a listener, while the fragment gets the narrower type
    // such as LinearLayout.
    view = Utils.findRequiredView(source, R.id.work_dwsh, "field 'work_dwsh' and method 'onClidk'");
    target.work_dwsh = Utils.castView(view, R.id.work_dwsh, "field 'work_dwsh'", LinearLayout.class);
    work_dwsh = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click was just
    // handled, so a quick double tap calls onClidk once. p0 is the clicked view, and onClidk can
    // tell the eleven sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_wfqd, "field 'work_wfqd' and method 'onClidk'");
    target.work_wfqd = Utils.castView(view, R.id.work_wfqd, "field 'work_wfqd'", TextView.class);
    work_wfqd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_wyfq, "field 'work_wyfq' and method 'onClidk'");
    target.work_wyfq = Utils.castView(view, R.id.work_wyfq, "field 'work_wyfq'", TextView.class);
    work_wyfq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    // The recycler views and the view pager get fields only and no listener, so unbind needs just
    // to null them.
    target.work_rcap_recyclerView = Utils.findRequiredViewAsType(source, R.id.work_rcap_recyclerView, "field 'work_rcap_recyclerView'", RecyclerView.class);
    target.work_gongneng_recyclerView = Utils.findRequiredViewAsType(source, R.id.work_gongneng_recyclerView, "field 'work_gongneng_recyclerView'", RecyclerView.class);
    target.cViewPager = Utils.findRequiredViewAsType(source, R.id.c_viewPager, "field 'cViewPager'", CustomViewpager.class);
    view = Utils.findRequiredView(source, R.id.rcap_rl, "field 'rcap_rl' and method 'onClidk'");
    target.rcap_rl = Utils.castView(view, R.id.rcap_rl, "field 'rcap_rl'", RelativeLayout.class);
    rcap_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.soreButton = Utils.findRequiredViewAsType(source, R.id.soreButton, "field 'soreButton'", SoreButton.class);
    view = Utils.findRequiredView(source, R.id.jyzc_ll, "field 'jyzc_ll' and method 'onClidk'");
    target.jyzc_ll = Utils.castView(view, R.id.jyzc_ll, "field 'jyzc_ll'", LinearLayout.class);
    jyzc_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnjh_ll, "field 'lnjh_ll' and method 'onClidk'");
    target.lnjh_ll = Utils.castView(view, R.id.lnjh_ll, "field 'lnjh_ll'", LinearLayout.class);
    lnjh_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtxw_ll, "field 'jtxw_ll' and method 'onClidk'");
    target.jtxw_ll = Utils.castView(view, R.id.jtxw_ll, "field 'jtxw_ll'", LinearLayout.class);
    jtxw_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxdt_ll, "field 'xxdt_ll' and method 'onClidk'");
    target.xxdt_ll = Utils.castView(view, R.id.xxdt_ll, "field 'xxdt_ll'", LinearLayout.class);
    xxdt_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.jyzc_tv = Utils.findRequiredViewAsType(source, R.id.jyzc_tv, "field 'jyzc_tv'", TextView.class);
    target.jyzc_bg = Utils.findRequiredViewAsType(source, R.id.jyzc_bg, "field 'jyzc_bg'", TextView.class);
    target.lnjh_tv = Utils.findRequiredViewAsType(source, R.id.lnjh_tv, "field 'lnjh_tv'", TextView.class);
    target.lnjh_bg = Utils.findRequiredViewAsType(source, R.id.lnjh_bg, "field 'lnjh_bg'", TextView.class);
    target.jtxw_tv = Utils.findRequiredViewAsType(source, R.id.jtxw_tv, "field 'jtxw_tv'", TextView.class);
    target.jtxw_bg = Utils.findRequiredViewAsType(source, R.id.jtxw_bg, "field 'jtxw_bg'", TextView.class);
    target.xxdt_tv = Utils.findRequiredViewAsType(source, R.id.xxdt_tv, "field 'xxdt_tv'", TextView.class);
    target.xxdt_bg = Utils.findRequiredViewAsType(source, R.id.xxdt_bg, "field 'xxdt_bg'", TextView.class);
    target.work_dwsh_num = Utils.findRequiredViewAsType(source, R.id.work_dwsh_num, "field 'work_dwsh_num'", TextView.class);
    // xzxx is bound as an ImageView, unlike the layouts and text views around it, and a view of
    // another class under this id would make castView throw.
    view = Utils.findRequiredView(source, R.id.xzxx, "field 'xzxx' and method 'onClidk'");
    target.xzxx = Utils.castView(view, R.id.xzxx, "field 'xzxx'", ImageView.class);
    xzxx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_to_top, "field 'll_check_to_top' and method 'onClidk'");
    target.ll_check_to_top = Utils.castView(view, R.id.ll_check_to_top, "field 'll_check_to_top'", LinearLayout.class);
    ll_check_to_top = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.mLlparent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlparent'", RelativeLayout.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.xx_recycler, "field 'recycler'", RecyclerView.class);
    // The description names only the method, because nothing is assigned to the fragment for this
    // id.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'onClidk'");
    quxiao = view;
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
    // Copies the field into a local so the null check and all the writes that follow use the same
    // reference.
    T target = this.target;
    // A second call to unbind lands here, because the last step below sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned on the fragment is set back to null, so the fragment no
    // longer holds these views after unbind.
    target.mScrollView = null;
    target.work_dwsh = null;
    target.work_wfqd = null;
    target.work_wyfq = null;
    target.work_rcap_recyclerView = null;
    target.work_gongneng_recyclerView = null;
    target.cViewPager = null;
    target.rcap_rl = null;
    target.soreButton = null;
    target.jyzc_ll = null;
    target.lnjh_ll = null;
    target.jtxw_ll = null;
    target.xxdt_ll = null;
    target.jyzc_tv = null;
    target.jyzc_bg = null;
    target.lnjh_tv = null;
    target.lnjh_bg = null;
    target.jtxw_tv = null;
    target.jtxw_bg = null;
    target.xxdt_tv = null;
    target.xxdt_bg = null;
    target.work_dwsh_num = null;
    target.xzxx = null;
    target.work_time = null;
    target.ll_check_to_top = null;
    target.mLlparent = null;
    target.noinfo = null;
    target.mDrawerLayout = null;
    target.recycler = null;

    // Each listener is an anonymous class that captures target. Removing it stops the views from
    // keeping the fragment reachable, and a click after unbind no longer reaches onClidk.
    work_dwsh.setOnClickListener(null);
    work_dwsh = null;
    work_wfqd.setOnClickListener(null);
    work_wfqd = null;
    work_wyfq.setOnClickListener(null);
    work_wyfq = null;
    rcap_rl.setOnClickListener(null);
    rcap_rl = null;
    jyzc_ll.setOnClickListener(null);
    jyzc_ll = null;
    lnjh_ll.setOnClickListener(null);
    lnjh_ll = null;
    jtxw_ll.setOnClickListener(null);
    jtxw_ll = null;
    xxdt_ll.setOnClickListener(null);
    xxdt_ll = null;
    xzxx.setOnClickListener(null);
    xzxx = null;
    ll_check_to_top.setOnClickListener(null);
    ll_check_to_top = null;
    quxiao.setOnClickListener(null);
    quxiao = null;

    // Cleared last, after all other cleanup, so the null check above signals only a binding that
    // was fully undone.
    this.target = null;
  }
}
