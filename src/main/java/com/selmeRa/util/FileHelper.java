/*
 * Downloads a URL over HttpURLConnection into the app's private files directory and returns the
 * File.
 */
package com.selmeRa.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载到应用私有目录
 */
public class FileHelper {

    /**
     * 把url的文件下载到应用数据目录（files），同名文件被覆盖；返回下载好的文件
     */
    public static File DownloadFromUrlToData(String url, String filename, Context context) throws IOException {
        // The target path is fixed before the request is made; an existing file with that name is
        // overwritten.
        File file = new File(context.getFilesDir(), filename);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            // Only 200 is accepted. Any other status, such as 404, throws before the file is
            // opened, so an existing file stays as it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败，HTTP " + conn.getResponseCode() + "：" + url);
            }
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                // The body is copied in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.flush();
            } finally {
                // Both streams are closed even when the copy fails; a failed copy can leave a
                // partly written file.
                os.close();
                is.close();
            }
        } finally {
            // The outer finally disconnects on both success and error.
            conn.disconnect();
        }
        return file;
    }
}
