/*
 * Holds one row of the sample list as three strings behind plain getters and setters, with no
 * checks, so an unset field reads back as null.
 */
package com.selmeRa.module.test;

/**
 * 示例列表的一行：姓名、年龄、性别
 */
public class TestBean {
    private String username;
    private String age;
    private String sex;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
