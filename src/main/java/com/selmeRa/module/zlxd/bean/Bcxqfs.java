/*
 * Plain value object holding a user id, a zlbh string and an operation string cz. All three start
 * as null, and the setters accept any value without checks.
 */
package com.selmeRa.module.zlxd.bean;

public class Bcxqfs {
    private String userId; //用户ID
    private String zlbh;
    private String cz; //操作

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

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }
}
