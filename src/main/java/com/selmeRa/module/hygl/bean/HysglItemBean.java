/*
 * Holds three string fields, hysbh, hysmc and rnrs, through plain getters and setters, with no
 * parsing or checks. It implements Serializable, so instances can be written by Java
 * serialization.
 */
package com.selmeRa.module.hygl.bean;

import java.io.Serializable;

/**
 * 会议管理列表的javabean类
 */
public class HysglItemBean implements Serializable {
    private String hysbh;//会议室编号
    private String hysmc;//会议室名称
    private String rnrs;//容纳人数

    public String getRnrs() {
        return rnrs;
    }

    public void setRnrs(String rnrs) {
        this.rnrs = rnrs;
    }

    public String getHysbh() {
        return hysbh;
    }

    public void setHysbh(String hysbh) {
        this.hysbh = hysbh;
    }

    public String getHysmc() {
        return hysmc;
    }

    public void setHysmc(String hysmc) {
        this.hysmc = hysmc;
    }
}
