/*
 * Binds the views of a SpyjActivity layout and routes clicks on the back area and the tj button to
 * the activity's onClick, as a Butter Knife Unbinder. The constructor stores each found view in a
 * target field. For the two clickable views it also keeps a local reference and installs a
 * debouncing listener. unbind clears the target fields, removes both listeners through those
 * references and forgets the target. It may run only once.
 */
package com.selmeRa.mian.yingyong.dbsh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.JbExpandTabView;

public class SpyjActivity_ViewBinding<T extends SpyjActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the back_rl view.
   */
  private View backRlView;

  private View tjView;

  @UiThread
  public SpyjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both clickable lookups, since each needs the raw View for the listener and a cast
    // copy for the field.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    // findRequiredView followed by castView splits the lookup so the same view can get a click
    // listener, and the text names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to doClick,
    // and both clickable views share the one onClick in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yj = Utils.findRequiredViewAsType(source, R.id.yj, "field 'yj'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tj, "field 'tj' and method 'onClick'");
    target.tj = Utils.castView(view, R.id.tj, "field 'tj'", Button.class);
    tjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.carSpRl = Utils.findRequiredViewAsType(source, R.id.car_sp_rl, "field 'carSpRl'", RelativeLayout.class);
    target.siji_edit = Utils.findRequiredViewAsType(source, R.id.carsiji, "field 'siji_edit'", EditText.class);
    target.paihao_edit = Utils.findRequiredViewAsType(source, R.id.carpaihao, "field 'paihao_edit'", EditText.class);
    // sjld must be a JbExpandTabView in the layout, otherwise the lookup throws.
    target.sjld = Utils.findRequiredViewAsType(source, R.id.sjld, "field 'sjld'", JbExpandTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before the listeners are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.title1 = null;
    target.backRl = null;
    target.yj = null;
    target.tj = null;
    target.carSpRl = null;
    target.siji_edit = null;
    target.paihao_edit = null;
    target.sjld = null;

    // Removing the listeners stops these views from calling onClick on an activity whose fields
    // are already cleared.
    backRlView.setOnClickListener(null);
    backRlView = null;
    tjView.setOnClickListener(null);
    tjView = null;

    this.target = null;
  }
}
