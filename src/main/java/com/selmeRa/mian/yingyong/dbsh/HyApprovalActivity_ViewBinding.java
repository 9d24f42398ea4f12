/*
 * Connects the views of a HyApprovalActivity layout to that activity's fields and later
 * disconnects them, as a Butter Knife Unbinder. The constructor looks up each id in the given
 * source view and writes the result into the target. unbind writes null into the same fields and
 * forgets the target. The two calls are used in that order and unbind is valid only once per
 * binding.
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
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class HyApprovalActivity_ViewBinding<T extends HyApprovalActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind, and this is the state unbind checks.
   */
  protected T target;

  @UiThread
  public HyApprovalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The form, buttons, scroll view and empty-data text use hy-prefixed ids, while back, title,
    // title1, back_rl, sp_content_rl and bottom_btn_ll are generic ids, so the layout must contain
    // both kinds.
    target.form_scro_layout = Utils.findRequiredViewAsType(source, R.id.hyform_scro_layout, "field 'form_scro_layout'", RelativeLayout.class);
    target.approval_yes = Utils.findRequiredViewAsType(source, R.id.hyapproval_yes, "field 'approval_yes'", Button.class);
    target.approval_no = Utils.findRequiredViewAsType(source, R.id.hyapproval_no, "field 'approval_no'", Button.class);
    target.dezfApprovalScrollview = Utils.findRequiredViewAsType(source, R.id.hyapproval_scrollview, "field 'dezfApprovalScrollview'", ScrollView.class);
    target.approval_nodata = Utils.findRequiredViewAsType(source, R.id.hyapproval_nodata, "field 'approval_nodata'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    // findRequiredViewAsType throws when the id is absent or the view cannot be cast to the class,
    // naming the field in the message.
    target.hyState = Utils.findRequiredViewAsType(source, R.id.hystate, "field 'hyState'", MyCircle.class);
    target.dezfSqr = Utils.findRequiredViewAsType(source, R.id.hysqr, "field 'dezfSqr'", TextView.class);
    // sp_content_rl is cast to RelativeLayout here, so the inflated layout must declare it with
    // that type or a subclass.
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.bottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottomBtnLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound, and none is skipped.
    target.form_scro_layout = null;
    target.approval_yes = null;
    target.approval_no = null;
    target.dezfApprovalScrollview = null;
    target.approval_nodata = null;
    target.back = null;
    target.title = null;
    target.title1 = null;
    target.backRl = null;
    target.hyState = null;
    target.dezfSqr = null;
    target.spContentRl = null;
    target.bottomBtnLl = null;

    this.target = null;
  }
}
