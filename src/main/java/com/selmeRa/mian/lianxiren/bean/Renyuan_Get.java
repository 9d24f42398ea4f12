/*
 * Setter-only request carrying userId and schoolid, with no getters.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 按学校查询人员的请求
 */
public class Renyuan_Get {
    private String userId;
    private String schoolid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }
}
