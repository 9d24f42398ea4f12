/*
 * Reply with a success flag, a message and the url of the page to open. It is read-only, so only
 * parsing fills it.
 */
package com.selmeRa.mian.yingyong.yifasangang.bean;

/**
 * 一发三改返回：页面地址
 */
public class Yfsg_Bean {
    private boolean success;
    private String msg;
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
