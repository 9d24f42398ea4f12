/*
 * Three write-only strings set through setters; without getters, only reflection, such as JSON
 * serialization, can read them.
 */
package com.selmeRa.module.hy.bean;

public class Ycbh_M {
    private String hybh;
    private String ycbh;
    private String userId;

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public void setYcbh(String ycbh) {
        this.ycbh = ycbh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
