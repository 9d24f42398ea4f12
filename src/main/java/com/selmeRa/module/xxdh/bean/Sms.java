/*
 * One chat message: session and message ids, content, an optional url, timestamps and two int
 * flags. FirstGetDataConnection builds one per element of a reply's itemlist array and sets eight
 * of the thirteen fields; the rest stay at their defaults unless other code sets them.
 */
package com.selmeRa.module.xxdh.bean;

public class Sms {
    private String tximage;
    private String qzid;
    private String lxr;
    private String isdrhh;
    private String url;
    private String hhid;
    private String recordtime;
    /**
     * Defaults to 1 from the constructor; FirstGetDataConnection overwrites it with the reply's
     * sms_type, which is 0 in its built-in reply.
     */
    private int type;
    private String xxid;
    private String stime;
    /**
     * FirstGetDataConnection reads this with JSONObject.getInt, so a quoted digit string such as
     * "0" is also accepted and stored as 0.
     */
    private int isComMsg;
    private String content;
    private String userid;

    /**
     * Gives type 1 and isComMsg 0 explicitly; stime and content would be null by default anyway.
     * Every other String field stays null until set.
     */
    public Sms() {
        this.stime = null;
        this.isComMsg = 0;
        this.content = null;
        this.type = 1;
    }

    public String getTximage() {
        return this.tximage;
    }

    public void setTximage(String tximage) {
        this.tximage = tximage;
    }

    public String getQzid() {
        return this.qzid;
    }

    public void setQzid(String qzid) {
        this.qzid = qzid;
    }

    public String getLxr() {
        return this.lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getIsdrhh() {
        return this.isdrhh;
    }

    public void setIsdrhh(String isdrhh) {
        this.isdrhh = isdrhh;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getHhid() {
        return this.hhid;
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public String getRecordtime() {
        return this.recordtime;
    }

    public void setRecordtime(String recordtime) {
        this.recordtime = recordtime;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getXxid() {
        return this.xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getStime() {
        return this.stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getIsComMsg() {
        return this.isComMsg;
    }

    public void setIsComMsg(int isComMsg) {
        this.isComMsg = isComMsg;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
