/*
 * Holds a department id and name; only the name can be read.
 */
package com.selmeRa.module.hygl.bean;

public class Bm {
    private String departmentId;
    private String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }
}
