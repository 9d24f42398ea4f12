/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): sends one file and
 * returns the server's reply. */
package com.hjy.http.upload.uploader;

import com.hjy.http.upload.FileUploadInfo;
import com.hjy.http.upload.listener.OnFileTransferredListener;

import java.io.IOException;

public abstract class BaseUploader {

    public abstract String upload(FileUploadInfo fileUploadInfo, OnFileTransferredListener listener) throws IOException;

    public abstract void cancel(FileUploadInfo fileUploadInfo);
}
