/*
 * Wires the views of a GzhbAddActivity layout into the activity's fields and clears them again.
 * The constructor looks up each view by resource id in the given source view and casts it to the
 * field's type. unbind then nulls every field and the binding's own target reference, so it can
 * succeed only once.
 */
package com.selmeRa.module.gzhb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class GzhbAddActivity_ViewBinding<T extends GzhbAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GzhbAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is of another type,
    // and the quoted text names the field in the error. Some field-to-id pairs differ: gzhb_hbr
    // comes from gzhb_add_hbr, hbnrSend from btn3 and hbnrSave from baocun.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gzhbTheme = Utils.findRequiredViewAsType(source, R.id.gzhb_theme, "field 'gzhbTheme'", EditText.class);
    target.gzhbContent = Utils.findRequiredViewAsType(source, R.id.gzhb_content, "field 'gzhbContent'", EditText.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.gzhb_sm = Utils.findRequiredViewAsType(source, R.id.gzhb_sm, "field 'gzhb_sm'", CheckBox.class);
    target.gzhb_hbr = Utils.findRequiredViewAsType(source, R.id.gzhb_add_hbr, "field 'gzhb_hbr'", TextView.class);
    target.gzhb_hbbm = Utils.findRequiredViewAsType(source, R.id.gzhb_hbbm, "field 'gzhb_hbbm'", Spinner.class);
    target.hbnrSend = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'hbnrSend'", Button.class);
    target.hbnrSave = Utils.findRequiredViewAsType(source, R.id.baocun, "field 'hbnrSave'", Button.class);
    target.gzhb_hbdx_add = Utils.findRequiredViewAsType(source, R.id.gzhb_hbdx_add, "field 'gzhb_hbdx_add'", ImageView.class);
    target.gzhb_csr_add = Utils.findRequiredViewAsType(source, R.id.gzhb_csr_add, "field 'gzhb_csr_add'", ImageView.class);
    target.fj_add = Utils.findRequiredViewAsType(source, R.id.fj_add, "field 'fj_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.gzhbTheme = null;
    target.gzhbContent = null;
    target.backRl = null;
    target.gzhb_sm = null;
    target.gzhb_hbr = null;
    target.gzhb_hbbm = null;
    target.hbnrSend = null;
    target.hbnrSave = null;
    target.gzhb_hbdx_add = null;
    target.gzhb_csr_add = null;
    target.fj_add = null;

    // Clearing target last marks the binding as used, which is what the null check above relies
    // on.
    this.target = null;
  }
}
