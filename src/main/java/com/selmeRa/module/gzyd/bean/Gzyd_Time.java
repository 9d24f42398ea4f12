/*
 * Holds six string values, among them bmid and the same dqxqgid, realdqzc and dqxngid names that
 * GzydBean carries. It has only plain getters and setters, with no validation.
 */
package com.selmeRa.module.gzyd.bean;

public class Gzyd_Time {
    /**
     * Every field starts null until set. All values stay strings here; none are parsed or checked.
     */
    private String xxid;
    private String dqxqgid;
    private String realdqzc;
    private String userId;
    private String dqxngid;
    private String bmid;

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public String getXxid() {
        return xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDqxqgid() {
        return dqxqgid;
    }

    public void setDqxqgid(String dqxqgid) {
        this.dqxqgid = dqxqgid;
    }

    public String getRealdqzc() {
        return realdqzc;
    }

    public void setRealdqzc(String realdqzc) {
        this.realdqzc = realdqzc;
    }

    public String getDqxngid() {
        return dqxngid;
    }

    public void setDqxngid(String dqxngid) {
        this.dqxngid = dqxngid;
    }
}
