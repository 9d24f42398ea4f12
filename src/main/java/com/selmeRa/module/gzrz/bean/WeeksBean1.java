/*
 * A pair of an id and a week string, fixed by the constructor and exposed through getters only.
 */
package com.selmeRa.module.gzrz.bean;

public class WeeksBean1 {
    private String id;
    private String week;

    public WeeksBean1(String id, String week) {
        this.id = id;
        this.week = week;
    }

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }
}
