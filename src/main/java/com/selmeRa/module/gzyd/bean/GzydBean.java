/*
 * Plain data holder with a success flag, a message, three string values and four lists of
 * SimpleBean, with getters and setters and no other logic. Because it implements Serializable, it
 * can go through Java serialization as long as SimpleBean can too.
 */
package com.selmeRa.module.gzyd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GzydBean implements Serializable {
    /**
     * msg starts null and success starts false, so an instance that was never filled reads as
     * unsuccessful with no message.
     */
    private String msg=null;
    private boolean success;
    private String dqxqgid;

    private String realdqzc;
    private String dqxngid;
    /**
     * Each list starts as an empty ArrayList, so its getter returns an empty list rather than null
     * unless a setter is given null.
     */
    private List<SimpleBean> xnlist = new ArrayList<>();
    private List<SimpleBean> xqlist = new ArrayList<>();
    private List<SimpleBean> zclist = new ArrayList<>();
    private List<SimpleBean> lxlist = new ArrayList<>();

    public String getDqxqgid() {
        return dqxqgid;
    }

    public void setDqxqgid(String dqxqgid) {
        this.dqxqgid = dqxqgid;
    }

    public String getRealdqzc() {
        return realdqzc;
    }

    public void setRealdqzc(String realdqzc) {
        this.realdqzc = realdqzc;
    }

    public String getDqxngid() {
        return dqxngid;
    }

    public void setDqxngid(String dqxngid) {
        this.dqxngid = dqxngid;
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

    public List<SimpleBean> getXnlist() {
        return xnlist;
    }

    /**
     * The setters store the given list itself, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setXnlist(List<SimpleBean> xnlist) {
        this.xnlist = xnlist;
    }

    public List<SimpleBean> getXqlist() {
        return xqlist;
    }

    public void setXqlist(List<SimpleBean> xqlist) {
        this.xqlist = xqlist;
    }

    public List<SimpleBean> getZclist() {
        return zclist;
    }

    public void setZclist(List<SimpleBean> zclist) {
        this.zclist = zclist;
    }

    public List<SimpleBean> getLxlist() {
        return lxlist;
    }

    public void setLxlist(List<SimpleBean> lxlist) {
        this.lxlist = lxlist;
    }
}
