package com.selmeRa.module.chooseFile;

import java.io.Serializable;

/**
 * A document file on the device (or an attachment already on the server, whose path is then its
 * URL): media-store id, path, size in bytes as text, file name and whether it is ticked in the
 * picker. Passed back from the picker in a Serializable list.
 */
public class DocBean implements Serializable {
    private String id;
    private String path;
    private String size;
    private String name;
    private boolean isselect;

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
