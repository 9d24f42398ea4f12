package com.selmeRa.module.hy.bean;

/**
 * Request of every person under one unit of the org tree: user, role and unit id.
 */
public class JiuJiuUp {
    private String userId;
    private String roleid;
    private String dwId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setDwId(String dwId) {
        this.dwId = dwId;
    }
}
