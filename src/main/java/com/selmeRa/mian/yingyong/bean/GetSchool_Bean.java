/*
 * Reply with a success flag, a message and the schools as GetSchool_M. There are no setters, so
 * the values can only arrive through reflection such as JSON parsing.
 */
package com.selmeRa.mian.yingyong.bean;

import java.util.List;

/**
 * 学校列表返回
 */
public class GetSchool_Bean {
    private boolean success;
    private String msg;
    private List<GetSchool_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<GetSchool_M> getItems() {
        return items;
    }
}
