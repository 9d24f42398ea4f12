/*
 * A school with its name and id; items has no value until setItems stores that school's
 * first-level list, so readers must expect null.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 学校（单位）；items 为在“学校”页签里取到的该校一级列表
 */
public class School_Bean {
    private String schoolname;
    private String schoolid;
    private List<Ryxzyj_M> items;

    public String getSchoolname() {
        return schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public List<Ryxzyj_M> getItems() {
        return items;
    }

    public void setItems(List<Ryxzyj_M> items) {
        this.items = items;
    }
}
