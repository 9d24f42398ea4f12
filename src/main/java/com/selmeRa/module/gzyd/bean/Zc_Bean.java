/*
 * A mutable reply holder that pairs a list of SimpleBean entries with the dqzcid string, plus a
 * success flag and a msg string.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * Reply of the week list of a term, with the current week id.
 */
public class Zc_Bean {
    private boolean success;
    private String msg;
    /**
     * Stored separately from items. Nothing here checks that some entry of items has this id, so a
     * lookup by it may find no entry.
     */
    private String dqzcid;
    private List<SimpleBean> items;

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

    public String getDqzcid() {
        return dqzcid;
    }

    public void setDqzcid(String dqzcid) {
        this.dqzcid = dqzcid;
    }

    public List<SimpleBean> getItems() {
        return items;
    }

    public void setItems(List<SimpleBean> items) {
        this.items = items;
    }
}
