/*
 * School list response; besides success and msg it carries dq, the current school, and department,
 * the schools with their people as School_M.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.List;

/**
 * 学校列表返回；dq 为当前学校，格式 名称*id
 */
public class School_Return {
    private boolean success;
    private String msg;
    private String dq;
    private List<School_M> department;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getDq() {
        return dq;
    }

    public List<School_M> getDepartment() {
        return department;
    }
}
