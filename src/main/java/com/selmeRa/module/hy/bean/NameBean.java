package com.selmeRa.module.hy.bean;

import java.io.Serializable;

/**
 * One participant sent to the server (review and order): name and id.
 */
public class NameBean implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
