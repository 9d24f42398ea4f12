/*
 * Holds a contact's profile with getters only; no setters are declared, so values can arrive only
 * by writing the fields directly, and any field never written reads null, or false for success.
 */
package com.selmeRa.module.xxdh.bean;

/**
 * Reply of the personalinfo action: a contact's profile.
 */
public class PersonalInfo {

    /**
     * A primitive, so a reply that never sets it reads as failure.
     */
    private boolean success;
    private String msg;
    private String name;
    private String department;
    private String unit;
    private String job;
    private String phone;
    private String sex;
    private String email;
    private String birthday;
    private String tximage;
    private String gh;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getUnit() {
        return unit;
    }

    public String getJob() {
        return job;
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTximage() {
        return tximage;
    }
}
