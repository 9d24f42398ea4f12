package com.selmeRa.module.rcwh.bean;

/**
 * Request of the rcwhlist action: the user and the day (yyyy-MM-dd).
 */
public class Rcwhlb_Get {

    private String userId;
    private String date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
