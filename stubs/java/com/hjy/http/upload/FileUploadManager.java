/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): the app only starts
 * the manager with its configuration (its uploads go through OkHttpHelper), so the manager keeps that and no
 * more. */
package com.hjy.http.upload;

public class FileUploadManager {
    private static FileUploadManager instance;
    private FileUploadConfiguration configuration;

    public static synchronized FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }
        return instance;
    }

    public void init(FileUploadConfiguration configuration) {
        this.configuration = configuration;
    }
}
