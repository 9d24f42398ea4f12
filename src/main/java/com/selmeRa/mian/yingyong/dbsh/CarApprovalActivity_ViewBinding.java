/*
 * Binds the car approval screen's views onto fields of a CarApprovalActivity and sends clicks on
 * the approve, reject, back-row and paiche views to the activity's single onClick(View). The
 * constructor needs the inflated layout under source. It fills the fields and keeps the four
 * clickable views in private fields. unbind() nulls the activity's fields, detaches those four
 * listeners and clears target, so it can succeed only once.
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

public class CarApprovalActivity_ViewBinding<T extends CarApprovalActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null at the end of unbind(); that null is what the check in
   * unbind() uses to reject a second call.
   */
  protected T target;

  private View viewApprovalYes;

  private View viewApprovalNo;

  private View viewBackRl;

  private View viewApprovalPaiche;

  @UiThread
  public CarApprovalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it to the given class. A
    // missing id or a different view type fails here, when the screen is bound, not later on first
    // use.
    target.form_scro_layout = Utils.findRequiredViewAsType(source, R.id.carform_scro_layout, "field 'form_scro_layout'", RelativeLayout.class);
    // Clickable views are first looked up as plain Views so that one reference can be kept in
    // viewApprovalYes for unbind(). Only then is it cast for the activity's field.
    view = Utils.findRequiredView(source, R.id.carapproval_yes, "field 'approval_yes' and method 'onClick'");
    target.approval_yes = Utils.castView(view, R.id.carapproval_yes, "field 'approval_yes'", Button.class);
    viewApprovalYes = view;
    // DebouncingOnClickListener drops a quick repeat tap. All four listeners call the same
    // target.onClick and pass the tapped view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carapproval_no, "field 'approval_no' and method 'onClick'");
    target.approval_no = Utils.castView(view, R.id.carapproval_no, "field 'approval_no'", Button.class);
    viewApprovalNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dezfApprovalScrollview = Utils.findRequiredViewAsType(source, R.id.carapproval_scrollview, "field 'dezfApprovalScrollview'", ScrollView.class);
    target.approval_nodata = Utils.findRequiredViewAsType(source, R.id.carapproval_nodata, "field 'approval_nodata'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    viewBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carState = Utils.findRequiredViewAsType(source, R.id.carstate, "field 'carState'", MyCircle.class);
    target.dezfSqr = Utils.findRequiredViewAsType(source, R.id.carsqr, "field 'dezfSqr'", TextView.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.bottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottomBtnLl'", LinearLayout.class);
    // fenge is bound as a plain View with no cast, so any view type under that id is accepted.
    target.fenge = Utils.findRequiredView(source, R.id.fenge, "field 'fenge'");
    view = Utils.findRequiredView(source, R.id.carapproval_paiche, "field 'approval_paiche' and method 'onClick'");
    target.approval_paiche = Utils.castView(view, R.id.carapproval_paiche, "field 'approval_paiche'", Button.class);
    viewApprovalPaiche = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.form_scro_layout = null;
    target.approval_yes = null;
    target.approval_no = null;
    target.dezfApprovalScrollview = null;
    target.approval_nodata = null;
    target.back = null;
    target.title = null;
    target.backRl = null;
    target.carState = null;
    target.dezfSqr = null;
    target.spContentRl = null;
    target.bottomBtnLl = null;
    target.fenge = null;
    target.approval_paiche = null;

    // Listeners are removed through the views kept here, because the matching fields on target
    // were nulled just above.
    viewApprovalYes.setOnClickListener(null);
    viewApprovalYes = null;
    viewApprovalNo.setOnClickListener(null);
    viewApprovalNo = null;
    viewBackRl.setOnClickListener(null);
    viewBackRl = null;
    viewApprovalPaiche.setOnClickListener(null);
    viewApprovalPaiche = null;

    // Clearing target makes any later unbind() throw IllegalStateException.
    this.target = null;
  }
}
