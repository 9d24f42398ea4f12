/*
 * Attaches LxrFragment's two view fields: the constructor looks up the expandable list and the
 * no-data text in the source view and assigns them to the target. unbind sets both fields and the
 * stored target to null.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class LxrFragment_ViewBinding<T extends LxrFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LxrFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a view is missing or has the
        // wrong type.
        target.expandlistview = Utils.findRequiredViewAsType(source, R.id.expandlistview_, "field 'expandlistview'", ExpandableListView.class);
        target.txl_nodate = Utils.findRequiredViewAsType(source, R.id.txl_nodate, "field 'txl_nodate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.expandlistview = null;
        target.txl_nodate = null;

        this.target = null;
    }
}
