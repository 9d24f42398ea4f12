/*
 * Same shape as Sngh_Bean, except that the list is named xqlist: a success flag, a message, two
 * string values and a list of SimpleBean.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.ArrayList;
import java.util.List;

public class Xq_Bean {
    private boolean success;
    private String msg;
    private String dqxqgid;
    private String dqxngid;
    /**
     * xqlist starts empty rather than null. setXqlist stores the caller's list itself, not a copy,
     * so later edits to that list show here.
     */
    private List<SimpleBean> xqlist = new ArrayList<>();

    public List<SimpleBean> getXqlist() {
        return xqlist;
    }

    public void setXqlist(List<SimpleBean> xqlist) {
        this.xqlist = xqlist;
    }

    public String getDqxngid() {
        return dqxngid;
    }

    public void setDqxngid(String dqxngid) {
        this.dqxngid = dqxngid;
    }

    public String getDqxqgid() {
        return dqxqgid;
    }

    public void setDqxqgid(String dqxqgid) {
        this.dqxqgid = dqxqgid;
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
}
