/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): one file to
 * upload as the uploader is handed it; the app's uploads go through OkHttpHelper and read nothing of it. */
package com.hjy.http.upload;

public class FileUploadInfo {
}
