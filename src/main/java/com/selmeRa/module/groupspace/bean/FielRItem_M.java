/*
 * Carries one file entry as six public string fields, each with a getter and setter. Nothing here
 * checks or converts values, so size and creattime stay exactly the text a caller stored.
 */
package com.selmeRa.module.groupspace.bean;

/**
 * The fields are public, so code may read or write them directly and skip the accessors; both
 * routes see the same value.
 */
public class FielRItem_M {

    public String filename;//文件名（文件JSONArray 取key）
    public String creattime;//创建时间（文件JSONArray 取key）
    public String size;//大小(文件JSONArray 取key)
    public String fileurl;//文件上传的访问地址
    public String userId;//U接口上传参数
    public String bh;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCreattime() {
        return creattime;
    }

    public void setCreattime(String creattime) {
        this.creattime = creattime;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }
}
