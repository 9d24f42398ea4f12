/*
 * Connects the views of GzglApprovalActivity's layout to the activity's fields with ButterKnife,
 * and sends clicks on five of them to the activity's onClick. The constructor runs once with the
 * inflated layout as source, and unbind may then be called once; a second call throws. Each lookup
 * fails at binding time if the layout lacks the id or the view has another type.
 */
package com.selmeRa.module.gzhb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class GzglApprovalActivity_ViewBinding<T extends GzglApprovalActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is set to null when unbinding, which marks
   * the binding as cleared.
   */
  protected T target;

  /**
   * Holds the approval_yes view so its listener can be removed in unbind; the four fields below do
   * the same for approval_no, fankui_btn, qh_img and back_rl.
   */
  private View view2131689881;

  private View view2131689882;

  private View view2131689874;

  private View view2131689872;

  private View view2131689655;

  @UiThread
  public GzglApprovalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.formScroLayout = Utils.findRequiredViewAsType(source, R.id.form_scro_layout, "field 'formScroLayout'", RelativeLayout.class);
    // Views with a click handler are looked up as plain View, stored for unbind, then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.approval_yes, "field 'approvalYes' and method 'onClick'");
    target.approvalYes = Utils.castView(view, R.id.approval_yes, "field 'approvalYes'", Button.class);
    view2131689881 = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, then passes the
    // view to the shared onClick, which must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_no, "field 'approvalNo' and method 'onClick'");
    target.approvalNo = Utils.castView(view, R.id.approval_no, "field 'approvalNo'", Button.class);
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.approvalNodata = Utils.findRequiredViewAsType(source, R.id.approval_nodata, "field 'approvalNodata'", TextView.class);
    target.fankuiRl = Utils.findRequiredViewAsType(source, R.id.fankui_rl, "field 'fankuiRl'", RelativeLayout.class);
    target.fankui = Utils.findRequiredViewAsType(source, R.id.fankui, "field 'fankui'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fankui_btn, "field 'fankui_btn' and method 'onClick'");
    target.fankui_btn = Utils.castView(view, R.id.fankui_btn, "field 'fankui_btn'", Button.class);
    view2131689874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shuohua_btn = Utils.findRequiredViewAsType(source, R.id.shuohua_btn, "field 'shuohua_btn'", Button.class);
    view = Utils.findRequiredView(source, R.id.qh_img, "field 'qh_img' and method 'onClick'");
    target.qh_img = Utils.castView(view, R.id.qh_img, "field 'qh_img'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stop_luyin = Utils.findRequiredViewAsType(source, R.id.stop_luyin, "field 'stop_luyin'", RelativeLayout.class);
    // Here the field and the id differ: start_luyin is bound to gzhb_start_luyin, and volume below
    // to gzhb_volume_now.
    target.start_luyin = Utils.findRequiredViewAsType(source, R.id.gzhb_start_luyin, "field 'start_luyin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    view2131689655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gzglState = Utils.findRequiredViewAsType(source, R.id.gzgl_state, "field 'gzglState'", MyCircle.class);
    target.gzglSqr = Utils.findRequiredViewAsType(source, R.id.gzgl_sqr, "field 'gzglSqr'", TextView.class);
    target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.gzhb_volume_now, "field 'volume'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.title = null;
    target.formScroLayout = null;
    target.approvalYes = null;
    target.approvalNo = null;
    target.approvalNodata = null;
    target.fankuiRl = null;
    target.fankui = null;
    target.fankui_btn = null;
    target.shuohua_btn = null;
    target.qh_img = null;
    target.stop_luyin = null;
    target.start_luyin = null;
    target.backRl = null;
    target.gzglState = null;
    target.gzglSqr = null;
    target.spContentRl = null;
    target.volume = null;

    // Listeners are removed so the views no longer hold references to the activity through their
    // click callbacks.
    view2131689881.setOnClickListener(null);
    view2131689881 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689655.setOnClickListener(null);
    view2131689655 = null;

    this.target = null;
  }
}
