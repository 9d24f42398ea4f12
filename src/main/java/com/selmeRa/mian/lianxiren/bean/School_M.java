/*
 * A school with its people. DataAdapter shows the name and childnum on the group row and treats a
 * null items list as zero children.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 学校（单位），含其人员
 */
public class School_M {
    private String schoolname;
    private String schoolid;
    private String childnum;
    private List<Renyuan_M> items;

    public String getSchoolname() {
        return schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getChildnum() {
        return childnum;
    }

    public List<Renyuan_M> getItems() {
        return items;
    }
}
