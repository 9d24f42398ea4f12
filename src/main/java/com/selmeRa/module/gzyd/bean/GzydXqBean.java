/*
 * Exposes time, bt, id and xxnr through getters only. No method here assigns them, so each getter
 * returns null unless the fields are filled some other way.
 */
package com.selmeRa.module.gzyd.bean;

public class GzydXqBean {
    private String time;
    private String bt;
    private String id;
    private String xxnr;

    public String getTime() {
        return time;
    }

    public String getBt() {
        return bt;
    }

    public String getId() {
        return id;
    }

    public String getXxnr() {
        return xxnr;
    }
}
