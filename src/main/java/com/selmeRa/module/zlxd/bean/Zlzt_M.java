/*
 * Plain value object pairing a zlbh string with a user id. Both are null until set.
 */
package com.selmeRa.module.zlxd.bean;

public class Zlzt_M {


    private String zlbh;
    private String userId;



    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
