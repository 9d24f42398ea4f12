/*
 * Has the same two fields as MzjhAddBean: a user id and a week string.
 */
package com.selmeRa.module.gzrz.bean;

public class MzjhListUp {
    private String userId;
    private String week;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
