/*
 * Binds BxsqActivity's view fields to views found by id in a source view tree, and clears them
 * again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id
 * is missing or the view cannot be cast to the requested class. unbind sets every bound field back
 * to null and then drops the target. A second unbind therefore throws IllegalStateException.
 */
package com.selmeRa.module.wyfq.bxgl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class BxsqActivity_ViewBinding<T extends BxsqActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public BxsqActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when a lookup fails.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.choosepic = Utils.findRequiredViewAsType(source, R.id.choose_picture_bxsq, "field 'choosepic'", TextView.class);
    target.grid_photo = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'grid_photo'", GridView.class);
    target.linear_photo = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linear_photo'", LinearLayout.class);
    // The class passed to each lookup must be assignable to the field it fills; this one is looked
    // up as a TextView, unlike the EditText fields that follow.
    target.mBxrxmEt = Utils.findRequiredViewAsType(source, R.id.bxrxm_et, "field 'mBxrxmEt'", TextView.class);
    target.mLxdhEt = Utils.findRequiredViewAsType(source, R.id.lxdh_et, "field 'mLxdhEt'", EditText.class);
    target.mBxwzEt = Utils.findRequiredViewAsType(source, R.id.bxwz_et, "field 'mBxwzEt'", EditText.class);
    target.mBxyyEt = Utils.findRequiredViewAsType(source, R.id.bxyy_et, "field 'mBxyyEt'", EditText.class);
    target.mXxsmEt = Utils.findRequiredViewAsType(source, R.id.xxsm_et, "field 'mXxsmEt'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.tjButton = Utils.findRequiredViewAsType(source, R.id.button_search_text, "field 'tjButton'", Button.class);
    target.qkPictureBxsq = Utils.findRequiredViewAsType(source, R.id.qk_picture_bxsq, "field 'qkPictureBxsq'", TextView.class);
    target.bxyy_et_num = Utils.findRequiredViewAsType(source, R.id.bxyy_et_num, "field 'bxyy_et_num'", TextView.class);
    target.bxwz_et_num = Utils.findRequiredViewAsType(source, R.id.bxwz_et_num, "field 'bxwz_et_num'", TextView.class);
    target.xxsm_et_num = Utils.findRequiredViewAsType(source, R.id.xxsm_et_num, "field 'xxsm_et_num'", TextView.class);
    target.fj_add = Utils.findRequiredViewAsType(source, R.id.fj_add, "field 'fj_add'", ImageView.class);
    target.people_add = Utils.findRequiredViewAsType(source, R.id.people_add, "field 'people_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise clear a target that no longer
    // exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTitle1 = null;
    target.choosepic = null;
    target.grid_photo = null;
    target.linear_photo = null;
    target.mBxrxmEt = null;
    target.mLxdhEt = null;
    target.mBxwzEt = null;
    target.mBxyyEt = null;
    target.mXxsmEt = null;
    target.mBack = null;
    target.tjButton = null;
    target.qkPictureBxsq = null;
    target.bxyy_et_num = null;
    target.bxwz_et_num = null;
    target.xxsm_et_num = null;
    target.fj_add = null;
    target.people_add = null;

    // Dropping the reference makes any further unbind call fail the check above.
    this.target = null;
  }
}
