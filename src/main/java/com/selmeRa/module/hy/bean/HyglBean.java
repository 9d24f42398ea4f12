/*
 * A read-only reply holder with success, msg and a list of HylistBean rows, exposed through
 * getters only.
 */
package com.selmeRa.module.hy.bean;

import java.util.List;

public class HyglBean {
    private boolean success;
    private String msg;
    private List<HylistBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<HylistBean> getItems() {
        return items;
    }
}
