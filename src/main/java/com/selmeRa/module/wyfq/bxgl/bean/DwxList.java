package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.List;

/**
 * Reply of the repair lists (待维修, 我的申请, 我的维修): success flag, message and one page of repairs.
 */
public class DwxList {

    private boolean success;
    private String msg;
    private List<Dwx_M> items;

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

    public List<Dwx_M> getItems() {
        return items;
    }

    public void setItems(List<Dwx_M> items) {
        this.items = items;
    }
}
