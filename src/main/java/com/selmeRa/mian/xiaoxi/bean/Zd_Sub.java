/*
 * Request body for pinning or unpinning a conversation, keyed by user id and conversation id, with
 * isZd sent as a string flag.
 */
package com.selmeRa.mian.xiaoxi.bean;

/**
 * 会话置顶的参数
 */
public class Zd_Sub {
    private String userId;
    private String hhid;//会话id
    private String isZd;//1置顶 0取消置顶

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHhid(String hhid) {
        this.hhid = hhid;
    }

    public void setIsZd(String isZd) {
        this.isZd = isZd;
    }
}
