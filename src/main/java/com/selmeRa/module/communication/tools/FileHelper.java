/*
 * Blocking HTTP download into the app's private files directory. The method opens the connection,
 * requires status 200, streams the body into a file named by the caller and returns that File. The
 * connection is released on every path, but a failure while copying can leave a partly written
 * file behind.
 */
package com.selmeRa.module.communication.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载工具
 */
public class FileHelper {

    /**
     * 把 url 指向的文件下载到应用私有目录下，文件名为 filename，已有同名文件会被覆盖。
     * 必须在子线程中调用；服务器不返回 200 时抛出 IOException。
     */
    public static File DownloadFromUrlToData(String url, String filename, Context context) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows 10 s to connect and 20 s of silence between reads; a stalled server ends in a
        // SocketTimeoutException, which is an IOException passed to the caller.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            // getResponseCode sends the request; any other code, 206 or 304 as much as 404, is
            // thrown as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("下载失败：" + conn.getResponseCode());
            }
            // FileOutputStream truncates an existing file with the same name, so a repeated
            // download replaces it.
            File file = new File(context.getFilesDir(), filename);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 4096-byte chunks, writing only len bytes each time; a 10000-byte body
                // takes reads of 4096, 4096 and 1808 before read returns -1.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                // In finally, so the file handle is released even when a read or write throws.
                out.close();
                in.close();
            }
            return file;
        } finally {
            // Runs after the return and after any exception, including the non-200 one.
            conn.disconnect();
        }
    }
}
