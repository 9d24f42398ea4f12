package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * An id with its display name (a department or an item in the repair spinners).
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
