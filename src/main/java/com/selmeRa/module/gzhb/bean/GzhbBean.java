package com.selmeRa.module.gzhb.bean;

import java.util.List;

/**
 * Reply of the work-report lists: success, msg and the page of items.
 */
public class GzhbBean {
    private boolean success;
    private String msg;
    private List<GZHBItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<GZHBItemBean> getItems() {
        return items;
    }
}
