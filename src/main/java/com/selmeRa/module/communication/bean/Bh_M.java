/*
 * Values go in through two setters only; the class has no getters, so nothing here reads bh or
 * userid back.
 */
package com.selmeRa.module.communication.bean;

/**
 * 按编号操作的请求：bh 为记录编号，userid 为当前用户。
 */
public class Bh_M {
    private String bh;
    private String userid;

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
