package com.selmeRa.module.groupspace.bean;

/**
 * New-folder request: user id, the unit or folder it goes into, creation time and folder name.
 */
public class SpaceAddBean {
    private String userId;
    private String bh;
    private String creattime;
    private String filename;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
