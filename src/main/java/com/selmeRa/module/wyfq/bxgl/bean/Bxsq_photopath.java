package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * One uploaded file: the name the server stored it under (newname) and the original name (oldname).
 */
public class Bxsq_photopath {

    private String newname;
    private String oldname;

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }

    public String getOldname() {
        return oldname;
    }

    public void setOldname(String oldname) {
        this.oldname = oldname;
    }
}
