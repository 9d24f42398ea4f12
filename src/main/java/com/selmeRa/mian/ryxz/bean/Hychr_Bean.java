/*
 * Response for picking meeting attendees: success flag, message, and the schools as Hycsryj_M
 * entries in department.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 会议参会人：学校列表返回
 */
public class Hychr_Bean {
    private boolean success;
    private String msg;
    private List<Hycsryj_M> department;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Hycsryj_M> getDepartment() {
        return department;
    }
}
