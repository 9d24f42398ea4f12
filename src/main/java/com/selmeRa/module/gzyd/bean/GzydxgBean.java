/*
 * Holds nine string fields, among them id, userId, bmid, xnid, xqid and zcid, with getters and
 * setters and no logic. Nothing here checks that any field is set or agrees with another.
 */
package com.selmeRa.module.gzyd.bean;

public class GzydxgBean {
    /**
     * Every field starts null, so a getter returns null for any value that was never set. Ids are
     * kept as text.
     */
    private String id;
    private String bt;
    private String xxnr;
    private String userId;
    private String bmid;
    private String xnid;
    private String xqid;
    private String zcid;
    private String sj;

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getXnid() {
        return xnid;
    }

    public void setXnid(String xnid) {
        this.xnid = xnid;
    }

    public String getXqid() {
        return xqid;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public String getZcid() {
        return zcid;
    }

    public void setZcid(String zcid) {
        this.zcid = zcid;
    }

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getXxnr() {
        return xxnr;
    }

    public void setXxnr(String xxnr) {
        this.xxnr = xxnr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
