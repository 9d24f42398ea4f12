/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): the progress
 * listener handed to an uploader; the app's uploads go through OkHttpHelper and call nothing on it. */
package com.hjy.http.upload.listener;

public interface OnFileTransferredListener {
}
