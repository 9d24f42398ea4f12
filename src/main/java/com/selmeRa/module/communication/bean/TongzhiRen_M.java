/*
 * Pairs two strings, flbh and sendid, with plain getters and setters and nothing else.
 */
package com.selmeRa.module.communication.bean;

public class TongzhiRen_M {
    private String flbh;
    private String sendid;

    public String getFlbh() {
        return flbh;
    }

    public void setFlbh(String flbh) {
        this.flbh = flbh;
    }

    public String getSendid() {
        return sendid;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

}
