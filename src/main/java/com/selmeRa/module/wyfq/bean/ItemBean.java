package com.selmeRa.module.wyfq.bean;

import java.util.List;

/**
 * Reply of the wyfqlistaction action: success flag, message and the entries (splx, dspsl) under items3.
 */
public class ItemBean {

    private boolean success;
    private String msg;
    private List<Item_M> items3;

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

    public List<Item_M> getItems3() {
        return items3;
    }

    public void setItems3(List<Item_M> items3) {
        this.items3 = items3;
    }
}
