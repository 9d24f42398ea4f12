/*
 * Version details read from the update file. The version is a string, so comparing it with the
 * installed version is left to the caller. Plain string order would put "1.10" before "1.9".
 */
package com.selmeRa.module.appUpdate;

/**
 * 服务器更新文件(appUpdate.txt)中的版本信息：版本号、更新说明、安装包地址
 */
public class UpdateInfo {
    private String version;
    private String description;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
