/*
 * A contact school without its people: name, id and childnum, with the headcount kept as a string.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 联系人学校（单位）：名称、id 和人数
 */
public class Schoolll {
    private String schoolname;
    private String schoolid;
    private String childnum;

    public String getSchoolname() {
        return schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public String getChildnum() {
        return childnum;
    }
}
