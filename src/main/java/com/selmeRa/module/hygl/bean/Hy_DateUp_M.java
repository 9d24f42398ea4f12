/*
 * A request object holding a user id, hysbh and a date, all as strings. It can only be written
 * through setters and has no getters.
 */
package com.selmeRa.module.hygl.bean;

public class Hy_DateUp_M {
    private String userId;
    private String hysbh;
    private String date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHysbh(String hysbh) {
        this.hysbh = hysbh;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
