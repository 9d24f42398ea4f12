/*
 * Holds a set of request values, every one a String, including dates, times and counts, so nothing
 * is parsed or validated here and callers convert as needed. All fields except dmtsb are public
 * and also have getter and setter pairs, so they can be used either directly or through the
 * accessors. dmtsb is private and can be reached only through getDmtsb and setDmtsb. Nothing links
 * the start time, end time and count, so any combination, including null, can be stored.
 */
package com.selmeRa.module.hygl.bean;

public class Hysq {
    public String hyzt;//会议主题
    public String hysqr;
    public String hysqrid;
    public String sqrszbm;
    public String lxdh;//联系电话
    /**
     * A count held as text, so both "12" and "abc" are accepted; callers needing a number must
     * parse it and handle NumberFormatException.
     */
    public String hyrs;//会议人数
    public String hyrq;//会议日期
    public String fzr;
    public String fzrid;
    public String hybh;//会议申请编号
    /**
     * No format is enforced, and the start time is not checked against jssj, so an end time
     * earlier than the start is stored as given.
     */
    public String kssj;//开始时间
    public String jssj;//结束时间
    public String hysxq;//会议室详情
    public String hysbz;
    public String hysbh;

    /**
     * These accessors come before the field's declaration, which Java allows because methods can
     * refer to fields declared anywhere in the class.
     */
    public String getDmtsb() {
        return dmtsb;
    }

    public void setDmtsb(String dmtsb) {
        this.dmtsb = dmtsb;
    }

    /**
     * Private unlike the other fields, so outside code reaches it only through the two accessors
     * above.
     */
    private String dmtsb;

    public String getHyzt() {
        return hyzt;
    }

    public void setHyzt(String hyzt) {
        this.hyzt = hyzt;
    }

    public String getHysqr() {
        return hysqr;
    }

    public void setHysqr(String hysqr) {
        this.hysqr = hysqr;
    }

    public String getHysqrid() {
        return hysqrid;
    }

    public void setHysqrid(String hysqrid) {
        this.hysqrid = hysqrid;
    }

    public String getSqrszbm() {
        return sqrszbm;
    }

    public void setSqrszbm(String sqrszbm) {
        this.sqrszbm = sqrszbm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getHyrs() {
        return hyrs;
    }

    public void setHyrs(String hyrs) {
        this.hyrs = hyrs;
    }

    public String getHyrq() {
        return hyrq;
    }

    public void setHyrq(String hyrq) {
        this.hyrq = hyrq;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getFzrid() {
        return fzrid;
    }

    public void setFzrid(String fzrid) {
        this.fzrid = fzrid;
    }

    public String getHybh() {
        return hybh;
    }

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public String getKssj() {
        return kssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getHysxq() {
        return hysxq;
    }

    public void setHysxq(String hysxq) {
        this.hysxq = hysxq;
    }

    public String getHysbz() {
        return hysbz;
    }

    public void setHysbz(String hysbz) {
        this.hysbz = hysbz;
    }

    public String getHysbh() {
        return hysbh;
    }

    public void setHysbh(String hysbh) {
        this.hysbh = hysbh;
    }


}
