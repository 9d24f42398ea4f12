/*
 * Notice fields that can only be read, plus an ischeck flag that can be written, for marking rows
 * in a list.
 */
package com.selmeRa.module.communication.bean;

import java.util.ArrayList;

/**
 * 收发通知列表中的一条。infoid 为通知编号，tplj_list 为图片地址；ischeck 只在本地记录勾选状态。
 */
public class Info_M {
    private String infoid;
    private String title;
    private String content;
    private String voice;
    private String tximage;
    private String send_time;
    private String send_p;
    private String receive_p;
    private String status;
    private ArrayList<String> tplj_list;
    /**
     * Starts false and changes only through setIscheck.
     */
    private boolean ischeck;

    /**
     * The getter name does not match the field: getInfo_id returns infoid.
     */
    public String getInfo_id() {
        return infoid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVoice() {
        return voice;
    }

    public String getTximage() {
        return tximage;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getSend_p() {
        return send_p;
    }

    public String getReceive_p() {
        return receive_p;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the tplj_list field itself, or null if it was never filled.
     */
    public ArrayList<String> getpicture() {
        return tplj_list;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
