/*
 * Pairs a user id and a week with one GzrzBean1 record. It has the same shape as GzrzSave, with
 * week in place of date.
 */
package com.selmeRa.module.gzrz.bean;

public class MzjhSave {
    private String userId;
    private String week;
    private GzrzBean1 record;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setRecord(GzrzBean1 record) {
        this.record = record;
    }
}
