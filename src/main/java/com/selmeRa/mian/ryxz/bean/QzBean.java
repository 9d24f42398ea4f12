/*
 * Response listing groups as Qz_M entries, with the success flag and message.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 群组列表返回
 */
public class QzBean {
    private boolean success;
    private String msg;
    private List<Qz_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Qz_M> getItems() {
        return items;
    }
}
