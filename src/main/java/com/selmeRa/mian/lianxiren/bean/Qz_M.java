/*
 * Read-only group record with no setters; QunzuAdapter shows only its name, and iszd is a string
 * flag, not a boolean.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 群组：iszd "1" 已置顶 / "0" 未置顶
 */
public class Qz_M {
    private String id;
    private String name;
    private String img;
    private String iszd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getIszd() {
        return iszd;
    }
}
