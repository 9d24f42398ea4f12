/*
 * Mutable holder for one record's string values plus a list of Filename_M entries, exposed both as
 * public fields and through getters and setters. The accessors only read or replace references;
 * nothing is copied or validated, so two holders given the same list share it.
 */
package com.selmeRa.module.gzhb.bean;

import com.selmeRa.module.bean.Filename_M;

import java.util.ArrayList;
import java.util.List;

public class Gzhb_M {
     private String bh;
     /**
      * Only bh and namelist are private; every other field is public, so code can change them
      * directly without going through the setters.
      */
     public String fsbc;
     /**
      * Starts as an empty ArrayList, so getNamelist returns a usable list until setNamelist is
      * given null; the getter hands out the live list, so a caller that adds to it changes this
      * object.
      */
     private List<Filename_M> namelist = new ArrayList<Filename_M>();
     public String hbzt;
     public String hbdxxm;
     public String hbdxid;
     public String hbrxm;
     public String hbrid;
     public String sm;
     public String hbbmid;
     public String csrid;
     public String csrxm;
     public String hbnr;
     public String saas;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFsbc() {
        return fsbc;
    }

    public void setFsbc(String fsbc) {
        this.fsbc = fsbc;
    }

    public List<Filename_M> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<Filename_M> namelist) {
        this.namelist = namelist;
    }

    public String getHbzt() {
        return hbzt;
    }

    public void setHbzt(String hbzt) {
        this.hbzt = hbzt;
    }

    public String getHbdxxm() {
        return hbdxxm;
    }

    public void setHbdxxm(String hbdxxm) {
        this.hbdxxm = hbdxxm;
    }

    public String getHbdxid() {
        return hbdxid;
    }

    public void setHbdxid(String hbdxid) {
        this.hbdxid = hbdxid;
    }

    public String getHbrxm() {
        return hbrxm;
    }

    public void setHbrxm(String hbrxm) {
        this.hbrxm = hbrxm;
    }

    public String getHbrid() {
        return hbrid;
    }

    public void setHbrid(String hbrid) {
        this.hbrid = hbrid;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getHbbmid() {
        return hbbmid;
    }

    public void setHbbmid(String hbbmid) {
        this.hbbmid = hbbmid;
    }

    public String getCsrid() {
        return csrid;
    }

    public void setCsrid(String csrid) {
        this.csrid = csrid;
    }

    public String getCsrxm() {
        return csrxm;
    }

    public void setCsrxm(String csrxm) {
        this.csrxm = csrxm;
    }

    public String getHbnr() {
        return hbnr;
    }

    public void setHbnr(String hbnr) {
        this.hbnr = hbnr;
    }

    public String getSaas() {
        return saas;
    }

    public void setSaas(String saas) {
        this.saas = saas;
    }
}
