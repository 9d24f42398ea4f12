/*
 * Response shared by the approval message list and the announcement list: success flag, message,
 * and MsgItemBean entries.
 */
package com.selmeRa.mian.xiaoxi.bean;

import java.util.List;

/**
 * 审批消息、通知公告列表的返回数据
 */
public class MsgBean {
    private boolean success;
    private String msg;
    private List<MsgItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MsgItemBean> getItems() {
        return items;
    }
}
