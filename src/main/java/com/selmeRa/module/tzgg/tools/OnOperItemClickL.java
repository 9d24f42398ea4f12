/*
 * Callback for an item click, given the adapter view, clicked view, position and id.
 */
package com.selmeRa.module.tzgg.tools;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
