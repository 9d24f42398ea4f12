/*
 * Binds the approval screen's views from a source view into the target activity's fields and wires
 * four of them to forward clicks to target.onClick. The constructor fills every field, and unbind
 * later clears the same fields and detaches the listeners. Each lookup is required, so a layout
 * missing any listed id fails at bind time rather than leaving a null field. After unbind the
 * target reference is dropped, and a second unbind throws.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class WxglApproalActivity_ViewBinding<T extends WxglApproalActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners are kept here so unbind can detach them; views bound only
   * to fields need no such reference.
   */
  private View backRlView;

  private View approvalYesView;

  private View fjAddView;

  private View tjBtnView;

  @UiThread
  public WxglApproalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing or the view
    // has the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up and cast in two steps because the same view both fills a field and gets a
    // listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler, which must tell them apart by the clicked
        // view's id.
        target.onClick(p0);
      }
    });
    // MyCircle is a project view type, so the layout must declare this id with that class for the
    // cast to succeed.
    target.wxxq_state = Utils.findRequiredViewAsType(source, R.id.wxxq_state, "field 'wxxq_state'", MyCircle.class);
    target.wxxq_sqr = Utils.findRequiredViewAsType(source, R.id.wxxq_sqr, "field 'wxxq_sqr'", TextView.class);
    target.formScroLayout = Utils.findRequiredViewAsType(source, R.id.form_scro_layout, "field 'formScroLayout'", RelativeLayout.class);
    target.bxtp_rl = Utils.findRequiredViewAsType(source, R.id.bxtp_rl, "field 'bxtp_rl'", RelativeLayout.class);
    target.bxtp_grid_show = Utils.findRequiredViewAsType(source, R.id.bxtp_grid_show, "field 'bxtp_grid_show'", GridView.class);
    target.pjtp_rl = Utils.findRequiredViewAsType(source, R.id.pjtp_rl, "field 'pjtp_rl'", RelativeLayout.class);
    target.pjtp_grid_show = Utils.findRequiredViewAsType(source, R.id.pjtp_grid_show, "field 'pjtp_grid_show'", GridView.class);
    target.wxxx_rl = Utils.findRequiredViewAsType(source, R.id.wxxx_rl, "field 'wxxx_rl'", RelativeLayout.class);
    target.wxxx_edt = Utils.findRequiredViewAsType(source, R.id.wxxx_edt, "field 'wxxx_edt'", EditText.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.approval_yes, "field 'approvalYes' and method 'onClick'");
    target.approvalYes = Utils.castView(view, R.id.approval_yes, "field 'approvalYes'", Button.class);
    approvalYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.approvalNodata = Utils.findRequiredViewAsType(source, R.id.approval_nodata, "field 'approvalNodata'", TextView.class);
    target.pj_layout = Utils.findRequiredViewAsType(source, R.id.pj_layout, "field 'pj_layout'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", RatingBar.class);
    target.pjnr = Utils.findRequiredViewAsType(source, R.id.pjnr, "field 'pjnr'", EditText.class);
    // Unlike the buttons above, this is an ImageView that accepts clicks and still routes them to
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.fj_add, "field 'fj_add' and method 'onClick'");
    target.fj_add = Utils.castView(view, R.id.fj_add, "field 'fj_add'", ImageView.class);
    fjAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fs = Utils.findRequiredViewAsType(source, R.id.fs, "field 'fs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tj_btn, "field 'tj_btn' and method 'onClick'");
    target.tj_btn = Utils.castView(view, R.id.tj_btn, "field 'tj_btn'", Button.class);
    tjBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
    target.image_ll = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'image_ll'", LinearLayout.class);
  }

  /**
   * Annotated so any subclass that overrides unbind must call this version to clear these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backRl = null;
    target.wxxq_state = null;
    target.wxxq_sqr = null;
    target.formScroLayout = null;
    target.bxtp_rl = null;
    target.bxtp_grid_show = null;
    target.pjtp_rl = null;
    target.pjtp_grid_show = null;
    target.wxxx_rl = null;
    target.wxxx_edt = null;
    target.spContentRl = null;
    target.approvalYes = null;
    target.approvalNodata = null;
    target.pj_layout = null;
    target.start = null;
    target.pjnr = null;
    target.fj_add = null;
    target.fs = null;
    target.tj_btn = null;
    target.image_recycler = null;
    target.image_ll = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture
    // target, after the activity goes away.
    backRlView.setOnClickListener(null);
    backRlView = null;
    approvalYesView.setOnClickListener(null);
    approvalYesView = null;
    fjAddView.setOnClickListener(null);
    fjAddView = null;
    tjBtnView.setOnClickListener(null);
    tjBtnView = null;

    // Nulling target last marks the binding cleared and makes the check above fire on any repeat
    // call.
    this.target = null;
  }
}
