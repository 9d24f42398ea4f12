/*
 * An entry with an id, a name and a checked flag. Only the flag can be changed after the object is
 * built, so a list can toggle selection.
 */
package com.selmeRa.module.hygl.bean;

public class Dmtsb_M {
    private String id;
    private String name;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
