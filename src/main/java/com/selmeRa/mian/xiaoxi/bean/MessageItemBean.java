/*
 * Describes one row of the conversation list that Message_Connection parses with Gson from the
 * items array of the reply. Gson fills fields by reflection using their names, so each field name
 * must match a JSON key exactly. If a field is renamed, it silently stays at its default value.
 */
package com.selmeRa.mian.xiaoxi.bean;

public class MessageItemBean {
    /**
     * type is not among the keys in Message_Connection's fixed reply, so every item parsed from
     * that reply keeps type at 0.
     */
    private int type;
    private String lxr;
    private String lxrid;
    private String lastcontent;
    private String lasttime;
    private String messId;
    /**
     * isdrdh is an int, but the reply sends it quoted, as "0" or "1". Gson's int reading accepts a
     * quoted number. An item without this key, such as the first one in the fixed reply, keeps 0.
     */
    private int isdrdh;
    private int wdts;// 未读条数
    /**
     * lxrcount is text rather than a number. In the fixed reply it is either an empty string or a
     * value in parentheses, for example "(9)" next to an lxr that lists nine comma-separated
     * names.
     */
    private String lxrcount;
    private String tximage;

    public String getTximage() {
        return tximage;
    }

    public void setTximage(String tximage) {
        this.tximage = tximage;
    }

    public String getLxrcount() {
        return lxrcount;
    }

    public void setLxrcount(String lxrcount) {
        this.lxrcount = lxrcount;
    }

    public int getIsdrdh() {
        return isdrdh;
    }

    public void setIsdrdh(int isdrdh) {
        this.isdrdh = isdrdh;
    }

    public int getWdts() {
        return wdts;
    }

    public void setWdts(int wdts) {
        this.wdts = wdts;
    }

    public String getMessId() {
        return messId;
    }

    public void setMessId(String messId) {
        this.messId = messId;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLastcontent() {
        return lastcontent;
    }

    public void setLastcontent(String lastcontent) {
        this.lastcontent = lastcontent;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getLxrid() {
        return lxrid;
    }

    public void setLxrid(String lxrid) {
        this.lxrid = lxrid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
