/*
 * One row of the HyglBean list, with hybh, title, time, state, iskxg and sfds strings. It has
 * getters only, so each field is null unless it was filled without a setter.
 */
package com.selmeRa.module.hy.bean;

public class HylistBean {
    private String hybh;
    private String title;
    private String time;
    private String state;
    private String iskxg;
    private String sfds;

    public String getHybh() {
        return hybh;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getIskxg() {
        return iskxg;
    }

    public String getSfds() {
        return sfds;
    }
}
