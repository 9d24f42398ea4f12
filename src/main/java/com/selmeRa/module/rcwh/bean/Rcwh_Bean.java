/*
 * Each of the three fields has a getter and a setter, so the object can be filled either by a
 * parser or by hand. Until something sets it, items is null, so callers of getItems should expect
 * null.
 */
package com.selmeRa.module.rcwh.bean;

import java.util.List;

/**
 * Reply of the rcwhlist action: success flag, message and the schedule entries.
 */
public class Rcwh_Bean {

    private boolean success;
    private String msg;
    private List<Rcwh_M> items;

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

    public List<Rcwh_M> getItems() {
        return items;
    }

    public void setItems(List<Rcwh_M> items) {
        this.items = items;
    }
}
