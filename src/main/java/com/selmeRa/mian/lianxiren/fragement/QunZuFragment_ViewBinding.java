/*
 * Fills QunZuFragment's two @BindView fields from the inflated view, and unbind sets both fields
 * back to null.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;
import com.selmeRa.view.NestedExpandaleListView;

public class QunZuFragment_ViewBinding<T extends QunZuFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QunZuFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
        // view is of another type.
        target.create_group_ll = Utils.findRequiredViewAsType(source, R.id.create_group_ll, "field 'create_group_ll'", LinearLayout.class);
        target.expandlistview = Utils.findRequiredViewAsType(source, R.id.expandlistview_, "field 'expandlistview'", NestedExpandaleListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.create_group_ll = null;
        target.expandlistview = null;

        this.target = null;
    }
}
