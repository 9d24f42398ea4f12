/*
 * One person of a department, with id and name, read-only and filled by parsing.
 */
package com.selmeRa.module.bean;

/**
 * 部门下的人员。
 */
public class Personal {
    private String personelId;
    private String personelName;

    public String getPersonelId() {
        return personelId;
    }

    public String getPersonelName() {
        return personelName;
    }
}
