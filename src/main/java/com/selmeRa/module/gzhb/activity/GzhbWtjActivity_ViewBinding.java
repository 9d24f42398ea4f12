/*
 * Binds the GzhbWtjActivity layout to the activity's fields and routes four buttons to its
 * onClick. The constructor finds each view by id in the source view and casts it, throwing if a
 * view is missing or of another type. For back, bianji, tijiao and shanchu it also keeps the view
 * and sets a debouncing click listener that forwards to target.onClick. unbind reverses this once:
 * it nulls the fields, detaches the four listeners and drops target, and a second call throws.
 */
package com.selmeRa.module.gzhb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class GzhbWtjActivity_ViewBinding<T extends GzhbWtjActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * released.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View backView;
  private View bianjiView;
  private View tijiaoView;
  private View shanchuView;

  @UiThread
  public GzhbWtjActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup: find the view untyped, cast it into the field, keep it for
    // unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener passes a click on as doClick and ignores quick repeats; the
    // listener captures target, so the activity stays reachable from the view until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gzhb_hbdx = Utils.findRequiredViewAsType(source, R.id.gzhb_hbdx, "field 'gzhb_hbdx'", TextView.class);
    // These views are only displayed, so they are bound by type without listeners; gzhb_hbr reads
    // the gzhb_add_hbr id, mGridView grid_photo and upload_list gzhb_lv.
    target.gzhbTheme = Utils.findRequiredViewAsType(source, R.id.gzhb_theme, "field 'gzhbTheme'", TextView.class);
    target.gzhb_theme1 = Utils.findRequiredViewAsType(source, R.id.gzhb_theme1, "field 'gzhb_theme1'", TextView.class);
    target.gzhbContent = Utils.findRequiredViewAsType(source, R.id.gzhb_content, "field 'gzhbContent'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.gzhb_sm = Utils.findRequiredViewAsType(source, R.id.gzhb_sm, "field 'gzhb_sm'", TextView.class);
    target.gzhb_hbr = Utils.findRequiredViewAsType(source, R.id.gzhb_add_hbr, "field 'gzhb_hbr'", TextView.class);
    target.gzhb_hbbm = Utils.findRequiredViewAsType(source, R.id.gzhb_hbbm, "field 'gzhb_hbbm'", TextView.class);
    target.gzhbTvFj = Utils.findRequiredViewAsType(source, R.id.gzhb_tv_fj, "field 'gzhbTvFj'", TextView.class);
    target.gzhb_csr = Utils.findRequiredViewAsType(source, R.id.gzhb_csr, "field 'gzhb_csr'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'mGridView'", GridView.class);
    target.upload_list = Utils.findRequiredViewAsType(source, R.id.gzhb_lv, "field 'upload_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bianji, "field 'bianji' and method 'onClick'");
    target.bianji = Utils.castView(view, R.id.bianji, "field 'bianji'", Button.class);
    bianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tijiao, "field 'tijiao' and method 'onClick'");
    target.tijiao = Utils.castView(view, R.id.tijiao, "field 'tijiao'", Button.class);
    tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shanchu, "field 'shanchu' and method 'onClick'");
    target.shanchu = Utils.castView(view, R.id.shanchu, "field 'shanchu'", Button.class);
    shanchuView = view;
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
    // A null target means unbind already ran, so a repeat call fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.gzhb_hbdx = null;
    target.gzhbTheme = null;
    target.gzhb_theme1 = null;
    target.gzhbContent = null;
    target.backRl = null;
    target.gzhb_sm = null;
    target.gzhb_hbr = null;
    target.gzhb_hbbm = null;
    target.gzhbTvFj = null;
    target.gzhb_csr = null;
    target.mGridView = null;
    target.upload_list = null;
    target.bianji = null;
    target.tijiao = null;
    target.shanchu = null;

    // Listeners are detached through the saved views rather than through target's fields, which
    // were nulled just above.
    backView.setOnClickListener(null);
    backView = null;
    bianjiView.setOnClickListener(null);
    bianjiView = null;
    tijiaoView.setOnClickListener(null);
    tijiaoView = null;
    shanchuView.setOnClickListener(null);
    shanchuView = null;

    // Dropping target last lets the null check at the top detect a repeated call.
    this.target = null;
  }
}
