/*
 * Carries three custom_ text fields, a user id and an integer index as a Serializable value, so
 * instances can pass through Java serialization. The getters and setters pass values through
 * unchanged.
 */
package com.selmeRa.mian.xiaoxi.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field therefore changes it and makes older serialized instances unreadable.
 */
public class ListConnBean implements Serializable {
    private String custom_school;
    private String custom_department;
    private String custom_person;
    private String userId;
    private int index;

    public String getCustom_school() {
        return custom_school;
    }

    public void setCustom_school(String custom_school) {
        this.custom_school = custom_school;
    }

    public String getCustom_department() {
        return custom_department;
    }

    public void setCustom_department(String custom_department) {
        this.custom_department = custom_department;
    }

    public String getCustom_person() {
        return custom_person;
    }

    public void setCustom_person(String custom_person) {
        this.custom_person = custom_person;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
