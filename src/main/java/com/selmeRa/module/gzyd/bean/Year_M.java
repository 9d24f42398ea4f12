package com.selmeRa.module.gzyd.bean;

/**
 * A school year of the planning time reply.
 */
public class Year_M {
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
