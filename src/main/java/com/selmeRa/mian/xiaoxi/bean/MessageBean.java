/*
 * Response for the conversation list: success flag, message text, and the conversations as
 * MessageItemBean entries in items.
 */
package com.selmeRa.mian.xiaoxi.bean;

import java.util.List;

/**
 * 消息会话列表的返回数据
 */
public class MessageBean {
    private boolean success;
    private String msg;
    private List<MessageItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MessageItemBean> getItems() {
        return items;
    }
}
