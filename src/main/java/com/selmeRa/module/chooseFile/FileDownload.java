package com.selmeRa.module.chooseFile;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file from a server URL into the "Mydownload" folder at the root of external
 * storage. Blocking: call it off the main thread.
 */
public class FileDownload {
    private static final String TAG = "FileDownload";

    /**
     * Saves the body of path as Mydownload/fileName. Returns true when the whole body was written
     * with an HTTP 200; a partly written file is removed and false is returned.
     */
    public static boolean DownLoad(String fileName, String path) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mydownload");
        File file = new File(dir, fileName);
        HttpURLConnection conn = null;
        boolean ok = false;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                ok = true;
            } finally {
                out.close();
                in.close();
                if (!ok) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "DownLoad: " + path, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ok;
    }
}
