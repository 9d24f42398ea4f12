/*
 * School list response whose department field holds the ryxz School_Bean entries, next to success
 * and msg.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 学校列表返回
 */
public class SchoolgetBean {
    private boolean success;
    private String msg;
    private List<School_Bean> department;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<School_Bean> getDepartment() {
        return department;
    }
}
