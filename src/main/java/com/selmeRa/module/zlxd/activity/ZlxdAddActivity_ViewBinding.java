/*
 * Binds the views of a ZlxdAddActivity layout to fields on that activity and sends clicks on seven
 * of them to the activity's single onClick method. The constructor looks up each id under the
 * source root, casts the view to the field's declared widget type and stores it on target. For
 * each clickable view it also keeps the uncast View in a private field of this binding. unbind
 * undoes this and must run after the constructor and only once: it nulls all 22 target fields,
 * detaches the seven listeners through the kept views and clears target, so a second call throws.
 */
package com.selmeRa.module.zlxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.selmeRa.R;

/**
 * The type parameter lets a subclass of ZlxdAddActivity reuse this binding, because every access
 * goes through target's fields and its onClick method.
 */
public class ZlxdAddActivity_ViewBinding<T extends ZlxdAddActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; unbind checks it to reject a repeated call.
   */
  protected T target;

  /**
   * Holds the same view as target.zlxdTheme, but is owned by this binding, so unbind can still
   * clear its listener after target's field has been nulled; the other six View fields work the
   * same way.
   */
  private View zlxdThemeView;

  private View backRlView;

  private View playerView;

  private View zlxdJsrAddView;

  private View fjAddView;

  private View zldxFsView;

  private View zlxdSaveView;

  @UiThread
  public ZlxdAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast for target and saved for unbind before
    // the next lookup overwrites it.
    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zlxd_theme, "field 'zlxdTheme' and method 'onClick'");
    target.zlxdTheme = Utils.castView(view, R.id.zlxd_theme, "field 'zlxdTheme'", EditText.class);
    zlxdThemeView = view;
    // All seven listeners call the same target.onClick, so the activity must tell the views apart
    // by the view it is passed, for example by its id. The debouncing base class drops repeat
    // clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zlxdContent = Utils.findRequiredViewAsType(source, R.id.zlxd_content, "field 'zlxdContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
    backRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast, so unbind needs no saved
    // reference for them.
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    target.time_jishiqi = Utils.findRequiredViewAsType(source, R.id.time_jishiqi, "field 'time_jishiqi'", Chronometer.class);
    target.addtongzhiTextYuyinbackground = Utils.findRequiredViewAsType(source, R.id.addtongzhi_text_yuyinbackground, "field 'addtongzhiTextYuyinbackground'", TextView.class);
    view = Utils.findRequiredView(source, R.id.player, "field 'player' and method 'onClick'");
    target.player = Utils.castView(view, R.id.player, "field 'player'", TextView.class);
    playerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addtongzhiRecordbg = Utils.findRequiredViewAsType(source, R.id.addtongzhi_recordbg, "field 'addtongzhiRecordbg'", LinearLayout.class);
    target.bottenLl = Utils.findRequiredViewAsType(source, R.id.botten_ll, "field 'bottenLl'", LinearLayout.class);
    target.textvoice = Utils.findRequiredViewAsType(source, R.id.text_voice, "field 'textvoice'", TextView.class);
    target.zlxdThemeIsshow = Utils.findRequiredViewAsType(source, R.id.zlxd_theme_isshow, "field 'zlxdThemeIsshow'", Switch.class);
    target.addtongzhiTabLayout = Utils.findRequiredViewAsType(source, R.id.addtongzhi_tabLayout, "field 'addtongzhiTabLayout'", TabLayout.class);
    target.addtongzhiFram = Utils.findRequiredViewAsType(source, R.id.addtongzhi_fram, "field 'addtongzhiFram'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.zlxd_jsr_add, "field 'zlxd_jsr_add' and method 'onClick'");
    target.zlxd_jsr_add = Utils.castView(view, R.id.zlxd_jsr_add, "field 'zlxd_jsr_add'", ImageView.class);
    zlxdJsrAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fj_add, "field 'fj_add' and method 'onClick'");
    target.fj_add = Utils.castView(view, R.id.fj_add, "field 'fj_add'", ImageView.class);
    fjAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.folder_recycler = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'folder_recycler'", RecyclerView.class);
    target.folder_ll = Utils.findRequiredViewAsType(source, R.id.folder_ll, "field 'folder_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zldx_fs, "field 'zldx_fs' and method 'onClick'");
    target.zldx_fs = Utils.castView(view, R.id.zldx_fs, "field 'zldx_fs'", Button.class);
    zldxFsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zlxd_save, "field 'zlxd_save' and method 'onClick'");
    target.zlxd_save = Utils.castView(view, R.id.zlxd_save, "field 'zlxd_save'", Button.class);
    zlxdSaveView = view;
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
    // Copied into a local so the check and the nulling below use one reference, even though
    // this.target is cleared only at the end.
    T target = this.target;
    // Fails fast on a second call, because the first call ends by setting this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views, so any later use of
    // them fails with a NullPointerException instead of touching a stale view.
    target.back = null;
    target.title = null;
    target.zlxdTheme = null;
    target.zlxdContent = null;
    target.backRl = null;
    target.btn2 = null;
    target.voicLine = null;
    target.time_jishiqi = null;
    target.addtongzhiTextYuyinbackground = null;
    target.player = null;
    target.addtongzhiRecordbg = null;
    target.bottenLl = null;
    target.textvoice = null;
    target.zlxdThemeIsshow = null;
    target.addtongzhiTabLayout = null;
    target.addtongzhiFram = null;
    target.zlxd_jsr_add = null;
    target.fj_add = null;
    target.folder_recycler = null;
    target.folder_ll = null;
    target.zldx_fs = null;
    target.zlxd_save = null;

    // Each anonymous listener captures target, so while a listener is still set, a view that is
    // referenced elsewhere keeps the activity reachable. The saved fields are used here because
    // target's copies are already null.
    zlxdThemeView.setOnClickListener(null);
    zlxdThemeView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    playerView.setOnClickListener(null);
    playerView = null;
    zlxdJsrAddView.setOnClickListener(null);
    zlxdJsrAddView = null;
    fjAddView.setOnClickListener(null);
    fjAddView = null;
    zldxFsView.setOnClickListener(null);
    zldxFsView = null;
    zlxdSaveView.setOnClickListener(null);
    zlxdSaveView = null;

    // Cleared last, so the guard above trips only after a complete unbind.
    this.target = null;
  }
}
