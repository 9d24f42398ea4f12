/*
 * A group with its name and id, and a checked flag that starts false and changes only through
 * toggle.
 */
package com.selmeRa.mian.ryxz.bean;

/**
 * 群组
 */
public class Qz_M {
    private String qzname;
    private String qzid;
    private boolean isChecked = false;//是否选中

    public String getQzname() {
        return qzname;
    }

    public String getQzid() {
        return qzid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
