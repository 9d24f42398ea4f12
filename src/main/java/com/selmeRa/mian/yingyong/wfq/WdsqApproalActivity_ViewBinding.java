/*
 * Binds the views of a WdsqApproalActivity layout to that activity's fields, and later clears
 * them. The constructor looks up fourteen ids in the given source view and stores each typed view
 * in the matching target field. unbind sets the same fourteen fields to null and then drops the
 * held target, so each binding can be cleared only once.
 */
package com.selmeRa.mian.yingyong.wfq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.MyCircle;

public class WdsqApproalActivity_ViewBinding<T extends WdsqApproalActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; a null value here marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public WdsqApproalActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup: if source lacks the id, or the view has another type, the call throws
        // an exception naming the quoted field. So a layout change that removes or retypes one of
        // these ids breaks the screen at bind time.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.formScroLayout = Utils.findRequiredViewAsType(source, R.id.form_scro_layout, "field 'formScroLayout'", RelativeLayout.class);
        target.approvalYes = Utils.findRequiredViewAsType(source, R.id.approval_yes, "field 'approvalYes'", Button.class);
        target.approvalNo = Utils.findRequiredViewAsType(source, R.id.approval_no, "field 'approvalNo'", Button.class);
        target.approvalScrollview = Utils.findRequiredViewAsType(source, R.id.approval_scrollview, "field 'approvalScrollview'", ScrollView.class);
        target.approvalNodata = Utils.findRequiredViewAsType(source, R.id.approval_nodata, "field 'approvalNodata'", TextView.class);
        target.fankui = Utils.findRequiredViewAsType(source, R.id.fankui, "field 'fankui'", EditText.class);
        target.fankuiRl = Utils.findRequiredViewAsType(source, R.id.fankui_rl, "field 'fankuiRl'", RelativeLayout.class);
        target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", LinearLayout.class);
        target.gzglState = Utils.findRequiredViewAsType(source, R.id.gzgl_state, "field 'gzglState'", MyCircle.class);
        target.gzglSqr = Utils.findRequiredViewAsType(source, R.id.gzgl_sqr, "field 'gzglSqr'", TextView.class);
        target.spContentRl = Utils.findRequiredViewAsType(source, R.id.sp_content_rl, "field 'spContentRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local first, so the null check and all the clearing below act on
        // the same reference.
        T target = this.target;
        // A second unbind call lands here, because the last step below nulls this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.title = null;
        target.title1 = null;
        target.formScroLayout = null;
        target.approvalYes = null;
        target.approvalNo = null;
        target.approvalScrollview = null;
        target.approvalNodata = null;
        target.fankui = null;
        target.fankuiRl = null;
        target.backRl = null;
        target.gzglState = null;
        target.gzglSqr = null;
        target.spContentRl = null;

        // Cleared last, after every view field, so the binding keeps no reference to the activity.
        this.target = null;
    }
}
