/*
 * A reply holding a success flag, a message, an int type, HysqItem entries and a list of checkable
 * Dmtsb_M entries. All of these are exposed through getters only.
 */
package com.selmeRa.module.hygl.bean;

import java.util.List;

public class HyssqBean {
    private boolean success;
    private String msg;
    private int type;
    private List<HysqItem> items;
    private List<Dmtsb_M> list;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public List<HysqItem> getItems() {
        return items;
    }

    public List<Dmtsb_M> getList() {
        return list;
    }
}
