/*
 * Reply with a success flag, a message and the news items as Lnjh_M. It is read-only, so only
 * parsing fills it.
 */
package com.selmeRa.mian.yingyong.bean;

import java.util.List;

/**
 * 新闻类列表（理念讲话、教育政策、集团新闻、学校动态）返回
 */
public class Lnjh_Bean {
    private boolean success;
    private String msg;
    private List<Lnjh_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Lnjh_M> getItems() {
        return items;
    }
}
