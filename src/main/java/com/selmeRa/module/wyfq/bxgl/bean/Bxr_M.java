/*
 * Holds one department of the reporter list, with its people as a list of Renyuan_M, behind plain
 * accessors that check nothing.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import com.selmeRa.mian.lianxiren.bean.Renyuan_M;

import java.util.List;

/**
 * One department of the reporter list: id, name, number of people and the people themselves.
 */
public class Bxr_M {

    private String departmentid;
    private String departmentname;
    /**
     * Text as received; nothing here computes it from items or checks that the two agree.
     */
    private String childnum;
    /**
     * Kept by reference as passed to setItems; null until set.
     */
    private List<Renyuan_M> items;

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getChildnum() {
        return childnum;
    }

    public void setChildnum(String childnum) {
        this.childnum = childnum;
    }

    public List<Renyuan_M> getItems() {
        return items;
    }

    public void setItems(List<Renyuan_M> items) {
        this.items = items;
    }
}
