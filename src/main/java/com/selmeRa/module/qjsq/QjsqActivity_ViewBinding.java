/*
 * Binds the views of a QjsqActivity layout into the activity's fields and wires click handling,
 * then undoes both on unbind. The constructor looks up each view by id, failing at once if a
 * required view is absent, and casts it to the field's type. For six clickable views it also keeps
 * a private reference and installs a listener that forwards to the target's single onClick. unbind
 * clears every bound field, detaches those listeners and drops the target, so a second call
 * throws.
 */
package com.selmeRa.module.qjsq;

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

public class QjsqActivity_ViewBinding<T extends QjsqActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    protected T target;

    /**
     * Kept so unbind can still remove the click listeners after it has already nulled the target's
     * fields.
     */
    private View viewKssj;
    private View viewJssj;
    private View viewQjsqApply;
    private View viewBackRl;
    private View viewFjAdd;
    private View viewQjsqJsrAdd;

    @UiThread
    public QjsqActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.qjlx = Utils.findRequiredViewAsType(source, R.id.qjlx, "field 'qjlx'", Spinner.class);
        // The layout ids don't follow the field names here, so the id passed decides which view a
        // field gets. The quoted text only feeds the error message.
        target.qjts = Utils.findRequiredViewAsType(source, R.id.hysgl_hyrs, "field 'qjts'", EditText.class);
        // Found as a plain View first so the same reference can be cast into the field and also
        // given a listener. The quoted text names both in the exception thrown if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.hysgl_kssj, "field 'kssj' and method 'onClick'");
        target.kssj = Utils.castView(view, R.id.hysgl_kssj, "field 'kssj'", TextView.class);
        viewKssj = view;
        // Every clickable view forwards to the same target.onClick, so that method must tell the
        // views apart by the one passed in. The debouncing base class drops clicks that follow too
        // quickly after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hysgl_jssj, "field 'jssj' and method 'onClick'");
        target.jssj = Utils.castView(view, R.id.hysgl_jssj, "field 'jssj'", TextView.class);
        viewJssj = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.qjsy = Utils.findRequiredViewAsType(source, R.id.hysgl_hysxq, "field 'qjsy'", EditText.class);
        view = Utils.findRequiredView(source, R.id.hysgl_apply, "field 'qjsqApply' and method 'onClick'");
        target.qjsqApply = Utils.castView(view, R.id.hysgl_apply, "field 'qjsqApply'", Button.class);
        viewQjsqApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
        target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", LinearLayout.class);
        viewBackRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //部门相关
        target.departmentSpinner = Utils.findRequiredViewAsType(source, R.id.department_spinner, "field 'departmentSpinner'", Spinner.class);

        // These are different views from kssj and jssj above, which are bound to R.id.hysgl_kssj
        // and R.id.hysgl_jssj.
        target.kssj_tj = Utils.findRequiredViewAsType(source, R.id.kssj, "field 'kssj_tj'", TextView.class);
        target.jssj_tj = Utils.findRequiredViewAsType(source, R.id.jssj, "field 'jssj_tj'", TextView.class);

        //add相关
        view = Utils.findRequiredView(source, R.id.fj_add, "field 'fj_add' and method 'onClick'");
        target.fj_add = Utils.castView(view, R.id.fj_add, "field 'fj_add'", ImageView.class);
        viewFjAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qjsq_jsr_add, "field 'qjsq_jsr_add' and method 'onClick'");
        target.qjsq_jsr_add = Utils.castView(view, R.id.qjsq_jsr_add, "field 'qjsq_jsr_add'", ImageView.class);
        viewQjsqJsrAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //上传图片复用模块
        target.image_recycler = Utils.findRequiredViewAsType(source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);
        target.image_ll = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'image_ll'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call it, or the fields and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.qjlx = null;
        target.qjts = null;
        target.kssj = null;
        target.jssj = null;
        target.qjsy = null;
        target.qjsqApply = null;
        target.backRl = null;
        target.departmentSpinner = null;
        target.kssj_tj = null;
        target.jssj_tj = null;

        // add相关
        target.fj_add = null;
        target.qjsq_jsr_add = null;

        // 上传图片复用模块
        target.image_recycler = null;
        target.image_ll = null;

        // Each listener is removed before its reference is dropped, so the detached views no
        // longer hold listeners that reach the activity.
        viewKssj.setOnClickListener(null);
        viewKssj = null;
        viewJssj.setOnClickListener(null);
        viewJssj = null;
        viewQjsqApply.setOnClickListener(null);
        viewQjsqApply = null;
        viewBackRl.setOnClickListener(null);
        viewBackRl = null;
        viewFjAdd.setOnClickListener(null);
        viewFjAdd = null;
        viewQjsqJsrAdd.setOnClickListener(null);
        viewQjsqJsrAdd = null;

        this.target = null;
    }
}
