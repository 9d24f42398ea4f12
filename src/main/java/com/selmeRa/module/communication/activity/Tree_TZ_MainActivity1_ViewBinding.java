/*
 * Binds the twelve views of the Tree_TZ_MainActivity1 layout to that activity's fields and
 * releases them again. The constructor fills each field from the source view and throws if an id
 * is missing or has the wrong view class. unbind nulls the same twelve fields and then the target,
 * so it can be called only once per binding.
 */
package com.selmeRa.module.communication.activity;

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
import butterknife.internal.Utils;

import com.selmeRa.R;

public class Tree_TZ_MainActivity1_ViewBinding<T extends Tree_TZ_MainActivity1> implements Unbinder {
  protected T target;

  /**
   * Must be called on the UI thread once the layout is inside source, and before the activity uses
   * any of these fields.
   */
  @UiThread
  public Tree_TZ_MainActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.spinner_ll = Utils.findRequiredViewAsType(source, R.id.spinner_ll, "field 'spinner_ll'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.lable1_ll = Utils.findRequiredViewAsType(source, R.id.lable1_ll, "field 'lable1_ll'", LinearLayout.class);
    target.lable2_ll = Utils.findRequiredViewAsType(source, R.id.lable2_ll, "field 'lable2_ll'", LinearLayout.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable2, "field 'lable2'", TextView.class);
    target.xian1 = Utils.findRequiredViewAsType(source, R.id.xian1, "field 'xian1'", TextView.class);
    target.xian2 = Utils.findRequiredViewAsType(source, R.id.xian2, "field 'xian2'", TextView.class);
    // search is filled from the id xiaoxi_search and recyclerView from tree_lv, so these two field
    // names do not follow their ids.
    target.search = Utils.findRequiredViewAsType(source, R.id.xiaoxi_search, "field 'search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tree_lv, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Overrides must call super. Afterwards the activity's view fields are null, and the target
   * check turns a second call into an IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.spinner_ll = null;
    target.spinner = null;
    target.btn = null;
    target.lable1_ll = null;
    target.lable2_ll = null;
    target.lable1 = null;
    target.lable2 = null;
    target.xian1 = null;
    target.xian2 = null;
    target.search = null;
    target.recyclerView = null;

    this.target = null;
  }
}
