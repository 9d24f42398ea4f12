package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.List;

/**
 * Reply of the reporter list: success flag, message and the departments with their people.
 */
public class Bxr_Bean {

    private boolean success;
    private String msg;
    private List<Bxr_M> items;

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

    public List<Bxr_M> getItems() {
        return items;
    }

    public void setItems(List<Bxr_M> items) {
        this.items = items;
    }
}
