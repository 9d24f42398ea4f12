/*
 * First-level list response for the picker: success flag, message and the Ryxzyj_M entries in
 * items.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 人员选择一级（部门/单位）列表返回
 */
public class RyxzyjBean {
    private boolean success;
    private String msg;
    private List<Ryxzyj_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Ryxzyj_M> getItems() {
        return items;
    }
}
