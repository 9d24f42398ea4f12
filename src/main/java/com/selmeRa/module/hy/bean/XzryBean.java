package com.selmeRa.module.hy.bean;

import java.io.Serializable;

/**
 * One person picked in the org tree: id, the id of their department and name. Serializable, as the
 * picker screens take the earlier picks in the "yxry" extra.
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
