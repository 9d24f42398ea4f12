/*
 * A mutable reply holder with a success flag, a msg string and two separate lists, one of Year_M
 * entries and one of Xueqi_M entries, which both extend the same SimpleBean base.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * Reply of the planning time lists (years and terms).
 */
public class Xqyd_Bean {
    private boolean success;
    private String msg;
    /**
     * Independent of xueqilist: nothing here pairs entries across the two lists or checks that
     * their sizes match.
     */
    private List<Year_M> yearlist;
    private List<Xueqi_M> xueqilist;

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

    public List<Year_M> getYearlist() {
        return yearlist;
    }

    public void setYearlist(List<Year_M> yearlist) {
        this.yearlist = yearlist;
    }

    public List<Xueqi_M> getXueqilist() {
        return xueqilist;
    }

    public void setXueqilist(List<Xueqi_M> xueqilist) {
        this.xueqilist = xueqilist;
    }
}
