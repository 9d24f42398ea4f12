/*
 * Callback passing an int code and a text content together.
 */
package com.selmeRa.module.communication.tools;

public interface OnStateListener {
    void onState(int hdxx,String content);
}
