/*
 * Callback with no arguments, invoked when a button is clicked.
 */
package com.selmeRa.module.communication.tools;

public interface OnBtnClickL{
    void onBtnClick();
}
