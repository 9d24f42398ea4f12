/*
 * A plain holder with a getter and setter for each field. success defaults to false and items to
 * null until set, so a reply without items yields null, not an empty list.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * Reply of a department list.
 */
public class Bm_Bean {
    private boolean success;
    private String msg;
    private List<Bm_M> items;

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

    public List<Bm_M> getItems() {
        return items;
    }

    public void setItems(List<Bm_M> items) {
        this.items = items;
    }
}
