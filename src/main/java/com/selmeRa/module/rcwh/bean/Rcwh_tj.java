package com.selmeRa.module.rcwh.bean;

/**
 * Request of the rcwhxztj action (new schedule entry): user, title, time, place, people and content.
 */
public class Rcwh_tj {

    private String userId;
    private String bt;
    private String sj;
    private String dd;
    private String ry;
    private String nr;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public void setRy(String ry) {
        this.ry = ry;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }
}
