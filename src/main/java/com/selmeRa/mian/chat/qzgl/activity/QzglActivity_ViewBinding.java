/*
 * Binds the views of a QzglActivity layout into the activity's fields, in the ButterKnife Unbinder
 * style, and clears them again. The constructor looks up ten view IDs in the source view and
 * assigns each one to the matching field of the target. unbind later sets those same fields to
 * null and drops the target. The two methods must change together whenever a view is added or
 * removed.
 */
package com.selmeRa.mian.chat.qzgl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class QzglActivity_ViewBinding<T extends QzglActivity> implements Unbinder {
  /**
   * Held only until unbind runs; its being null is what marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public QzglActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an error naming the field if the ID is missing from
    // the layout or the view is not of the given class, so the layout and the field types must
    // agree.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.addpeople = Utils.findRequiredViewAsType(source, R.id.addpeople, "field 'addpeople'", ImageView.class);
    target.jianpeople = Utils.findRequiredViewAsType(source, R.id.jianpeople, "field 'jianpeople'", ImageView.class);
    target.qzid = Utils.findRequiredViewAsType(source, R.id.qzid, "field 'qzid'", TextView.class);
    target.qzmc = Utils.findRequiredViewAsType(source, R.id.qzmc, "field 'qzmc'", TextView.class);
    target.qzgg = Utils.findRequiredViewAsType(source, R.id.qzgg, "field 'qzgg'", TextView.class);
    target.lookmore = Utils.findRequiredViewAsType(source, R.id.lookmore, "field 'lookmore'", TextView.class);
    target.jsqz = Utils.findRequiredViewAsType(source, R.id.jsqz, "field 'jsqz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.recycle = null;
    target.addpeople = null;
    target.jianpeople = null;
    target.qzid = null;
    target.qzmc = null;
    target.qzgg = null;
    target.lookmore = null;
    target.jsqz = null;

    this.target = null;
  }
}
