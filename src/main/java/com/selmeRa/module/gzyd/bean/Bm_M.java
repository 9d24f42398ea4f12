/*
 * Holds a bm_name and bm_id pair of strings. CtChildAdapter shows only bm_name in each row.
 */
package com.selmeRa.module.gzyd.bean;

public class Bm_M {
    private String bm_name;
    private String bm_id;

    public String getBm_name() {
        return bm_name;
    }

    public void setBm_name(String bm_name) {
        this.bm_name = bm_name;
    }

    public String getBm_id() {
        return bm_id;
    }

    public void setBm_id(String bm_id) {
        this.bm_id = bm_id;
    }
}
