/*
 * Binds the fragment's create_group_ll and qz_recycler fields to views found by id in the given
 * layout, and fails with a message naming the field if either is missing or of the wrong type.
 * unbind sets both fields and its own target to null.
 */
package com.selmeRa.mian.lianxiren.fragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selmeRa.R;

public class QzNewFragment_ViewBinding<T extends QzNewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QzNewFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.create_group_ll = Utils.findRequiredViewAsType(source, R.id.create_group_ll, "field 'create_group_ll'", LinearLayout.class);

        target.qz_recycler = Utils.findRequiredViewAsType(source, R.id.qz_recycler, "field 'qz_recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null below, so a second unbind ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.create_group_ll = null;
        target.qz_recycler = null;

        this.target = null;
    }
}
