/*
 * Comment-list reply with a success flag, a message and the comments as XwplItemBean. It is
 * read-only, so only parsing fills it.
 */
package com.selmeRa.module.NewsXq.bean;

import java.util.List;

/**
 * 新闻评论列表
 */
public class XwplBean {
    private boolean success;
    private String msg;
    private List<XwplItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<XwplItemBean> getItems() {
        return items;
    }
}
