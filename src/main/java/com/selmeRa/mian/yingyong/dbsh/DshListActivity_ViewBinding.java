/*
 * Fills DshListActivity's search_center_rl and search_iv from the source view tree and nulls both
 * on unbind. After unbind the target is null, and a second unbind throws IllegalStateException.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class DshListActivity_ViewBinding<T extends DshListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DshListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must exist in the source with matching types, or binding fails with an error naming
    // the field.
    target.search_center_rl = Utils.findRequiredViewAsType(source, R.id.search_center_rl, "field 'search_center_rl'", RelativeLayout.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_center_rl = null;
    target.search_iv = null;

    this.target = null;
  }
}
