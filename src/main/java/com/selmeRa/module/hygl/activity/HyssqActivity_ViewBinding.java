/*
 * Binds the views of HyssqActivity's form into the activity's fields and routes clicks on four of
 * them to its onClick. The constructor, marked for the UI thread, resolves each view in the given
 * source by id and fails if a view is missing or of the wrong type. For the back, hyssq_fzrphone,
 * save and submit views it also stores the view, so that the listener can be detached later.
 * unbind reverses this: it nulls every field it set, clears the four listeners and drops the
 * target, after which a second unbind throws.
 */
package com.selmeRa.module.hygl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class HyssqActivity_ViewBinding<T extends HyssqActivity> implements Unbinder {

  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These four fields keep the views that received click listeners, so unbind can remove the
   * listeners without looking the views up again.
   */
  private View view2131689656;

  private View view2131690069;

  private View view2131690070;

  private View view2131690071;

  @UiThread
  public HyssqActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the string
    // names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView then checks that the view is an ImageView and throws with a similar description if
    // it is not.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131689656 = view;
    // DebouncingOnClickListener ignores further clicks until a posted task re-enables it, so a
    // quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, so the activity must
        // tell them apart by the view it receives.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for views that need no
    // listener.
    target.hyrq_ll = Utils.findRequiredViewAsType(source, R.id.hyrq_ll, "field 'hyrq_ll'", LinearLayout.class);
    target.kssj_ll = Utils.findRequiredViewAsType(source, R.id.kssj_ll, "field 'kssj_ll'", LinearLayout.class);
    target.jssj_ll = Utils.findRequiredViewAsType(source, R.id.jssj_ll, "field 'jssj_ll'", LinearLayout.class);
    target.image_hyrq = Utils.findRequiredViewAsType(source, R.id.image_hyrq, "field 'image_hyrq'", ImageView.class);
    target.image_jssj = Utils.findRequiredViewAsType(source, R.id.image_jssj, "field 'image_jssj'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.hyssqHyzt = Utils.findRequiredViewAsType(source, R.id.hyssq_hyzt, "field 'hyssqHyzt'", EditText.class);
    target.hyssqSqr = Utils.findRequiredViewAsType(source, R.id.hyssq_sqr, "field 'hyssqSqr'", EditText.class);
    target.hyssq_szbmnew = Utils.findRequiredViewAsType(source, R.id.hyssq_szbmnew, "field 'hyssq_szbmnew'", EditText.class);
    target.hyssqLxdh = Utils.findRequiredViewAsType(source, R.id.hyssq_lxdh, "field 'hyssqLxdh'", EditText.class);
    target.hyssqHyrs = Utils.findRequiredViewAsType(source, R.id.hyssq_hyrs, "field 'hyssqHyrs'", EditText.class);
    target.hysglHyrq = Utils.findRequiredViewAsType(source, R.id.hysgl_hyrq, "field 'hysglHyrq'", EditText.class);
    target.hyssqFzr = Utils.findRequiredViewAsType(source, R.id.hyssq_fzr, "field 'hyssqFzr'", EditText.class);
    // Bound as a TextView, so the layout element must be a TextView or a subclass of it, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.hyssq_fzrphone, "field 'hyssq_fzrphone' and method 'onClick'");
    target.hyssq_fzrphone = Utils.castView(view, R.id.hyssq_fzrphone, "field 'hyssq_fzrphone'", TextView.class);
    view2131690069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hysglKssj = Utils.findRequiredViewAsType(source, R.id.hysgl_kssj, "field 'hysglKssj'", TextView.class);
    target.hysglJssj = Utils.findRequiredViewAsType(source, R.id.hysgl_jssj, "field 'hysglJssj'", TextView.class);
    target.hyssqHysxq = Utils.findRequiredViewAsType(source, R.id.hyssq_hysxq, "field 'hyssqHysxq'", EditText.class);
    target.hyssqHysbz = Utils.findRequiredViewAsType(source, R.id.hyssq_hysbz, "field 'hyssqHysbz'", EditText.class);
    target.hyssqHysbzNew = Utils.findRequiredViewAsType(source, R.id.hyssq_hysbz_new, "field 'hyssqHysbzNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hyssq_save, "field 'hyssqSave' and method 'onClick'");
    target.hyssqSave = Utils.castView(view, R.id.hyssq_save, "field 'hyssqSave'", Button.class);
    view2131690070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hyssq_submit, "field 'hyssqSubmit' and method 'onClick'");
    target.hyssqSubmit = Utils.castView(view, R.id.hyssq_submit, "field 'hyssqSubmit'", Button.class);
    view2131690071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.departmentSpinner = Utils.findRequiredViewAsType(source, R.id.department_spinner, "field 'departmentSpinner'", Spinner.class);
    target.department_ll = Utils.findRequiredViewAsType(source, R.id.department_ll, "field 'department_ll'", LinearLayout.class);
    target.ll_sqr = Utils.findRequiredViewAsType(source, R.id.ll_sqr, "field 'll_sqr'", LinearLayout.class);
    target.ll_lxdh = Utils.findRequiredViewAsType(source, R.id.ll_lxdh, "field 'll_lxdh'", LinearLayout.class);
    target.bz_ll = Utils.findRequiredViewAsType(source, R.id.bz_ll, "field 'bz_ll'", LinearLayout.class);
    target.bz_ll_new = Utils.findRequiredViewAsType(source, R.id.bz_ll_new, "field 'bz_ll_new'", LinearLayout.class);
    target.recycler_dmt = Utils.findRequiredViewAsType(source, R.id.recycler_dmt, "field 'recycler_dmt'", RecyclerView.class);
    target.dmtsb_ll = Utils.findRequiredViewAsType(source, R.id.dmtsb_ll, "field 'dmtsb_ll'", LinearLayout.class);
    target.tvDmtsb = Utils.findRequiredViewAsType(source, R.id.tv_dmtsb, "field 'tvDmtsb'", EditText.class);
    target.departmentLlnew = Utils.findRequiredViewAsType(source, R.id.department_llnew, "field 'departmentLlnew'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws here instead of failing later
    // on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity with no references to its old views.
    target.back = null;
    target.hyrq_ll = null;
    target.kssj_ll = null;
    target.jssj_ll = null;
    target.image_hyrq = null;
    target.image_jssj = null;
    target.title = null;
    target.title1 = null;
    target.hyssqHyzt = null;
    target.hyssqSqr = null;
    target.hyssq_szbmnew = null;
    target.hyssqLxdh = null;
    target.hyssqHyrs = null;
    target.hysglHyrq = null;
    target.hyssqFzr = null;
    target.hyssq_fzrphone = null;
    target.hysglKssj = null;
    target.hysglJssj = null;
    target.hyssqHysxq = null;
    target.hyssqHysbz = null;
    target.hyssqHysbzNew = null;
    target.hyssqSave = null;
    target.hyssqSubmit = null;
    target.departmentSpinner = null;
    target.department_ll = null;
    target.ll_sqr = null;
    target.ll_lxdh = null;
    target.bz_ll = null;
    target.bz_ll_new = null;
    target.recycler_dmt = null;
    target.dmtsb_ll = null;
    target.tvDmtsb = null;
    target.departmentLlnew = null;

    // Listeners are removed before the stored views are dropped because each listener captures
    // target and would keep it reachable through the view.
    view2131689656.setOnClickListener(null);
    view2131689656 = null;
    view2131690069.setOnClickListener(null);
    view2131690069 = null;
    view2131690070.setOnClickListener(null);
    view2131690070 = null;
    view2131690071.setOnClickListener(null);
    view2131690071 = null;

    // Set last so that any later unbind hits the null check above.
    this.target = null;
  }
}
