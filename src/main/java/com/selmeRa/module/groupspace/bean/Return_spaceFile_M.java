package com.selmeRa.module.groupspace.bean;

import java.util.List;

/**
 * Reply of the space listings: success flag, message, the upload address (folder listing only)
 * and the entries.
 */
public class Return_spaceFile_M {
    private boolean success;
    private String msg;
    private String filesUploadUrl;
    private List<SpaceFile_M> group_spaceFile_items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getFilesUploadUrl() {
        return filesUploadUrl;
    }

    public List<SpaceFile_M> getGroup_spaceFile_items() {
        return group_spaceFile_items;
    }
}
