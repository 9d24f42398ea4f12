/*
 * Carries the notice-list reply through plain accessors with no checks; success defaults to false
 * and the three object fields stay null until set.
 */
package com.selmeRa.module.tzgg.bean;

import java.util.List;

/**
 * Reply of the notice list: success flag, message, upload path (sclj) and the notices.
 */
public class TzggBean {

    private boolean success;
    private String msg;
    private String sclj;
    /**
     * The list is kept by reference, so changes made to it after setItems show through getItems.
     */
    private List<TzggItem_M> items;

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

    public String getSclj() {
        return sclj;
    }

    public void setSclj(String sclj) {
        this.sclj = sclj;
    }

    public List<TzggItem_M> getItems() {
        return items;
    }

    public void setItems(List<TzggItem_M> items) {
        this.items = items;
    }
}
