/*
 * Carries the bxbm reply through plain accessors: success defaults to false, and msg and bmlists
 * stay null until set.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.List;

/**
 * Reply of the bxbm action: the repair departments, each with its items.
 */
public class One_rerurn {

    private boolean success;
    private String msg;
    /**
     * Stored by reference, so later changes to the passed list show through getBmlists.
     */
    private List<One_M> bmlists;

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

    public List<One_M> getBmlists() {
        return bmlists;
    }

    public void setBmlists(List<One_M> bmlists) {
        this.bmlists = bmlists;
    }
}
