/*
 * Response of the combined address book: success flag, message, and the schools, each holding its
 * own people in School_M.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 组合通讯录返回：各学校及其人员
 */
public class School_Bean {
    private boolean success;
    private String msg;
    private List<School_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<School_M> getItems() {
        return items;
    }
}
