/*
 * Holds one notice of the list as six strings and an int read state, all behind plain accessors
 * that check nothing.
 */
package com.selmeRa.module.tzgg.bean;

/**
 * One notice of the list: number, title, time, publisher, read state (0 unread), source
 * ("0" group, otherwise school) and the detail path.
 */
public class TzggItem_M {

    private String bh;
    private String mc;
    private String sj;
    private String fbr;
    /**
     * A primitive int, so a notice whose state is never set reads 0, the same value as unread.
     */
    private int state;
    /**
     * Unlike state, js is a String: an unset js reads null, not "0", and any text other than "0"
     * falls into the second case.
     */
    private String js;
    private String xqjzlj;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getFbr() {
        return fbr;
    }

    public void setFbr(String fbr) {
        this.fbr = fbr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public String getXqjzlj() {
        return xqjzlj;
    }

    public void setXqjzlj(String xqjzlj) {
        this.xqjzlj = xqjzlj;
    }
}
