/*
 * Model for one entry with schoolid, schoolname and childnum, plus view flags and a list of
 * Renyuan_M children. Every member plainly stores or returns a field, except toggle, which negates
 * the checked flag.
 */
package com.selmeRa.mian.ryxz.bean;

import com.selmeRa.mian.lianxiren.bean.Renyuan_M;

import java.util.ArrayList;
import java.util.List;

public class Hycsryj_M {
    /**
     * Starts unchecked; toggle and setChecked are the only methods that change it.
     */
    private boolean isChecked = false;//定义当前组件是否为选中状态
    private String schoolid;
    private String schoolname;
    private String childnum;

    public String getChildnum() {
        return childnum;
    }

    public void setChildnum(String childnum) {
        this.childnum = childnum;
    }

    /**
     * iszk starts false, while isfirst starts true.
     */
    private boolean iszk=false;
    private boolean isfirst=true;
    /**
     * Starts true while childitems starts empty.
     */
    private boolean isallnochecked=true;//是否都未选中
    /**
     * Starts as an empty list, so getChilditems returns non-null unless setChilditems is given
     * null.
     */
    private List<Renyuan_M> childitems=new ArrayList<>();

    public boolean isallnochecked() {
        return isallnochecked;
    }

    public void setIsallnochecked(boolean isallnochecked) {
        this.isallnochecked = isallnochecked;
    }

    public List<Renyuan_M> getChilditems() {
        return childitems;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setChilditems(List<Renyuan_M> childitems) {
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
    public void toggle() {
        isChecked = !isChecked;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }
}
