/*
 * Holds the fields of a chat-load reply: a success flag, a message, a list of Sms items and
 * several strings. FirstGetDataConnection creates one while parsing, but it writes the parsed
 * values into its own fields and the outgoing Bundle, not into this object.
 */
package com.selmeRa.module.xxdh.bean;

import java.util.List;

public class FirstGetData_Return {
    private boolean success;
    private String msg;
    /**
     * Left null unless setItemlist is called; nothing in this class creates the list.
     */
    private List<Sms> itemlist;
    private String lxrphone;
    private String hhrs;
    private String isdrhh;
    private String dhrxm;
    private String xxts;

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Sms> getItemlist() {
        return this.itemlist;
    }

    public void setItemlist(List<Sms> itemlist) {
        this.itemlist = itemlist;
    }

    public String getLxrphone() {
        return this.lxrphone;
    }

    public void setLxrphone(String lxrphone) {
        this.lxrphone = lxrphone;
    }

    public String getHhrs() {
        return this.hhrs;
    }

    public void setHhrs(String hhrs) {
        this.hhrs = hhrs;
    }

    public String getIsdrhh() {
        return this.isdrhh;
    }

    public void setIsdrhh(String isdrhh) {
        this.isdrhh = isdrhh;
    }

    public String getDhrxm() {
        return this.dhrxm;
    }

    public void setDhrxm(String dhrxm) {
        this.dhrxm = dhrxm;
    }

    public String getXxts() {
        return this.xxts;
    }

    public void setXxts(String xxts) {
        this.xxts = xxts;
    }
}
