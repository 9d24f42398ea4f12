package com.selmeRa.module.xxdh.bean;

/**
 * Request of the personalinfo action: the current user and the contact whose profile is asked for.
 */
public class Personal_Get {

    private String userId;
    private String lxrid;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLxrid(String lxrid) {
        this.lxrid = lxrid;
    }
}
