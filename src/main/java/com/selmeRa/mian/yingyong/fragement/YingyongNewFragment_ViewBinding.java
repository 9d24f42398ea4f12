/*
 * Connects the fragment's annotated fields to views found in the inflated layout and sends clicks
 * on four views to onClidk. Each lookup is a required one, which throws if the id is missing or
 * the view has the wrong type. The click listeners are ButterKnife DebouncingOnClickListener
 * instances, which drop a repeat click that arrives before they re-enable. unbind reverses the
 * wiring: it nulls the fragment's fields, detaches the click listeners and drops the target.
 */
package com.selmeRa.mian.yingyong.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.TranslucentScrollView;

public class YingyongNewFragment_ViewBinding<T extends YingyongNewFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps each clickable view so that unbind can remove its listener.
   */
  private View view2131690791;

  private View view2131690785;

  private View view2131690788;

  private View view2131690787;

  @UiThread
  public YingyongNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", TranslucentScrollView.class);
    target.work_rcap_recyclerView = Utils.findRequiredViewAsType(source, R.id.work_rcap_recyclerView, "field 'work_rcap_recyclerView'", RecyclerView.class);
    target.work_gongneng_recyclerView = Utils.findRequiredViewAsType(source, R.id.work_gongneng_recyclerView, "field 'work_gongneng_recyclerView'", RecyclerView.class);
    // rcap_rl is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rcap_rl, "field 'rcap_rl' and method 'onClidk'");
    target.rcap_rl = Utils.castView(view, R.id.rcap_rl, "field 'rcap_rl'", RelativeLayout.class);
    view2131690791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    target.work_dwsh_num = Utils.findRequiredViewAsType(source, R.id.work_dwsh_num, "field 'work_dwsh_num'", TextView.class);
    target.work_time = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'work_time'", TextView.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_dwsh, "method 'onClidk'");
    view2131690785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_wyfq, "method 'onClidk'");
    view2131690788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClidk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_wfqd, "method 'onClidk'");
    view2131690787 = view;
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
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.work_rcap_recyclerView = null;
    target.work_gongneng_recyclerView = null;
    target.rcap_rl = null;
    target.work_dwsh_num = null;
    target.work_time = null;
    target.noinfo = null;

    // Listeners are removed before the references are dropped; after this the views no longer hold
    // the fragment through their listeners.
    view2131690791.setOnClickListener(null);
    view2131690791 = null;
    view2131690785.setOnClickListener(null);
    view2131690785 = null;
    view2131690788.setOnClickListener(null);
    view2131690788 = null;
    view2131690787.setOnClickListener(null);
    view2131690787 = null;

    this.target = null;
  }
}
