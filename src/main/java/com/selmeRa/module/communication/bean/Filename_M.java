package com.selmeRa.module.communication.bean;

/**
 * 随通知提交的附件：原文件名、大小和服务器地址。
 */
public class Filename_M {
    private String filename;
    private String fileSize;
    private String fileUrl;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
