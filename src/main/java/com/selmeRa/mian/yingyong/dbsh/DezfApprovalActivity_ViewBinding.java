/*
 * Binds views from a source view tree into fields of a DezfApprovalActivity target and sends
 * clicks on four of them to the target's onClick. The constructor fills the fields and attaches
 * the listeners. unbind nulls every field and detaches those listeners. The four clickable views
 * are also kept in private fields, so unbind can still reach them after the target fields are
 * cleared. unbind works once only; a second call throws IllegalStateException.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class DezfApprovalActivity_ViewBinding<T extends DezfApprovalActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener; the same pattern holds for the other
   * three View fields.
   */
  private View approvalYesView;

  private View approvalNoView;

  private View backRlView;

  private View formTpscView;

  @UiThread
  public DezfApprovalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an error naming the quoted field if the id
    // is absent or the view has another type.
    target.form_scro_layout = Utils.findRequiredViewAsType(source, R.id.dezfform_scro_layout, "field 'form_scro_layout'", RelativeLayout.class);
    View view;
    // The view is looked up once, then cast into the target field and kept in approvalYesView, so
    // the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.dezfapproval_yes, "field 'approval_yes' and method 'onClick'");
    target.approval_yes = Utils.castView(view, R.id.dezfapproval_yes, "field 'approval_yes'", Button.class);
    approvalYesView = view;
    // All four listeners forward to the same target.onClick, so the target must tell the clicks
    // apart by the view passed in. The debouncing base class drops a click that arrives while an
    // earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dezfapproval_no, "field 'approval_no' and method 'onClick'");
    target.approval_no = Utils.castView(view, R.id.dezfapproval_no, "field 'approval_no'", Button.class);
    approvalNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dezfApprovalScrollview = Utils.findRequiredViewAsType(source, R.id.dezfapproval_scrollview, "field 'dezfApprovalScrollview'", ScrollView.class);
    target.approval_nodata = Utils.findRequiredViewAsType(source, R.id.dezfapproval_nodata, "field 'approval_nodata'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    // back_rl is bound as a LinearLayout and is clickable, unlike the plain back image bound just
    // above.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dezfState = Utils.findRequiredViewAsType(source, R.id.dezfstate, "field 'dezfState'", MyCircle.class);
    target.dezfSqr = Utils.findRequiredViewAsType(source, R.id.dezfsqr, "field 'dezfSqr'", TextView.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.bottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottomBtnLl'", LinearLayout.class);
    target.tpscImage = Utils.findRequiredViewAsType(source, R.id.tpsc_image, "field 'tpscImage'", ImageView.class);
    // form_tpsc is the last of the four clickable views; its listener is also removed in unbind.
    view = Utils.findRequiredView(source, R.id.form_tpsc, "field 'formTpsc' and method 'onClick'");
    target.formTpsc = Utils.castView(view, R.id.form_tpsc, "field 'formTpsc'", Button.class);
    formTpscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receivDae = Utils.findRequiredViewAsType(source, R.id.receiv_dae, "field 'receivDae'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target fields drops the activity's references to the view tree.
    target.form_scro_layout = null;
    target.approval_yes = null;
    target.approval_no = null;
    target.dezfApprovalScrollview = null;
    target.approval_nodata = null;
    target.back = null;
    target.title = null;
    target.title1 = null;
    target.backRl = null;
    target.dezfState = null;
    target.dezfSqr = null;
    target.spContentRl = null;
    target.bottomBtnLl = null;
    target.tpscImage = null;
    target.formTpsc = null;
    target.receivDae = null;

    // The listeners are detached through the kept views, because the target fields that held them
    // are already null at this point.
    approvalYesView.setOnClickListener(null);
    approvalYesView = null;
    approvalNoView.setOnClickListener(null);
    approvalNoView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    formTpscView.setOnClickListener(null);
    formTpscView = null;

    this.target = null;
  }
}
