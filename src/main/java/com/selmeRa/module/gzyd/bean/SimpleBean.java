package com.selmeRa.module.gzyd.bean;

/**
 * An id with its display name (a school year, term or week in the planning spinners).
 */
public class SimpleBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
