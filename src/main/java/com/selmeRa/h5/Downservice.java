/*
 * A started Service that downloads the URL in the "path" extra into the public Downloads folder,
 * under the "name" extra's file name. Each start runs one download on its own thread, reports
 * start and result through toasts, and stops itself with that start's id. download returns the
 * saved file or null, and the thread turns that into the success or failure toast.
 */
package com.selmeRa.h5;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.libs.util.KL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网页中下载文件：把"path"地址的文件下载到系统下载目录，文件名为"name"
 */
public class Downservice extends Service {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent carries nothing to download, so the service stops at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String path = intent.getStringExtra("path");
        final String name = intent.getStringExtra("name");
        showToast("开始下载" + name);
        // OkHttp's execute() blocks, so the download runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                File file = download(path, name);
                if (file != null) {
                    showToast("下载完成，文件保存在：" + file.getAbsolutePath());
                } else {
                    showToast("下载失败");
                }
                // stopSelf(startId) stops the service only if this is the latest start. With
                // overlapping downloads, the service stays alive until the last one ends.
                stopSelf(startId);
            }
        }.start();
        // NOT_STICKY means the system does not restart the service after killing it, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Returns the saved file, or null when the request or the write fails.
     */
    private File download(String path, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the last path segment of name is kept, so "a/b.apk" saves as Downloads/b.apk. An
        // existing file with that name is overwritten.
        File file = new File(dir, new File(name).getName());
        Response response = null;
        try {
            Request request = new Request.Builder().url(path).build();
            response = client.newCall(request).execute();
            // A non-2xx status or a missing body counts as failure, and no file is written.
            if (!response.isSuccessful() || response.body() == null) {
                KL.e("下载失败：" + path + " code=" + response.code());
                return null;
            }
            InputStream is = response.body().byteStream();
            // The inner finally closes the file even when a read or write throws. The outer catch
            // then reports failure, and the outer finally closes the response.
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.flush();
            } finally {
                os.close();
            }
            return file;
        } catch (Exception e) {
            // This also covers an invalid URL, which Request.Builder.url rejects with an
            // exception.
            KL.e("下载失败：" + path + " " + e);
            return null;
        } finally {
            if (response != null) {
                // Closing the response releases the connection back to OkHttp's pool.
                response.close();
            }
        }
    }

    private void showToast(final String text) {
        // Toasts must be shown from the main looper, and this is called from the download thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
