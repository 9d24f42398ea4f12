package com.selmeRa.module.dezf.bean;

/**
 * Reply to a file upload or to the upload record: success flag, server message and, for the
 * upload, the stored name (the file URL).
 */
public class FileUpload_M {
    private boolean success;
    private String msg;
    private String name;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }
}
