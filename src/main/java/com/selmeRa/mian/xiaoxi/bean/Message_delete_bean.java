/*
 * Request body for deleting messages: the user id and a list of message numbers, so several can go
 * in one request.
 */
package com.selmeRa.mian.xiaoxi.bean;

import java.util.List;

/**
 * 删除消息的参数
 */
public class Message_delete_bean {
    private String userId;
    private List<String> bh;//消息编号

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBh(List<String> bh) {
        this.bh = bh;
    }
}
