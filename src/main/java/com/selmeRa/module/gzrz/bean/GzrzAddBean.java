/*
 * Holds a user id and a date string, each written through a setter.
 */
package com.selmeRa.module.gzrz.bean;

public class GzrzAddBean {
    private String userId;
    private String date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
