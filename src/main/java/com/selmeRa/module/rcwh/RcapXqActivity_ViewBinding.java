/*
 * Wires the views of an RcapXqActivity layout into the activity's fields and sends clicks on three
 * of them to the activity's onClick. unbind undoes all of this. The constructor must run on the UI
 * thread after the layout exists under source, because each lookup is required and throws if its
 * view is missing or is of another type. The three clickable views are also kept in this class so
 * that unbind can detach their listeners. unbind may run only once: it nulls target, and a second
 * call throws.
 */
package com.selmeRa.module.rcwh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class RcapXqActivity_ViewBinding<T extends RcapXqActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View view2131689656;

  /**
   * Kept only so that unbind can remove the click listener from the btnYuyin view.
   */
  private View view2131690502;

  /**
   * Kept only so that unbind can remove the listener from the btn_send view, which has no field on
   * the target.
   */
  private View view2131690507;

  @UiThread
  public RcapXqActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689656 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", EditText.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", EditText.class);
    target.renyuan = Utils.findRequiredViewAsType(source, R.id.renyuan, "field 'renyuan'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.state_iv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'state_iv'", ImageView.class);
    target.yanqi_ll = Utils.findRequiredViewAsType(source, R.id.yanqi_ll, "field 'yanqi_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_yuyin, "field 'btnYuyin' and method 'onClick'");
    target.btnYuyin = Utils.castView(view, R.id.btn_yuyin, "field 'btnYuyin'", ImageView.class);
    view2131690502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnRcd = Utils.findRequiredViewAsType(source, R.id.btn_rcd, "field 'btnRcd'", TextView.class);
    target.btnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btnBottom'", RelativeLayout.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume_now, "field 'volume'", ImageView.class);
    target.start_luyin = Utils.findRequiredViewAsType(source, R.id.start_luyin, "field 'start_luyin'", LinearLayout.class);
    target.stop_luyin = Utils.findRequiredViewAsType(source, R.id.stop_luyin, "field 'stop_luyin'", RelativeLayout.class);
    target.rcChatPopup = Utils.findRequiredViewAsType(source, R.id.rcChat_popup, "field 'rcChatPopup'", LinearLayout.class);
    target.sessionListview = Utils.findRequiredViewAsType(source, R.id.session_listview, "field 'sessionListview'", ListView.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
    // This view is looked up only for its click. It gets no field on the target, so this class
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view2131690507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any unbind after the target was released, fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.biaoti = null;
    target.department = null;
    target.renyuan = null;
    target.content = null;
    target.state_iv = null;
    target.yanqi_ll = null;
    target.btnYuyin = null;
    target.btnRcd = null;
    target.btnBottom = null;
    target.volume = null;
    target.start_luyin = null;
    target.stop_luyin = null;
    target.rcChatPopup = null;
    target.sessionListview = null;
    target.etSendmessage = null;

    // Removing the listeners stops the views from holding the anonymous listener classes, which
    // capture target.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131690502.setOnClickListener(null);
    view2131690502 = null;
    view2131690507.setOnClickListener(null);
    view2131690507 = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
