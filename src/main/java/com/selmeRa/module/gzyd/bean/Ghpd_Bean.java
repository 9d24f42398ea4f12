/*
 * Has the same shape as Bm_Bean, but its items are Ghpd_M entries. An unset items list is null
 * rather than empty, and success stays false unless it is set.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * Reply of the 规划配档 entries of one period and term.
 */
public class Ghpd_Bean {
    private boolean success;
    private String msg;
    private List<Ghpd_M> items;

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

    public List<Ghpd_M> getItems() {
        return items;
    }

    public void setItems(List<Ghpd_M> items) {
        this.items = items;
    }
}
