/*
 * Binds the views of WeekView1Activity into its fields by id: two arrow images, a back image, two
 * titles, a date text and thirty-six text cells. No click listener is set, so unbind only has
 * fields to clear. unbind nulls each of those fields and then the target, and a second unbind
 * throws.
 */
package com.selmeRa.module.hygl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class WeekView1Activity_ViewBinding<T extends WeekView1Activity> implements Unbinder {

  /**
   * Null after unbind; the null check in unbind relies on it.
   */
  protected T target;

  @UiThread
  public WeekView1Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.image_left = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'image_left'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", ImageView.class);
    // Here back is only bound, with no click listener attached.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
    // Cells pair up by id: for odd n, textN binds "text" plus two digits plus 1, and textN+1 binds
    // the same digits plus 2, with the digits running from 06 to 23. Example: text1 and text2 take
    // text061 and text062, and text35 and text36 take text231 and text232.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text061, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text062, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text071, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text072, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text081, "field 'text5'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text082, "field 'text6'", TextView.class);
    target.text7 = Utils.findRequiredViewAsType(source, R.id.text091, "field 'text7'", TextView.class);
    target.text8 = Utils.findRequiredViewAsType(source, R.id.text092, "field 'text8'", TextView.class);
    target.text9 = Utils.findRequiredViewAsType(source, R.id.text101, "field 'text9'", TextView.class);
    target.text10 = Utils.findRequiredViewAsType(source, R.id.text102, "field 'text10'", TextView.class);
    // For odd n the digits are (n + 11) / 2, so text11 gives (11 + 11) / 2 = 11 and binds id
    // text111.
    target.text11 = Utils.findRequiredViewAsType(source, R.id.text111, "field 'text11'", TextView.class);
    target.text12 = Utils.findRequiredViewAsType(source, R.id.text112, "field 'text12'", TextView.class);
    target.text13 = Utils.findRequiredViewAsType(source, R.id.text121, "field 'text13'", TextView.class);
    target.text14 = Utils.findRequiredViewAsType(source, R.id.text122, "field 'text14'", TextView.class);
    target.text15 = Utils.findRequiredViewAsType(source, R.id.text131, "field 'text15'", TextView.class);
    target.text16 = Utils.findRequiredViewAsType(source, R.id.text132, "field 'text16'", TextView.class);
    target.text17 = Utils.findRequiredViewAsType(source, R.id.text141, "field 'text17'", TextView.class);
    target.text18 = Utils.findRequiredViewAsType(source, R.id.text142, "field 'text18'", TextView.class);
    target.text19 = Utils.findRequiredViewAsType(source, R.id.text151, "field 'text19'", TextView.class);
    target.text20 = Utils.findRequiredViewAsType(source, R.id.text152, "field 'text20'", TextView.class);
    target.text21 = Utils.findRequiredViewAsType(source, R.id.text161, "field 'text21'", TextView.class);
    target.text22 = Utils.findRequiredViewAsType(source, R.id.text162, "field 'text22'", TextView.class);
    target.text23 = Utils.findRequiredViewAsType(source, R.id.text171, "field 'text23'", TextView.class);
    target.text24 = Utils.findRequiredViewAsType(source, R.id.text172, "field 'text24'", TextView.class);
    target.text25 = Utils.findRequiredViewAsType(source, R.id.text181, "field 'text25'", TextView.class);
    target.text26 = Utils.findRequiredViewAsType(source, R.id.text182, "field 'text26'", TextView.class);
    target.text27 = Utils.findRequiredViewAsType(source, R.id.text191, "field 'text27'", TextView.class);
    target.text28 = Utils.findRequiredViewAsType(source, R.id.text192, "field 'text28'", TextView.class);
    target.text29 = Utils.findRequiredViewAsType(source, R.id.text201, "field 'text29'", TextView.class);
    // For even n the digits are n / 2 + 5, so text30 gives 20 and binds id text202.
    target.text30 = Utils.findRequiredViewAsType(source, R.id.text202, "field 'text30'", TextView.class);
    target.text31 = Utils.findRequiredViewAsType(source, R.id.text211, "field 'text31'", TextView.class);
    target.text32 = Utils.findRequiredViewAsType(source, R.id.text212, "field 'text32'", TextView.class);
    target.text33 = Utils.findRequiredViewAsType(source, R.id.text221, "field 'text33'", TextView.class);
    target.text34 = Utils.findRequiredViewAsType(source, R.id.text222, "field 'text34'", TextView.class);
    target.text35 = Utils.findRequiredViewAsType(source, R.id.text231, "field 'text35'", TextView.class);
    // Each field name stays paired with its id here, so renaming a layout id means editing the
    // matching line.
    target.text36 = Utils.findRequiredViewAsType(source, R.id.text232, "field 'text36'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so adding a binding means adding its
    // clear as well.
    target.image_left = null;
    target.image_right = null;
    target.back = null;
    target.title = null;
    target.title1 = null;
    target.text_date = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.text6 = null;
    target.text7 = null;
    target.text8 = null;
    target.text9 = null;
    target.text10 = null;
    target.text11 = null;
    target.text12 = null;
    target.text13 = null;
    target.text14 = null;
    target.text15 = null;
    target.text16 = null;
    target.text17 = null;
    target.text18 = null;
    target.text19 = null;
    target.text20 = null;
    target.text21 = null;
    target.text22 = null;
    target.text23 = null;
    target.text24 = null;
    target.text25 = null;
    target.text26 = null;
    target.text27 = null;
    target.text28 = null;
    target.text29 = null;
    target.text30 = null;
    target.text31 = null;
    target.text32 = null;
    target.text33 = null;
    target.text34 = null;
    target.text35 = null;
    target.text36 = null;

    // Cleared last so the check above rejects any later unbind.
    this.target = null;
  }
}
