/*
 * Holds an id and name that cannot change after construction. It is Serializable so it can travel
 * in an Intent or Bundle.
 */
package com.selmeRa.module.bean;

import java.io.Serializable;

/**
 * 接收人：id 和姓名。
 */
public class JsrBean implements Serializable {
    private String id;
    private String name;

    public JsrBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
