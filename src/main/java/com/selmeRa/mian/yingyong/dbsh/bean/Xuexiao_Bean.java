/*
 * Reply with a success flag, a message and the schools as XueX_M. It is read-only, so only parsing
 * fills it.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

import java.util.List;

/**
 * 学校列表返回
 */
public class Xuexiao_Bean {
    private boolean success;
    private String msg;
    private List<XueX_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<XueX_M> getItems() {
        return items;
    }
}
