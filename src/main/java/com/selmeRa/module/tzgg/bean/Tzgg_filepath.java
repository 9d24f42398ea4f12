package com.selmeRa.module.tzgg.bean;

/**
 * One uploaded attachment as the upload reply names it: stored name (newname) and original name (oldname).
 */
public class Tzgg_filepath {

    private String newname;
    private String oldname;
}
