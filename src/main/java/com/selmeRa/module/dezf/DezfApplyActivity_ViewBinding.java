/*
 * Connects the views of DezfApplyActivity's layout to its fields and sends clicks on five of them
 * to its onClick. The constructor looks up each id in source, casts the view to the field's type
 * and stores it on target. Clickable views are also kept here so unbind can detach their
 * listeners. unbind may run once; after it, target's view fields and this object's references are
 * all null.
 */
package com.selmeRa.module.dezf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class DezfApplyActivity_ViewBinding<T extends DezfApplyActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the click listener; target's field holds the same view.
   */
  private View fjAddView;

  private View addView;

  private View backRlView;

  private View tpscButtonView;

  private View dezfApplyView;

  /**
   * Touches views, so it must run on the main thread once the layout in source is inflated.
   */
  @UiThread
  public DezfApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent from source; castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fj_add, "field 'fj_add' and method 'onClick'");
    target.fj_add = Utils.castView(view, R.id.fj_add, "field 'fj_add'", ImageView.class);
    fjAddView = view;
    // DebouncingOnClickListener drops further clicks until the main thread handles its next
    // message, with that state shared by all such listeners, so a double tap calls target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.skdw = Utils.findRequiredViewAsType(source, R.id.dezf_ed_skdw, "field 'skdw'", EditText.class);
    target.fksy = Utils.findRequiredViewAsType(source, R.id.dezf_ed_fksy, "field 'fksy'", EditText.class);
    target.ysqk = Utils.findRequiredViewAsType(source, R.id.dezf_ed_ysqk, "field 'ysqk'", EditText.class);
    target.fkje = Utils.findRequiredViewAsType(source, R.id.dezf_ed_fkje, "field 'fkje'", EditText.class);
    // Field and id differ here: fkje_d binds dezf_ed_je, so renaming the layout id means editing
    // this id, not the field.
    target.fkje_d = Utils.findRequiredViewAsType(source, R.id.dezf_ed_je, "field 'fkje_d'", EditText.class);
    target.zfyj = Utils.findRequiredViewAsType(source, R.id.dezf_ed_zfyj, "field 'zfyj'", EditText.class);
    // Field names differ from ids: tpsc_button binds form_tpsc and image binds tpsc_image.
    view = Utils.findRequiredView(source, R.id.form_tpsc, "field 'tpsc_button' and method 'onClick'");
    target.tpsc_button = Utils.castView(view, R.id.form_tpsc, "field 'tpsc_button'", Button.class);
    tpscButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.tpsc_image, "field 'image'", ImageView.class);
    // mRadio1 to mRadio3 are CheckBox views, not RadioButtons, bound to the ids excellent, fine
    // and general.
    target.mRadio1 = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'mRadio1'", CheckBox.class);
    target.mRadio2 = Utils.findRequiredViewAsType(source, R.id.fine, "field 'mRadio2'", CheckBox.class);
    target.mRadio3 = Utils.findRequiredViewAsType(source, R.id.general, "field 'mRadio3'", CheckBox.class);
    target.folder_recycler = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'folder_recycler'", RecyclerView.class);
    target.folder_ll = Utils.findRequiredViewAsType(source, R.id.folder_ll, "field 'folder_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dezf_apply, "field 'dezf_apply' and method 'onClick'");
    target.dezf_apply = Utils.castView(view, R.id.dezf_apply, "field 'dezf_apply'", Button.class);
    dezfApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast as LinearLayout, so the target field must be LinearLayout or a supertype of it.
    target.mRadioGroup1 = Utils.findRequiredViewAsType(source, R.id.myRadioGroup, "field 'mRadioGroup1'", LinearLayout.class);
    target.fqbm = Utils.findRequiredViewAsType(source, R.id.dezf_ed_fqbm, "field 'fqbm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, any access to these fields in the activity yields null.
    target.fj_add = null;
    target.title = null;
    target.add = null;
    target.backRl = null;
    target.skdw = null;
    target.fksy = null;
    target.ysqk = null;
    target.fkje = null;
    target.fkje_d = null;
    target.zfyj = null;
    target.tpsc_button = null;
    target.image = null;
    target.mRadio1 = null;
    target.mRadio2 = null;
    target.mRadio3 = null;
    target.folder_recycler = null;
    target.folder_ll = null;
    target.dezf_apply = null;
    target.mRadioGroup1 = null;
    target.fqbm = null;

    // Each anonymous listener holds target, so removing it stops the view from keeping the
    // activity reachable.
    fjAddView.setOnClickListener(null);
    fjAddView = null;
    addView.setOnClickListener(null);
    addView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    tpscButtonView.setOnClickListener(null);
    tpscButtonView = null;
    dezfApplyView.setOnClickListener(null);
    dezfApplyView = null;

    // Cleared last so the guard above trips on any further call.
    this.target = null;
  }
}
