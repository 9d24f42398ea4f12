/*
 * Holds a result with a success flag, a message and three lists of SimpleBean: bmlist, wplist and
 * items. The lists start empty, so their getters return non-null lists unless a setter is given
 * null. msg starts as null.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 报修审批类型
 */

public class BxsplxBean {
    private boolean success;
    private String msg = null;
    private List<SimpleBean> bmlist = new ArrayList<>();
    private List<SimpleBean> wplist = new ArrayList<>();

    /**
     * Kept apart from bmlist and wplist; its setter replaces the whole list rather than adding to
     * it.
     */
    private List<SimpleBean> items = new ArrayList<>();

    public List<SimpleBean> getItems() {
        return items;
    }

    public void setItems(List<SimpleBean> items) {
        this.items = items;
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

    public List<SimpleBean> getBmlist() {
        return bmlist;
    }

    public void setBmlist(List<SimpleBean> bmlist) {
        this.bmlist = bmlist;
    }

    public List<SimpleBean> getWplist() {
        return wplist;
    }

    public void setWplist(List<SimpleBean> wplist) {
        this.wplist = wplist;
    }
}
