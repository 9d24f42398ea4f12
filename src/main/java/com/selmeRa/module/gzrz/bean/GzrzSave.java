/*
 * Combines a user id and a date with one GzrzBean1 record. Each part is set separately and stays
 * null if never set.
 */
package com.selmeRa.module.gzrz.bean;

public class GzrzSave {
    private String userId;
    private String date;
    private GzrzBean1 record;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRecord(GzrzBean1 record) {
        this.record = record;
    }
}
