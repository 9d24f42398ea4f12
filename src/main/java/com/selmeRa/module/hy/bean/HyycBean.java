/*
 * Serializable holder of nine strings, every one filled by a setter, while getters read seven of
 * them. hybh and userId have setters only, so code holding the bean can write them but can read
 * them back only through serialization or reflection.
 */
package com.selmeRa.module.hy.bean;

import java.io.Serializable;

/**
 * All fields are Strings, so default Java serialization writes every one, including the two that
 * have no getter.
 */
public class HyycBean implements Serializable {
    private String hybh;
    private String bh;
    private String userId;
    private String theme;
    private String ycdd;
    private String kssj;
    private String jssj;
    private String ycnr;
    private String state;

    public String getBh() {
        return bh;
    }

    public String getTheme() {
        return theme;
    }

    public String getYcdd() {
        return ycdd;
    }

    public String getKssj() {
        return kssj;
    }

    public String getJssj() {
        return jssj;
    }

    public String getYcnr() {
        return ycnr;
    }

    public String getState() {
        return state;
    }

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setYcdd(String ycdd) {
        this.ycdd = ycdd;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setYcnr(String ycnr) {
        this.ycnr = ycnr;
    }

    public void setState(String state) {
        this.state = state;
    }
}
