/*
 * Holds four strings: user id, bh, time and lx. Each has only a setter, and any field left unset
 * stays null.
 */
package com.selmeRa.module.gzrz.bean;

public class RzNoticeBean {
    private String userId;
    private String bh;
    private String time;
    private String lx;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }
}
