/*
 * Read-only reply fields: a success flag, a message, a receiver list and a file list.
 */
package com.selmeRa.module.communication.bean;

import com.selmeRa.module.wyfq.bxgl.bean.FsrLb_M;

import java.util.List;

/**
 * 通知发送结果回复。接收人状态列表在 items2 中（与离线示例一致），由 getItems 返回；fileitems 为附件。
 */
public class SendBean {
    private boolean success;
    private String msg;
    private List<FsrLb_M> items2;
    private List<File_M> fileitems;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the items2 field; the getter name and the field name differ, and there is no
     * getItems2.
     */
    public List<FsrLb_M> getItems() {
        return items2;
    }

    public List<File_M> getFileitems() {
        return fileitems;
    }
}
