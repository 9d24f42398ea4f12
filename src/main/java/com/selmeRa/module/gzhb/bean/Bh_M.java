package com.selmeRa.module.gzhb.bean;

/**
 * Request carrying a record number and the user id, sent as JSON.
 */
public class Bh_M {
    private String bh;
    private String userid;

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
