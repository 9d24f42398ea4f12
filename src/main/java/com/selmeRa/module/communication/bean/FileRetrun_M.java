/*
 * Only name can be read; success and msg are held but have no getters.
 */
package com.selmeRa.module.communication.bean;

/**
 * 文件上传回复：name 为服务器保存的文件名。
 */
public class FileRetrun_M {
    private boolean success;
    private String msg;
    private String name;

    public String getName() {
        return name;
    }
}
