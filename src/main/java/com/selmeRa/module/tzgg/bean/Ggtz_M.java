/*
 * Carries one notice's detail as four strings set and read through plain accessors; nothing is
 * checked, so a field never set reads back as null.
 */
package com.selmeRa.module.tzgg.bean;

/**
 * Notice detail: title, publisher, publish time and the HTML body.
 */
public class Ggtz_M {

    private String bt;
    private String fbr;
    private String fbsj;
    /**
     * Kept as the raw markup string; nothing here parses or escapes it.
     */
    private String ggnr;

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getFbr() {
        return fbr;
    }

    public void setFbr(String fbr) {
        this.fbr = fbr;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getGgnr() {
        return ggnr;
    }

    public void setGgnr(String ggnr) {
        this.ggnr = ggnr;
    }
}
