/*
 * Subclass of MaterialSpinner that adds a listener type whose callback receives MyMaterialSpinner.
 * The added method wraps the caller's listener in a library listener and forwards each selection
 * with this spinner as the view.
 */
package com.selmeRa.module.gzyd.myspinner;

import android.content.Context;
import android.util.AttributeSet;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * MaterialSpinner whose selection listener receives this spinner type (the week and part-time
 * department spinners of 工作要点).
 */
public class MyMaterialSpinner extends MaterialSpinner {

    public MyMaterialSpinner(Context context) {
        super(context);
    }

    public MyMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is an overload that takes the nested listener type. The inherited method that takes the
     * library listener stays callable.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // A null listener clears the library listener instead of wrapping null, so no selection
        // ever calls through a null reference.
        super.setOnItemSelectedListener(listener == null ? null : new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Passes this instance rather than the library's view argument, so callers get the
                // subclass type without casting.
                listener.onItemSelected(MyMaterialSpinner.this, position, id, item);
            }
        });
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MyMaterialSpinner view, int position, long id, T item);
    }
}
