/*
 * Looks up each view the TongxunnrActivity screen needs inside a source view and stores it in the
 * matching activity field, then clears those fields on request. The constructor and unbind work as
 * a pair on one target. The constructor fills twenty-three fields. unbind nulls the same
 * twenty-three fields and then drops the target, so a second unbind fails instead of running
 * again.
 */
package com.selmeRa.module.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.selmeRa.R;

public class TongxunnrActivity_ViewBinding<T extends TongxunnrActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread after the activity's layout has been inflated into source. Every
   * lookup is required: an id that is missing, or whose view is not of the requested class, makes
   * the call throw with the quoted field name in the message.
   */
  @UiThread
  public TongxunnrActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.addtongzhiEdit = Utils.findRequiredViewAsType(source, R.id.addtongzhi_edit, "field 'addtongzhiEdit'", EditText.class);
    target.addtongzhiTabLayout = Utils.findRequiredViewAsType(source, R.id.addtongzhi_tabLayout, "field 'addtongzhiTabLayout'", TabLayout.class);
    target.addtongzhiFram = Utils.findRequiredViewAsType(source, R.id.addtongzhi_fram, "field 'addtongzhiFram'", FrameLayout.class);
    target.addtongzhiTextYuyinbackground = Utils.findRequiredViewAsType(source, R.id.addtongzhi_text_yuyinbackground, "field 'addtongzhiTextYuyinbackground'", TextView.class);
    target.addtongzhiRecordbg = Utils.findRequiredViewAsType(source, R.id.addtongzhi_recordbg, "field 'addtongzhiRecordbg'", LinearLayout.class);
    target.sendTitle = Utils.findRequiredViewAsType(source, R.id.send_title, "field 'sendTitle'", EditText.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.timeJishiqi = Utils.findRequiredViewAsType(source, R.id.time_jishiqi, "field 'timeJishiqi'", Chronometer.class);
    // The field Content is bound to the id _content, so here the field name and the id differ.
    target.Content = Utils.findRequiredViewAsType(source, R.id._content, "field 'Content'", LinearLayout.class);
    target.bottenLl = Utils.findRequiredViewAsType(source, R.id.botten_ll, "field 'bottenLl'", LinearLayout.class);
    target.recordShow = Utils.findRequiredViewAsType(source, R.id.record_show, "field 'recordShow'", TextView.class);
    target.sendTvFj = Utils.findRequiredViewAsType(source, R.id.send_tv_fj, "field 'sendTvFj'", TextView.class);
    target.textvoice = Utils.findRequiredViewAsType(source, R.id.text_voice, "field 'textvoice'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.fujian = Utils.findRequiredViewAsType(source, R.id.fujian, "field 'fujian'", LinearLayout.class);
    target.tzTpqk = Utils.findRequiredViewAsType(source, R.id.tz_tpqk, "field 'tzTpqk'", TextView.class);
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_photo, "field 'gridPhoto'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.backRl = null;
    target.img = null;
    target.btn = null;
    target.btn2 = null;
    target.addtongzhiEdit = null;
    target.addtongzhiTabLayout = null;
    target.addtongzhiFram = null;
    target.addtongzhiTextYuyinbackground = null;
    target.addtongzhiRecordbg = null;
    target.sendTitle = null;
    target.voicLine = null;
    target.timeJishiqi = null;
    target.Content = null;
    target.bottenLl = null;
    target.recordShow = null;
    target.sendTvFj = null;
    target.textvoice = null;
    target.lv = null;
    target.fujian = null;
    target.tzTpqk = null;
    target.gridPhoto = null;

    // Dropping the target last frees the activity and arms the check above for any later call.
    this.target = null;
  }
}
