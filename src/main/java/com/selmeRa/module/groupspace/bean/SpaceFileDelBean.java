package com.selmeRa.module.groupspace.bean;

/**
 * Request naming one space entry: user id, entry number (unit, folder or file) and, for a delete,
 * its type.
 */
public class SpaceFileDelBean {
    private String userId;
    private String bh;
    private String type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setType(String type) {
        this.type = type;
    }
}
