/*
 * Mutable holder of nine string fields, each with a getter and setter. It shares bh, bt, dd, time,
 * content, zt and cyry with Rcwh_M, has no yq, and adds ycsj and userId.
 */
package com.selmeRa.module.rcwh.bean;

public class Rcwh_xg_tj {

    private String bh;
    private String bt;
    private String dd;
    /**
     * Both time and ycsj are plain text; no code here checks their format or whether one comes
     * before the other.
     */
    private String time;
    private String ycsj;
    private String content;
    private String zt;
    private String cyry;
    /**
     * userId is the one field that ties the record to a user, since Rcwh_M has none.
     */
    private String userId;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getYcsj() {
        return ycsj;
    }

    public void setYcsj(String ycsj) {
        this.ycsj = ycsj;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCyry() {
        return cyry;
    }

    public void setCyry(String cyry) {
        this.cyry = cyry;
    }
}
