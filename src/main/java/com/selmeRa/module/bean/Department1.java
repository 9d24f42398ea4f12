/*
 * The fields are public, so callers read the id and name directly.
 */
package com.selmeRa.module.bean;

/**
 * 工作汇报新增页回复中的部门。
 */
public class Department1 {
    public String departmentId;
    public String departmentName;
}
