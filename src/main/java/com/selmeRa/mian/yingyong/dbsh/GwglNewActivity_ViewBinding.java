/*
 * Binds the views of a GwglNewActivity layout to that activity's fields and releases them again,
 * following Butter Knife's Unbinder pattern. The constructor finds each id inside the source view
 * and stores it in the matching target field. unbind clears those same fields and the stored
 * target. The constructor and unbind form one pair: unbind may run only once per binding, because
 * a second call throws.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class GwglNewActivity_ViewBinding<T extends GwglNewActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs and is null afterwards, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public GwglNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gwglState = Utils.findRequiredViewAsType(source, R.id.gwglstate, "field 'gwglState'", MyCircle.class);
    target.dezfSqr = Utils.findRequiredViewAsType(source, R.id.gwglsqr, "field 'dezfSqr'", TextView.class);
    target.gwglstateRl = Utils.findRequiredViewAsType(source, R.id.gwglstate_rl, "field 'gwglstateRl'", RelativeLayout.class);
    target.form_scro_layout = Utils.findRequiredViewAsType(source, R.id.gwglform_scro_layout, "field 'form_scro_layout'", RelativeLayout.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", LinearLayout.class);
    // fenge is bound as a plain View, so only its presence is checked, not its type.
    target.fenge = Utils.findRequiredView(source, R.id.fenge, "field 'fenge'");
    target.choosePeople = Utils.findRequiredViewAsType(source, R.id.choose_people, "field 'choosePeople'", Button.class);
    target.bottomBtnLl = Utils.findRequiredViewAsType(source, R.id.bottom_btn_ll, "field 'bottomBtnLl'", LinearLayout.class);
    target.approval_nodata = Utils.findRequiredViewAsType(source, R.id.gwglapproval_nodata, "field 'approval_nodata'", TextView.class);
    target.fktj = Utils.findRequiredViewAsType(source, R.id.fktj, "field 'fktj'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity no longer holds
    // references into the view tree.
    target.back = null;
    target.title = null;
    target.gwglState = null;
    target.dezfSqr = null;
    target.gwglstateRl = null;
    target.form_scro_layout = null;
    target.spContentRl = null;
    target.fenge = null;
    target.choosePeople = null;
    target.bottomBtnLl = null;
    target.approval_nodata = null;
    target.fktj = null;

    this.target = null;
  }
}
