package com.selmeRa.module.gzhb.bean;

import java.util.List;

/**
 * Reply of the report-object / cc people lists and their search.
 */
public class HbRenyuan_Return {
    private boolean success;
    private String msg;
    private List<Hbry_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Hbry_M> getItems() {
        return items;
    }
}
