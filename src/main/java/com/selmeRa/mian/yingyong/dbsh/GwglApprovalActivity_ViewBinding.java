/*
 * Fills the view fields of a GwglApprovalActivity target from a source view tree, and unbind nulls
 * them again. No click listeners are attached here, so no views are kept and unbind only clears
 * fields. A second unbind throws, because the target is null after the first.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class GwglApprovalActivity_ViewBinding<T extends GwglApprovalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GwglApprovalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Uses gwgl-prefixed ids, while several target fields keep names such as form_scro_layout and
    // dezfApprovalScrollview.
    target.form_scro_layout = Utils.findRequiredViewAsType(source, R.id.gwglform_scro_layout, "field 'form_scro_layout'", RelativeLayout.class);
    target.dezfApprovalScrollview = Utils.findRequiredViewAsType(source, R.id.gwglapproval_scrollview, "field 'dezfApprovalScrollview'", ScrollView.class);
    target.approval_nodata = Utils.findRequiredViewAsType(source, R.id.gwglapproval_nodata, "field 'approval_nodata'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.gwglState = Utils.findRequiredViewAsType(source, R.id.gwglstate, "field 'gwglState'", MyCircle.class);
    // The field dezfSqr is filled from the id gwglsqr.
    target.dezfSqr = Utils.findRequiredViewAsType(source, R.id.gwglsqr, "field 'dezfSqr'", TextView.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.bottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottomBtnLl'", LinearLayout.class);
    // fenge is bound as a plain View with no type cast, so any view type under this id is
    // accepted.
    target.fenge = Utils.findRequiredView(source, R.id.fenge, "field 'fenge'");
    // fankui is an EditText. The feedback button and container bound next are only stored; this
    // binding gives them no listener.
    target.fankui = Utils.findRequiredViewAsType(source, R.id.fankui, "field 'fankui'", EditText.class);
    target.fankuiPfBtn = Utils.findRequiredViewAsType(source, R.id.fankui_pf_btn, "field 'fankuiPfBtn'", Button.class);
    target.fankuiLl = Utils.findRequiredViewAsType(source, R.id.fankui_ll, "field 'fankuiLl'", LinearLayout.class);
    target.cbryBtn = Utils.findRequiredViewAsType(source, R.id.cbry_btn, "field 'cbryBtn'", Button.class);
    target.cbryLl = Utils.findRequiredViewAsType(source, R.id.cbry_ll, "field 'cbryLl'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.form_scro_layout = null;
    target.dezfApprovalScrollview = null;
    target.approval_nodata = null;
    target.back = null;
    target.title = null;
    target.title1 = null;
    target.backRl = null;
    target.gwglState = null;
    target.dezfSqr = null;
    target.spContentRl = null;
    target.bottomBtnLl = null;
    target.fenge = null;
    target.fankui = null;
    target.fankuiPfBtn = null;
    target.fankuiLl = null;
    target.cbryBtn = null;
    target.cbryLl = null;

    this.target = null;
  }
}
