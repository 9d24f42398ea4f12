/*
 * Holds user id, id, flag and time as strings, each set separately. A field left unset stays null.
 */
package com.selmeRa.module.gzrz.bean;

public class YQBean {
    private String userId;
    private String id;
    private String flag;
    private String time;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
