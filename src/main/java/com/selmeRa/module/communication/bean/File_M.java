/*
 * Two read-only strings; because the class is Serializable, instances can be put into an Intent or
 * Bundle extra.
 */
package com.selmeRa.module.communication.bean;

import java.io.Serializable;

/**
 * 已发送通知的附件：文件名和下载地址。
 */
public class File_M implements Serializable {
    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
