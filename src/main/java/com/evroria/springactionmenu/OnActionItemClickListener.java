/*
 * Receives an item click by position and title, and each animation end.
 */
package com.evroria.springactionmenu;

public interface OnActionItemClickListener {
    void onItemClick(int position, String title);

    void onAnimationEnd(boolean isShow);
}
