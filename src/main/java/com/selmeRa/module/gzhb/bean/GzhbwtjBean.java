/*
 * Serializable carrier for a success flag and message together with string values and two FjBean
 * lists, each reachable through getters and setters. Java serialization of an instance also writes
 * both lists and their elements, so it succeeds only if those elements can themselves be
 * serialized.
 */
package com.selmeRa.module.gzhb.bean;

import com.selmeRa.module.bean.FjBean;

import java.io.Serializable;
import java.util.List;

public class GzhbwtjBean implements Serializable {

    /**
     * Read through isSuccess rather than getSuccess, the JavaBeans form for boolean properties.
     */
    private boolean success;
    private String msg;
    private String csr;
    private String name;
    private String hbdx;
    private String theme;
    private String issm;
    private String department;
    private String hbnr;
    private String hbdxid;
    /**
     * hbrid, hbbmid and csrid are public while the other fields are private, so these three can be
     * assigned directly as well as through their setters.
     */
    public String hbrid;
    public String hbbmid;
    public String csrid;
    /**
     * Both lists start null and nothing here creates them, so a caller must check for null before
     * iterating either one.
     */
    private List<FjBean> namelist;//文件名称数组
    private List<FjBean> namelist1;
    public String getHbdxid() {
        return hbdxid;
    }

    public void setHbdxid(String hbdxid) {
        this.hbdxid = hbdxid;
    }

    public String getHbrid() {
        return hbrid;
    }

    public void setHbrid(String hbrid) {
        this.hbrid = hbrid;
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

    public List<FjBean> getNamelist1() {
        return namelist1;
    }

    public void setNamelist1(List<FjBean> namelist1) {
        this.namelist1 = namelist1;
    }

    public String getCsr() {
        return csr;
    }

    public void setCsr(String csr) {
        this.csr = csr;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHbdx() {
        return hbdx;
    }

    public void setHbdx(String hbdx) {
        this.hbdx = hbdx;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getIssm() {
        return issm;
    }

    public void setIssm(String issm) {
        this.issm = issm;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHbnr() {
        return hbnr;
    }

    public void setHbnr(String hbnr) {
        this.hbnr = hbnr;
    }

    public List<FjBean> getNamelist() {
        return namelist;
    }

    public void setNamelist(List<FjBean> namelist) {
        this.namelist = namelist;
    }

}
