/*
 * Read-only reply: success flag, message and Renyuan_M items, each with a getter and no setter.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 联系人人员列表返回
 */
public class Renyan_Bean {
    private boolean success;
    private String msg;
    private List<Renyuan_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Renyuan_M> getItems() {
        return items;
    }
}
