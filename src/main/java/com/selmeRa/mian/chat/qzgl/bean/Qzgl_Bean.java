/*
 * Holds one reply about a group: a success flag and message, the qzmc and qzgg values, the owner's
 * name, id and avatar, and the member list. QzglConnection fills it from JSON with Gson, which by
 * default maps each JSON key onto the field of the same name. Renaming a field therefore changes
 * which key it reads.
 */
package com.selmeRa.mian.chat.qzgl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组管理 实例bean
 */
public class Qzgl_Bean {
    private boolean success;//是否操作成功 true or false
    private String msg;//解释
    private String qzmc;
    private String qzgg;
    private String groupownername;//群主姓名
    private String groupownerid;//群主id
    private String groupownerimg;//群主头像
    /**
     * Starts as an empty list, so getItems on a fresh object never returns null, though setItems
     * can replace it with null.
     */
    private List<Qzgl_M> items=new ArrayList<>();//群组成员
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGroupownername() {
        return groupownername;
    }

    public void setGroupownername(String groupownername) {
        this.groupownername = groupownername;
    }

    public String getGroupownerid() {
        return groupownerid;
    }

    public void setGroupownerid(String groupownerid) {
        this.groupownerid = groupownerid;
    }

    public String getGroupownerimg() {
        return groupownerimg;
    }

    public void setGroupownerimg(String groupownerimg) {
        this.groupownerimg = groupownerimg;
    }

    public List<Qzgl_M> getItems() {
        return items;
    }

    public void setItems(List<Qzgl_M> items) {
        this.items = items;
    }

    public String getQzmc() { return qzmc; }

    public void setQzmc(String qzmc) { this.qzmc = qzmc; }

    public String getQzgg() { return qzgg; }

    public void setQzgg(String qzgg) { this.qzgg = qzgg; }
}
