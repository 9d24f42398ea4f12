/*
 * Pairs a bmid and bmname with a list of Two_M entries that starts empty, so getWplists returns a
 * non-null list unless setWplists is given null.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 部门
 */
public class One_M {
    private String bmid, bmname;
    private List<Two_M> wplists = new ArrayList<>();

    public String getBmname() {
        return bmname;
    }

    public void setBmname(String bmname) {
        this.bmname = bmname;
    }

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public List<Two_M> getWplists() {
        return wplists;
    }

    public void setWplists(List<Two_M> wplists) {
        this.wplists = wplists;
    }
}
