/*
 * Plain value object that pairs a user id with a zlbh string. Both fields start as null and have
 * no checks.
 */
package com.selmeRa.module.zlxd.bean;

public class BcxqUp {
    private String userId; //用户ID
    private String zlbh;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }
}
