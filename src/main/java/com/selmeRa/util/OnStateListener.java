package com.selmeRa.util;

/**
 * The meaning of code is left to each caller. msg may be empty.
 */
public interface OnStateListener {
    /**
     * 设置状态
     *
     * @param code 状态码
     * @param msg  消息：可为空
     */
    public void onState(int code, String msg);
}
