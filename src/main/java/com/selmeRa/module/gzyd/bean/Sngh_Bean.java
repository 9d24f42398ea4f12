/*
 * Holds a success flag, a message, two string values and a list of SimpleBean, with getters and
 * setters only.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.ArrayList;
import java.util.List;

public class Sngh_Bean {
    /**
     * success is a primitive, so it reads false until setSuccess(true) is called.
     */
    private boolean success;
    private String msg;
    private String dqxqgid;
    private String dqxngid;
    /**
     * items starts as an empty ArrayList, so getItems returns an empty list, not null, until
     * setItems replaces it.
     */
    private List<SimpleBean> items = new ArrayList<>();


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

    public List<SimpleBean> getItems() {
        return items;
    }

    public void setItems(List<SimpleBean> items) {
        this.items = items;
    }
}
