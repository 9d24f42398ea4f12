/*
 * Holds the fields of one leave request as plain strings and lists, with no checks or conversion;
 * every getter returns the stored value as is.
 */
package com.selmeRa.module.qjsq.bean;

import com.selmeRa.module.communication.bean.Filename_M;
import com.selmeRa.module.communication.bean.TongzhiRen_M;

import java.util.ArrayList;
import java.util.List;

public class QjsqTjBean {
    /**
     * Starts as an empty list, so getNamelist stays non-null until setNamelist is called with
     * null.
     */
    private List<Filename_M> namelist = new ArrayList<>();
    private String bh;//编号
    /**
     * Unlike namelist, this starts as null, so callers must check it before iterating.
     */
    private List<TongzhiRen_M> csr;//抄送人
    private String sqr;//申请人
    private String department;//部门
    private String qjlx;//请假类型
    /**
     * The day count is kept as text. Nothing here parses it or checks it against kssj and jssj.
     */
    private String qjts;//请假天数
    /**
     * Start and end times are plain strings in whatever format the caller supplies, and their
     * order is not checked.
     */
    private String kssj;//开始时间
    private String jssj;//结束时间
    private String qjsy;//请假事由

    public List<Filename_M> getNamelist() {
        return namelist;
    }

    /**
     * Replaces the list reference; the previous list is left unchanged.
     */
    public void setNamelist(List<Filename_M> namelist) {
        this.namelist = namelist;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public List<TongzhiRen_M> getCsr() {
        return csr;
    }

    public void setCsr(List<TongzhiRen_M> csr) {
        this.csr = csr;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getQjlx() {
        return qjlx;
    }

    public void setQjlx(String qjlx) {
        this.qjlx = qjlx;
    }

    public String getQjts() {
        return qjts;
    }

    public void setQjts(String qjts) {
        this.qjts = qjts;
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

    public String getQjsy() {
        return qjsy;
    }

    public void setQjsy(String qjsy) {
        this.qjsy = qjsy;
    }
}
