/*
 * Model for one entry with bmid and bmmc, a checked flag, view flags and a list of Ryxzej_M
 * children. SanYjListAdapter displays bmmc, toggles the flag, sends bmid in its request and
 * replaces childitems with the list from the reply.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * ryxz 一级 的bean
 */
public class Ryxzyj_M {
    private String bmid;
    private String bmmc;
    private boolean iszk=false;
    private boolean isfirst=true;
    private boolean isallnochecked=true;//是否都未选中
    /**
     * Starts empty, so getChilditems returns a list before any reply has arrived.
     */
    private List<Ryxzej_M> childitems=new ArrayList<>();

    public boolean isallnochecked() {
        return isallnochecked;
    }

    public void setIsallnochecked(boolean isallnochecked) {
        this.isallnochecked = isallnochecked;
    }

    public List<Ryxzej_M> getChilditems() {
        return childitems;
    }

    public void setChilditems(List<Ryxzej_M> childitems) {
        this.childitems = childitems;
    }

    public boolean isfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public boolean iszk() {
        return iszk;
    }

    public void setIszk(boolean iszk) {
        this.iszk = iszk;
    }

    /**
     * isChecked is declared after this method but is still initialized to false when the object is
     * built.
     */
    public void toggle() {
        isChecked = !isChecked;
    }
    private boolean isChecked = false;//定义当前组件是否为选中状态

    public String getBmid() {
        return bmid;
    }

    public void setBmid(String bmid) {
        this.bmid = bmid;
    }

    public String getBmmc() {
        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
