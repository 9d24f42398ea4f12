/*
 * Response listing contact schools as Schoolll entries, with the usual success flag and message.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 联系人学校列表返回
 */
public class Schoolllll {
    private boolean success;
    private String msg;
    private List<Schoolll> department;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Schoolll> getDepartment() {
        return department;
    }
}
