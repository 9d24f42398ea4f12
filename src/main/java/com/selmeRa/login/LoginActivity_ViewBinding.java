/*
 * Binds LoginActivity's annotated fields and click handler to the inflated layout. The constructor
 * looks up each required view by id and stores it in the target's field. For the three clickable
 * rows it also keeps the view and installs a DebouncingOnClickListener that forwards to
 * target.onClick. unbind reverses this by nulling the fields, removing the listeners and clearing
 * target, so it can succeed only once.
 */
package com.selmeRa.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners after
   * the target's fields are nulled.
   */
  private View view2131690125;

  private View view2131690128;

  private View view2131690131;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.loginEdtUsername = Utils.findRequiredViewAsType(source, R.id.login_edt_username, "field 'loginEdtUsername'", EditText.class);
    target.loginEdtPwd = Utils.findRequiredViewAsType(source, R.id.login_edt_pwd, "field 'loginEdtPwd'", EditText.class);
    target.loginRememberPassword = Utils.findRequiredViewAsType(source, R.id.login_rememberPassword, "field 'loginRememberPassword'", CheckBox.class);
    target.loginAutoLogin = Utils.findRequiredViewAsType(source, R.id.login_AutoLogin, "field 'loginAutoLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.main3_left, "field 'main3Left' and method 'onClick'");
    target.main3Left = Utils.castView(view, R.id.main3_left, "field 'main3Left'", RelativeLayout.class);
    view2131690125 = view;
    // DebouncingOnClickListener ignores a tap that comes right after another, so a quick double
    // tap on the login button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main3_right, "field 'main3Right' and method 'onClick'");
    target.main3Right = Utils.castView(view, R.id.main3_right, "field 'main3Right'", RelativeLayout.class);
    view2131690128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_img_logbtn, "field 'loginImgLogbtn' and method 'onClick'");
    target.loginImgLogbtn = Utils.castView(view, R.id.login_img_logbtn, "field 'loginImgLogbtn'", Button.class);
    view2131690131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bbh = Utils.findRequiredViewAsType(source, R.id.bbh, "field 'bbh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginEdtUsername = null;
    target.loginEdtPwd = null;
    target.loginRememberPassword = null;
    target.loginAutoLogin = null;
    target.main3Left = null;
    target.main3Right = null;
    target.loginImgLogbtn = null;
    target.bbh = null;

    view2131690125.setOnClickListener(null);
    view2131690125 = null;
    view2131690128.setOnClickListener(null);
    view2131690128 = null;
    view2131690131.setOnClickListener(null);
    view2131690131 = null;

    this.target = null;
  }
}
