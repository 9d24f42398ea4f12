package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * One repair item of a department: id and name.
 */
public class Two_M {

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
