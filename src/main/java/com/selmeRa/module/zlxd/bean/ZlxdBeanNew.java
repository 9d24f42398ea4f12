package com.selmeRa.module.zlxd.bean;

import java.util.List;

/**
 * Reply of the instruction lists (已下达, 已签收, xqhq): success flag, message and the instructions.
 */
public class ZlxdBeanNew {

    private boolean success;
    private String msg;
    private List<ZlxdBean_M> items;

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

    public List<ZlxdBean_M> getItems() {
        return items;
    }

    public void setItems(List<ZlxdBean_M> items) {
        this.items = items;
    }
}
