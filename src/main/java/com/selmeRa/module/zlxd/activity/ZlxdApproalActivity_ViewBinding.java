/*
 * Binds the views of a ZlxdApproalActivity layout to that activity's fields, routes clicks on six
 * of them to its onClick, and releases everything on unbind. In the constructor each required id
 * is found under source and cast to the field's type. Clickable views are also kept uncast in
 * private fields. unbind nulls the 18 target fields, then uses the kept views to remove the six
 * listeners and finally clears target. It is meant to be called once after construction; a second
 * call throws IllegalStateException.
 */
package com.selmeRa.module.zlxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

/**
 * Generic over subclasses of ZlxdApproalActivity, since the binding touches only the target's
 * fields and onClick.
 */
public class ZlxdApproalActivity_ViewBinding<T extends ZlxdApproalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this view; the other five View fields serve
   * the same purpose for their views.
   */
  private View backRlView;

  private View approvalYesView;

  private View textJsrView;

  private View textSfsdView;

  private View zlResendView;

  private View zladdView;

  @UiThread
  public ZlxdApproalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    // The debounced listener ignores rapid repeat clicks. It forwards the clicked view, which
    // onClick must use to choose between back, approve, the text views and add, because all six
    // share one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The state indicator is bound as the app's own MyCircle view, so the layout element must be
    // that class or a subclass of it.
    target.zlxdState = Utils.findRequiredViewAsType(source, R.id.zlxd_state, "field 'zlxdState'", MyCircle.class);
    target.zlxdSqr = Utils.findRequiredViewAsType(source, R.id.zlxd_sqr, "field 'zlxdSqr'", TextView.class);
    target.formScroLayout = Utils.findRequiredViewAsType(source, R.id.form_scro_layout, "field 'formScroLayout'", LinearLayout.class);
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
    target.listview_wqs = Utils.findRequiredViewAsType(source, R.id.listview_wqs, "field 'listview_wqs'", RecyclerView.class);
    target.listview_yqs = Utils.findRequiredViewAsType(source, R.id.listview_yqs, "field 'listview_yqs'", RecyclerView.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ImageView.class);
    target.voiceLl = Utils.findRequiredViewAsType(source, R.id.voice_ll, "field 'voiceLl'", LinearLayout.class);
    target.zlglShow = Utils.findRequiredViewAsType(source, R.id.zlgl_show, "field 'zlglShow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_jsr, "field 'textJsr' and method 'onClick'");
    target.textJsr = Utils.castView(view, R.id.text_jsr, "field 'textJsr'", TextView.class);
    textJsrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // relaJsr is bound without a listener even though textJsr next to it gets one, so unbind only
    // nulls it.
    target.relaJsr = Utils.findRequiredViewAsType(source, R.id.rela_jsr, "field 'relaJsr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_sfsd, "field 'textSfsd' and method 'onClick'");
    target.textSfsd = Utils.castView(view, R.id.text_sfsd, "field 'textSfsd'", TextView.class);
    textSfsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zl_resend, "field 'zlResend' and method 'onClick'");
    target.zlResend = Utils.castView(view, R.id.zl_resend, "field 'zlResend'", TextView.class);
    zlResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zl_add, "field 'zladd' and method 'onClick'");
    target.zladd = Utils.castView(view, R.id.zl_add, "field 'zladd'", TextView.class);
    zladdView = view;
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
    // The local copy keeps target usable through the nulling steps that follow.
    T target = this.target;
    // Guards against a double unbind; this.target is null only after a previous call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the view tree be collected independently of the activity
    // after unbinding.
    target.backRl = null;
    target.title = null;
    target.zlxdState = null;
    target.zlxdSqr = null;
    target.formScroLayout = null;
    target.approvalYes = null;
    target.approvalNodata = null;
    target.listview_wqs = null;
    target.listview_yqs = null;
    target.spContentRl = null;
    target.video = null;
    target.voiceLl = null;
    target.zlglShow = null;
    target.textJsr = null;
    target.relaJsr = null;
    target.textSfsd = null;
    target.zlResend = null;
    target.zladd = null;

    // Listeners are removed through the binding's own fields, since target's fields are already
    // null at this point. Each removal breaks the capture of target held by the anonymous
    // listener.
    backRlView.setOnClickListener(null);
    backRlView = null;
    approvalYesView.setOnClickListener(null);
    approvalYesView = null;
    textJsrView.setOnClickListener(null);
    textJsrView = null;
    textSfsdView.setOnClickListener(null);
    textSfsdView = null;
    zlResendView.setOnClickListener(null);
    zlResendView = null;
    zladdView.setOnClickListener(null);
    zladdView = null;

    // Done last so that any exception above leaves target set, and the guard reports a repeated
    // call only after a full unbind.
    this.target = null;
  }
}
