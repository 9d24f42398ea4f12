package com.selmeRa.module.groupspace.bean;

/**
 * One entry of a space listing: a unit (with its rights state qxzt), a folder (type "0") or a file
 * (type "1" picture, "2" text, "3" document) with its upload time, size and download URL.
 */
public class SpaceFile_M {
    private String bh;
    private String name;
    private String qxzt;
    private String type;
    private String uploadTime;
    private String size;
    private String fileDownloadUrl;

    public String getBh() {
        return bh;
    }

    public String getName() {
        return name;
    }

    public String getQxzt() {
        return qxzt;
    }

    public String getType() {
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }
}
