/*
 * Binds ten views of GzydFragment to its fields. The constructor looks up each view by id in
 * source and assigns it to the target, and unbind later sets those fields and the stored target
 * back to null. Utils.findRequiredViewAsType fails with an exception when a view is missing or has
 * another type, so the layout must contain all ten ids.
 */
package com.selmeRa.module.gzyd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.selmeRa.R;
import com.selmeRa.module.gzyd.myspinner.MyMaterialSpinner;

public class GzydFragment_ViewBinding<T extends GzydFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public GzydFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.gzydgl_webview = Utils.findRequiredViewAsType(source, R.id.gzydgl_webview, "field 'gzydgl_webview'", WebView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.new_spinner1, "field 'spinner1'", MaterialSpinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.new_spinner2, "field 'spinner2'", MaterialSpinner.class);
    // spinner3 and spinner_jzbm are looked up as MyMaterialSpinner, so the layout must use that
    // class for these two ids.
    target.spinner3 = Utils.findRequiredViewAsType(source, R.id.new_spinner3, "field 'spinner3'", MyMaterialSpinner.class);
    target.spinner4 = Utils.findRequiredViewAsType(source, R.id.new_spinner4, "field 'spinner4'", MaterialSpinner.class);
    target.notext = Utils.findRequiredViewAsType(source, R.id.notext, "field 'notext'", TextView.class);
    target.root3 = Utils.findRequiredViewAsType(source, R.id.root3, "field 'root3'", RelativeLayout.class);
    target.spinner_jzbm = Utils.findRequiredViewAsType(source, R.id.jzbm, "field 'spinner_jzbm'", MyMaterialSpinner.class);
    target.gzydcx_btn = Utils.findRequiredViewAsType(source, R.id.gzydcx_btn, "field 'gzydcx_btn'", Button.class);
    target.spinner_ll = Utils.findRequiredViewAsType(source, R.id.spinner_ll, "field 'spinner_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gzydgl_webview = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.spinner3 = null;
    target.spinner4 = null;
    target.notext = null;
    target.root3 = null;
    target.spinner_jzbm = null;
    target.gzydcx_btn = null;
    target.spinner_ll = null;

    // Clearing the target releases the fragment and makes any later unbind throw.
    this.target = null;
  }
}
