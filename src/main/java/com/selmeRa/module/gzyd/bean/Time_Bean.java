/*
 * A mutable list reply made of a success flag, a msg string and a list of Time_M entries. Each
 * entry carries its own nested xqItemBean list.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * Reply of the 规划配档 periods.
 */
public class Time_Bean {
    private boolean success;
    private String msg;
    private List<Time_M> items;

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

    /**
     * Returns the stored list, or null if it was never set, so callers must check it before
     * iterating.
     */
    public List<Time_M> getItems() {
        return items;
    }

    public void setItems(List<Time_M> items) {
        this.items = items;
    }
}
