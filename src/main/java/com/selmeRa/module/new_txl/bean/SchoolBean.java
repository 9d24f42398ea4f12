package com.selmeRa.module.new_txl.bean;

/**
 * Contact-list request: user id, school id and the member ids already chosen.
 */
public class SchoolBean {
    private String userId;
    private String schoolid;
    private String ryid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }
}
