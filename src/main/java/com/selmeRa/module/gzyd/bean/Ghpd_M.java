/*
 * Five string fields with plain getters and setters. No value is checked, so any string, including
 * null, is stored exactly as given.
 */
package com.selmeRa.module.gzyd.bean;

/**
 * One 规划配档 entry: number, period, HTML content, remark and state ("1" done).
 */
public class Ghpd_M {
    private String bh;
    private String time;
    private String content;
    private String bz;
    /**
     * state is a String, so a test for "1" must use equals rather than ==. A null state matches no
     * value.
     */
    private String state;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
