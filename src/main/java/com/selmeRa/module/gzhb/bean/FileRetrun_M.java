package com.selmeRa.module.gzhb.bean;

/**
 * Reply of a file upload: success flag, server message and the stored name (the URL the file is
 * kept under).
 */
public class FileRetrun_M {
    private boolean success;
    private String msg;
    private String name;

    public String getName() {
        return name;
    }
}
