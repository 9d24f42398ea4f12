package com.selmeRa.module.hy.bean;

/**
 * Request of the org tree for one role tab: user and role ("01", "02" or "03").
 */
public class XxryUp {
    private String userId;
    private String roleid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
}
