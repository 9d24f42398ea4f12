/*
 * Read-only reply with a success flag, a message and the notices in items, each an Info_M.
 */
package com.selmeRa.module.communication.bean;

import java.util.List;

/**
 * 收发通知列表回复。
 */
public class Info_Return {
    private boolean success;
    private String msg;
    private List<Info_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Info_M> getItems() {
        return items;
    }
}
