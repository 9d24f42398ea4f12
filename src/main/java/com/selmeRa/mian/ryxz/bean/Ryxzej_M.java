/*
 * A person in the second level of the picker, with id, name, department, post and school, all
 * read-only here.
 */
package com.selmeRa.mian.ryxz.bean;

/**
 * ryxz 二级（人员）的bean
 */
public class Ryxzej_M {
    private String id;
    private String name;
    private String bumen;
    private String zhiwu;
    private String school;
    /**
     * Starts false; setChecked sets it outright and toggle flips it.
     */
    private boolean isChecked = false;//定义当前组件是否为选中状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBumen() {
        return bumen;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public String getSchool() {
        return school;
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
