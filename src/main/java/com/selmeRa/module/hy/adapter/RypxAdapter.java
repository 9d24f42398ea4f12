package com.selmeRa.module.hy.adapter;

import android.view.View;

/**
 * The row-click callback of the participant order screen.
 */
public class RypxAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
