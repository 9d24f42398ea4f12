/*
 * A reply holding a success flag, a message and two HysglItemBean lists, items and items2. Each
 * list reads as null if the reply never filled it.
 */
package com.selmeRa.module.hygl.bean;

import java.util.List;

public class HysglBean {
    private boolean success;
    private String msg;
    private List<HysglItemBean> items;
    private List<HysglItemBean> items2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<HysglItemBean> getItems() {
        return items;
    }

    public List<HysglItemBean> getItems2() {
        return items2;
    }
}
