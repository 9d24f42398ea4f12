/*
 * Holds a name and url that cannot change after construction. It is Serializable so lists of it
 * can travel in an Intent or Bundle.
 */
package com.selmeRa.module.bean;

import java.io.Serializable;

/**
 * 已保存的附件：文件名和地址。
 */
public class FjBean implements Serializable {
    private String filename;
    private String fileUrl;

    public FjBean(String filename, String fileUrl) {
        this.filename = filename;
        this.fileUrl = fileUrl;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
