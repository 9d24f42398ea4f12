/*
 * Plain pair of a name and a user id, with getters and setters and no other logic.
 */
package com.selmeRa.module.communication.bean;

/**
 * 通知接收人：姓名和用户 id，发送后记入最近联系人表。
 */
public class Renyuan_M {
    private String name;
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
