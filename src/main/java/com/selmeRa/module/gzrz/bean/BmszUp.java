/*
 * Holds a user id and an id, both strings with setters only.
 */
package com.selmeRa.module.gzrz.bean;

public class BmszUp {
    private String userId;
    private String id;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
