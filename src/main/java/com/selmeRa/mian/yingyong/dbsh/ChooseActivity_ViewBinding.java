/*
 * Binds ChooseActivity's thirteen layout views to its fields by id, and unbind() clears them once.
 * No click listeners are set here; ChooseActivity attaches its own in doBusiness and intView, so
 * unbind() only nulls fields.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class ChooseActivity_ViewBinding<T extends ChooseActivity> implements Unbinder {
  /**
   * Null after unbind(), which is what the check at the start of unbind() tests.
   */
  protected T target;

  @UiThread
  public ChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the screen is bound if the id is missing under source or has a
    // different view type. Layout changes must keep these ids and types.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cbxx = Utils.findRequiredViewAsType(source, R.id.cbxx, "field 'cbxx'", TextView.class);
    target.xxqk = Utils.findRequiredViewAsType(source, R.id.xxqk, "field 'xxqk'", TextView.class);
    target.cbry = Utils.findRequiredViewAsType(source, R.id.cbry, "field 'cbry'", TextView.class);
    target.cbqk = Utils.findRequiredViewAsType(source, R.id.cbqk, "field 'cbqk'", TextView.class);
    target.csry = Utils.findRequiredViewAsType(source, R.id.csry, "field 'csry'", TextView.class);
    target.csqk = Utils.findRequiredViewAsType(source, R.id.csqk, "field 'csqk'", TextView.class);
    target.tj = Utils.findRequiredViewAsType(source, R.id.tj, "field 'tj'", Button.class);
    target.csry_id = Utils.findRequiredViewAsType(source, R.id.csry_id, "field 'csry_id'", TextView.class);
    target.cbry_id = Utils.findRequiredViewAsType(source, R.id.cbry_id, "field 'cbry_id'", TextView.class);
    target.cbxx_line = Utils.findRequiredViewAsType(source, R.id.cbxx_line, "field 'cbxx_line'", LinearLayout.class);
    target.csry_line = Utils.findRequiredViewAsType(source, R.id.csry_line, "field 'csry_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.cbxx = null;
    target.xxqk = null;
    target.cbry = null;
    target.cbqk = null;
    target.csry = null;
    target.csqk = null;
    target.tj = null;
    target.csry_id = null;
    target.cbry_id = null;
    target.cbxx_line = null;
    target.csry_line = null;

    // Clearing target last makes every later unbind() call throw.
    this.target = null;
  }
}
