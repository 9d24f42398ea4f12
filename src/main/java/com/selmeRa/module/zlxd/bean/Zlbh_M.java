/*
 * Single-field holder for a zlbh string, which is null until set.
 */
package com.selmeRa.module.zlxd.bean;

public class Zlbh_M {
    private String zlbh;
    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }
}
