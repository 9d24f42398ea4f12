/*
 * Holds four string values, userId, wxbh, wxyj and state, each null until its setter runs; the
 * bean only stores and returns them without checks.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * @类说明 维修详情
 */

public class Wxxq_M {
    private String userId;
    private String wxbh,wxyj,state;

    public String getWxbh() {
        return wxbh;
    }

    public void setWxbh(String wxbh) {
        this.wxbh = wxbh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getWxyj() {
        return wxyj;
    }

    public void setWxyj(String wxyj) {
        this.wxyj = wxyj;
    }
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
