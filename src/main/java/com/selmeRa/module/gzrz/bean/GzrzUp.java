/*
 * Holds user id, date and xq as strings. A setter left uncalled leaves its field null.
 */
package com.selmeRa.module.gzrz.bean;

public class GzrzUp {
    private String userId;
    private String date;
    private String xq;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }
}
