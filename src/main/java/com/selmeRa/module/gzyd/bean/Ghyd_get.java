package com.selmeRa.module.gzyd.bean;

/**
 * Request key of the planning lists: the user and the school or department picked in the drawer.
 */
public class Ghyd_get {
    private String userId;
    private String bm_id;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBm_id() {
        return bm_id;
    }

    public void setBm_id(String bm_id) {
        this.bm_id = bm_id;
    }
}
