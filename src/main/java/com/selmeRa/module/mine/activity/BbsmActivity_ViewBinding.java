/*
 * Connects BbsmActivity's annotated fields to views under a given root view and routes clicks on
 * back_rl to the activity's onClick. The constructor runs on the UI thread and looks up each view
 * by id and type, so a missing view or wrong type fails at bind time with a message naming the
 * field. unbind later nulls each bound field and detaches the click listener, and it may be called
 * only once.
 */
package com.selmeRa.module.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class BbsmActivity_ViewBinding<T extends BbsmActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on back_rl.
   */
  private View backRlView;

  @UiThread
  public BbsmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    // back_rl is looked up once and used both for the field and for the click handler, which is
    // why the error text names both.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    // The debouncing wrapper filters out clicks that follow another too closely, so one burst of
    // taps does not call onClick, and with it finish, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are looked up the same way; each must exist in the layout with the
    // stated type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.versionTitle = Utils.findRequiredViewAsType(source, R.id.version_title, "field 'versionTitle'", TextView.class);
    target.versionFirst = Utils.findRequiredViewAsType(source, R.id.version_first, "field 'versionFirst'", TextView.class);
    target.versionSecond = Utils.findRequiredViewAsType(source, R.id.version_second, "field 'versionSecond'", TextView.class);
    target.versionThird = Utils.findRequiredViewAsType(source, R.id.version_third, "field 'versionThird'", TextView.class);
    target.versionForth = Utils.findRequiredViewAsType(source, R.id.version_forth, "field 'versionForth'", TextView.class);
    target.versionFifth = Utils.findRequiredViewAsType(source, R.id.version_fifth, "field 'versionFifth'", TextView.class);
    target.versionSixth = Utils.findRequiredViewAsType(source, R.id.version_sixth, "field 'versionSixth'", TextView.class);
    target.versionSeventh = Utils.findRequiredViewAsType(source, R.id.version_seventh, "field 'versionSeventh'", TextView.class);
    target.versionWebview = Utils.findRequiredViewAsType(source, R.id.version_webview, "field 'versionWebview'", WebView.class);
    target.llbb = Utils.findRequiredViewAsType(source, R.id.llbb_tv, "field 'llbb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.title1 = null;
    target.backRl = null;
    target.img = null;
    target.btn = null;
    target.btn2 = null;
    target.versionTitle = null;
    target.versionFirst = null;
    target.versionSecond = null;
    target.versionThird = null;
    target.versionForth = null;
    target.versionFifth = null;
    target.versionSixth = null;
    target.versionSeventh = null;
    target.versionWebview = null;
    target.llbb = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which captures
    // the target activity.
    backRlView.setOnClickListener(null);
    backRlView = null;

    // Nulling target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
