/*
 * A five-field row filled once by its constructor. It has no setters, and only ryxm, content and
 * state have getters, so date and department cannot be read back through this class.
 */
package com.selmeRa.module.gzrz.bean;

public class CxBean {
    private String ryxm;
    private String date;
    private String content;
    private String state;
    private String department;

    public CxBean(String ryxm, String date, String content, String state, String department) {
        this.ryxm = ryxm;
        this.date = date;
        this.content = content;
        this.state = state;
        this.department = department;
    }

    public String getRyxm() {
        return ryxm;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }
}
