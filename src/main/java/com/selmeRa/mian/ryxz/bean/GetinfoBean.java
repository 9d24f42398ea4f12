/*
 * Plain holder for a user id, bmid and schoolid with getters and setters only, with no defaults or
 * validation, so any field left unset stays null.
 */
package com.selmeRa.mian.ryxz.bean;

public class GetinfoBean {
    private String userId;
    private String bmid;
    private String schoolid;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }
}
