package com.selmeRa.module.gzhb.bean;

/**
 * One person offered as report object or cc: pid (user id), name, zw (post), dw (unit), and the
 * screen's own "1"/"0" checked flag.
 */
public class Hbry_M {
    private String pid;
    private String name;
    private String zw;
    private String dw;
    private String checked;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getZw() {
        return zw;
    }

    public String getDw() {
        return dw;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
