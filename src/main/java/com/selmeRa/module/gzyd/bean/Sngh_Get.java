/*
 * Gathers userId, bm_id, xn, xq and zc as strings for a request, each through its own getter and
 * setter, with no checks on the values.
 */
package com.selmeRa.module.gzyd.bean;

/**
 * Request key of a planning detail or sub-list: user, department, school year, term and week ids.
 */
public class Sngh_Get {
    /**
     * All five fields start as null. A caller that skips a setter leaves that key null rather than
     * empty.
     */
    private String userId;
    private String bm_id;
    private String xn;
    private String xq;
    private String zc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The value is returned unchanged, so an empty string and null stay distinct.
     */
    public String getBm_id() {
        return bm_id;
    }

    public void setBm_id(String bm_id) {
        this.bm_id = bm_id;
    }

    public String getXn() {
        return xn;
    }

    public void setXn(String xn) {
        this.xn = xn;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getZc() {
        return zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }
}
