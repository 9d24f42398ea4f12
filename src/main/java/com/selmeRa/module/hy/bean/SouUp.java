package com.selmeRa.module.hy.bean;

/**
 * Search of the org tree by name: user, role and the text typed.
 */
public class SouUp {
    private String userId;
    private String roleid;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
