/*
 * Response of the address book used for picking people: success flag, message, and one
 * ChooseBm_M_New entry per school from the cjqz module.
 */
package com.selmeRa.mian.lianxiren.bean;

import com.selmeRa.module.cjqz.bean.ChooseBm_M_New;

import java.util.List;

/**
 * 选人用通讯录返回：各学校及其可选人员
 */
public class School_Bean_New {
    private boolean success;
    private String msg;
    private List<ChooseBm_M_New> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ChooseBm_M_New> getItems() {
        return items;
    }
}
