package com.selmeRa.module.yjfk.bean;

import java.util.List;

/**
 * Generic list reply: success flag, message and the items of type T.
 */
public class NewsBean<T> {

    private boolean success;
    private String msg;
    private List<T> items;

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

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
