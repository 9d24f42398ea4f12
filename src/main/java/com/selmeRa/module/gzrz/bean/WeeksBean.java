/*
 * Holds only a user id, written through its single setter.
 */
package com.selmeRa.module.gzrz.bean;

public class WeeksBean {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
