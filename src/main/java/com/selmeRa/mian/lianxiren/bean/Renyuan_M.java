/*
 * A contact person of a school: id, name, department, post, phone and head image name, plus a
 * selection flag for pickers. DataAdapter reads these fields to draw a child row and passes the id
 * and phone to its Click callback.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 联系人人员
 */
public class Renyuan_M {
    private String id;
    private String name;
    private String bm;//部门
    private String zw;//职务
    private String phone;
    private String tximage;//头像
    /**
     * Starts unchecked; setChecked sets it outright and toggle flips it.
     */
    private boolean isChecked = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getZw() {
        return zw;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTximage() {
        return tximage;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
