/*
 * A mutable detail reply that pairs a success flag and msg with the bt, time, xxnr and id strings.
 * Each field has a getter and a setter that store and return the value as given.
 */
package com.selmeRa.module.gzyd.bean;

/**
 * Reply of 三年规划 detail: title, period, HTML body and record id.
 */
public class SnghXqBean {
    /**
     * Defaults to false, so a reply that never sets it reads as a failure.
     */
    private boolean success;
    private String msg;
    private String bt;
    private String time;
    private String xxnr;
    private String id;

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

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returned exactly as stored; nothing here parses, escapes or trims the text.
     */
    public String getXxnr() {
        return xxnr;
    }

    public void setXxnr(String xxnr) {
        this.xxnr = xxnr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
