/*
 * Request body holding a user id and a bmid; SanYjListAdapter fills both and serializes it to JSON
 * with Gson.
 */
package com.selmeRa.mian.ryxz.bean;

public class GetejlistBean {
    private String userId;
    private String bmid;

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
