/*
 * Collects the xn, xq, zc, bh, userId and bm strings for a search through six setters. There are
 * no getters, so nothing in this class returns the values.
 */
package com.selmeRa.module.gzyd.bean;

public class GzydSearchBean {
    private String xn;
    private String xq;
    private String zc;
    private String bh;
    private String userId;
    private String bm;

    public void setXn(String xn) {
        this.xn = xn;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }
}
