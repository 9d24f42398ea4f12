/*
 * Holds two strings, bmid and userId, through plain getters and setters with no checks.
 */
package com.selmeRa.module.bean;

public class BmWpBean {
    String bmid;
    String userId;

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
