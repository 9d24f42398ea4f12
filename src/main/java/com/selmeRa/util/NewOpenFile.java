/*
 * Opens a downloaded file through OpenFile. Documents that map to "wps" are first sent straight to
 * WPS. If that fails, the code falls back to an app chooser with a wildcard type; other files go
 * to the chooser with their own MIME type.
 */
package com.selmeRa.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

/**
 * 打开已下载的文件：Office类文档先用WPS打开，不行再让用户选择应用；其他文件按MIME类型选择应用打开
 */
public class NewOpenFile {
    private Context context;

    public NewOpenFile(Context context) {
        this.context = context;
    }

    public void open(File file) {
        String type = OpenFile.getMIMEType(file);
        if ("wps".equals(type)) {
            if (OpenFile.openFile(file.getAbsolutePath(), context)) {
                return;
            }
            type = "*/*";
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(OpenFile.getUri(context, file), type);
            Intent chooser = Intent.createChooser(intent, "选择打开方式");
            // NEW_TASK is needed because context may not be an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "文件打开失败，请进入文件目录尝试手动打开", Toast.LENGTH_LONG).show();
        }
    }
}
