/*
 * Holds one record of string identifiers and image references together with two integer counters,
 * and inherits whatever behaviour SerializableJson gives its subclasses. Every accessor reads or
 * writes its field directly, with no checks or conversion. A String field that was never set reads
 * as null, and an int field reads as 0.
 */
package com.selmeRa.mian.xiaoxi.bean;

import com.selmeRa.util.push.xmpp.SerializableJson;

public class HhidBean extends SerializableJson {
    private String xxid;
    private String hhid;
    private String lxrid;
    private String userid;
    /**
     * isdrhh and issession are stored as String, not boolean, and no value is checked or
     * normalised here. Any yes/no meaning has to be worked out by whoever reads them.
     */
    private String isdrhh;
    private String issession;
    /**
     * index and pagenumber are primitives, so they can never be absent: an object on which they
     * were never set reports 0 for both, just as if 0 had been set.
     */
    private int index;
    private int pagenumber;
    private String tximage;
    private String mytximage;

    public String getMytximage() {
        return mytximage;
    }

    public void setMytximage(String mytximage) {
        this.mytximage = mytximage;
    }

    public String getTximage() {
        return tximage;
    }

    public void setTximage(String tximage) {
        this.tximage = tximage;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIssession() {
        return issession;
    }

    public void setIssession(String issession) {
        this.issession = issession;
    }

    public String getIsdrhh() {
        return isdrhh;
    }

    public void setIsdrhh(String isdrhh) {
        this.isdrhh = isdrhh;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getXxid() {
        return xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getHhid() {
        return hhid;
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public String getLxrid() {
        return lxrid;
    }

    public void setLxrid(String lxrid) {
        this.lxrid = lxrid;
    }

    public int getPagenumber() {
        return pagenumber;
    }

    public void setPagenumber(int pagenumber) {
        this.pagenumber = pagenumber;
    }
}
