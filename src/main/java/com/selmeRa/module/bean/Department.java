/*
 * A department name together with its people as Personal entries, filled by parsing.
 */
package com.selmeRa.module.bean;

import java.util.List;

/**
 * 部门及其人员，来自审批详情回复的 items1。
 */
public class Department {
    private String departmentId;
    private String departmentName;
    private List<Personal> list;

    public String getDepartmentName() {
        return departmentName;
    }

    public List<Personal> getList() {
        return list;
    }
}
