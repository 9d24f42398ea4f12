/*
 * A plain pair of id and xq strings, each with a getter and a setter; it is the element type of
 * the list in Time_M.
 */
package com.selmeRa.module.gzyd.bean;

/**
 * One term of a 规划配档 period.
 */
public class xqItemBean {
    private String id;
    private String xq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }
}
