package com.selmeRa.module.dezf.bean;

/**
 * Reply to a file upload or to the upload record: the same as the space upload's FileUpload_M.
 */
public class FileUpload_M extends com.selmeRa.module.groupspace.bean.FileUpload_M {
}
