/*
 * Group member record with read-only id, name and image; only the selection flag has a setter, and
 * Serializable lets it be put into a Bundle or Intent.
 */
package com.selmeRa.mian.chat.qzgl.bean;

import java.io.Serializable;

/**
 * 群组成员；isselect 为删除成员时的选中状态
 */
public class Qzgl_M implements Serializable {
    private String id;
    private String name;
    private String img;
    private boolean isselect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
