package com.selmeRa.module.qjsq.bean;

import java.io.Serializable;

/**
 * One person picked in Tree_MainActivity's org tree: id, the id of their department and name.
 */
public class XzryBean implements Serializable {
    private String id;
    private String pId;
    private String name;

    public XzryBean(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }
}
