/*
 * Plain data holder with eight string fields, each with a getter and setter. RcwhListConnection
 * gets a list of these from Rcwh_Bean.getItems after Gson fills them, matching JSON keys to field
 * names.
 */
package com.selmeRa.module.rcwh.bean;

public class Rcwh_M {

    private String bh;
    private String bt;
    /**
     * Time is kept as display text, not a parsed date, so nothing here checks its format.
     */
    private String time;
    private String content;
    private String dd;
    private String cyry;
    private String zt;
    /**
     * yq may be an empty string; the canned list data holds either an empty value or a date-time
     * text.
     */
    private String yq;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getCyry() {
        return cyry;
    }

    public void setCyry(String cyry) {
        this.cyry = cyry;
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

    public String getYq() {
        return yq;
    }

    public void setYq(String yq) {
        this.yq = yq;
    }
}
