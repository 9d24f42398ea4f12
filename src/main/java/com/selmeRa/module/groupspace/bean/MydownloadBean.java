package com.selmeRa.module.groupspace.bean;

/**
 * One row of the download folder browser: shown name, file path and whether it is ticked.
 */
public class MydownloadBean {
    private String name;
    private String path;
    private boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
