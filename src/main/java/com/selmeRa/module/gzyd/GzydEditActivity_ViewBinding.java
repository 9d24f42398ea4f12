/*
 * Connects GzydEditActivity's annotated view fields to views found under a source view, and routes
 * clicks on back_rl and btn to the activity's onClick. unbind reverses all of this. Each lookup
 * goes through Utils.findRequired..., which throws when a view is absent or of the wrong type.
 * Both listeners are DebouncingOnClickListener instances, which ignore rapid repeat clicks. unbind
 * works once; a second call throws IllegalStateException.
 */
package com.selmeRa.module.gzyd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class GzydEditActivity_ViewBinding<T extends GzydEditActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back_rl view so unbind can detach its listener.
   */
  private View view2131689655;

  /**
   * Holds the btn view so unbind can detach its listener.
   */
  private View view2131689659;

  @UiThread
  public GzydEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gzydXn = Utils.findRequiredViewAsType(source, R.id.gzyd_xn, "field 'gzydXn'", TextView.class);
    target.gzydXq = Utils.findRequiredViewAsType(source, R.id.gzyd_xq, "field 'gzydXq'", TextView.class);
    target.gzydZc = Utils.findRequiredViewAsType(source, R.id.gzyd_zc, "field 'gzydZc'", TextView.class);
    target.gzydTime = Utils.findRequiredViewAsType(source, R.id.gzyd_time, "field 'gzydTime'", TextView.class);
    target.gzydBt = Utils.findRequiredViewAsType(source, R.id.gzyd_bt, "field 'gzydBt'", EditText.class);
    target.webEditScrollview = Utils.findRequiredViewAsType(source, R.id.web_edit_scrollview, "field 'webEditScrollview'", HorizontalScrollView.class);
    target.timeType = Utils.findRequiredViewAsType(source, R.id.time_type, "field 'timeType'", TextView.class);
    // Each clickable view is looked up once, cast into the field, remembered for unbind, and given
    // a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    view2131689659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gzydXn = null;
    target.gzydXq = null;
    target.gzydZc = null;
    target.gzydTime = null;
    target.gzydBt = null;
    target.webEditScrollview = null;
    target.timeType = null;
    target.backRl = null;
    target.btn = null;

    // Clearing the listeners stops the views from calling into the activity after unbinding.
    view2131689655.setOnClickListener(null);
    view2131689655 = null;
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
  }
}
