/*
 * Chooses how to open a file from its extension and starts a viewer. getMIMEType maps the
 * extension through MIME_MAP, with "wps" marking Office documents. The first openFile sends a file
 * straight to the WPS component, and the second opens it by MIME type. Both build their content
 * URI with getUri and report failure by returning false.
 */
package com.selmeRa.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 用第三方应用打开文件：Office类文档交给WPS（getMIMEType返回"wps"），其他按MIME类型打开
 */
public class OpenFile {
    /**
     * This explicit package and activity pair is the one the first openFile starts.
     */
    private static final String WPS_PACKAGE = "cn.wps.moffice_eng";
    private static final String WPS_CLASS = "cn.wps.moffice.documentmanager.PreStartActivity2";

    /** 扩展名与MIME类型对照，"wps"表示用WPS打开 **/
    private static final String[][] MIME_MAP = {
            {".doc", "wps"}, {".docx", "wps"}, {".xls", "wps"}, {".xlsx", "wps"},
            {".ppt", "wps"}, {".pptx", "wps"}, {".wps", "wps"}, {".et", "wps"}, {".dps", "wps"},
            {".pdf", "application/pdf"},
            {".txt", "text/plain"}, {".log", "text/plain"}, {".xml", "text/plain"},
            {".htm", "text/html"}, {".html", "text/html"},
            {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".png", "image/png"},
            {".gif", "image/gif"}, {".bmp", "image/bmp"},
            {".mp3", "audio/x-mpeg"}, {".amr", "audio/amr"}, {".wav", "audio/x-wav"}, {".m4a", "audio/mp4a-latm"},
            {".mp4", "video/mp4"}, {".3gp", "video/3gpp"}, {".avi", "video/x-msvideo"},
            {".apk", "application/vnd.android.package-archive"},
            {".zip", "application/zip"}, {".rar", "application/x-rar-compressed"}
    };

    /**
     * 根据扩展名取得MIME类型；Office类文档返回"wps"，未知类型返回通配类型
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "*/*";
        }
        String end = name.substring(dot).toLowerCase(Locale.getDefault());
        // The first matching pair wins; extensions missing from the table fall back to the
        // wildcard.
        for (String[] pair : MIME_MAP) {
            if (pair[0].equals(end)) {
                return pair[1];
            }
        }
        return "*/*";
    }

    /**
     * 用WPS打开文档，WPS未安装或打开失败时返回false
     */
    public static boolean openFile(String path, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // An explicit component skips the chooser. If WPS is not installed, startActivity
            // throws, the catch returns false, and NewOpenFile then offers its chooser.
            intent.setComponent(new ComponentName(WPS_PACKAGE, WPS_CLASS));
            intent.setData(getUri(context, new File(path)));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按MIME类型用系统中能打开的应用打开文件，没有可用应用时返回false
     */
    public static boolean openFile(File file, Context context, String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(getUri(context, file), type == null ? "*/*" : type);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Android 7.0起通过应用的FileProvider共享文件 **/
    static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority has to match a FileProvider declared in the manifest, and
            // getUriForFile throws for files outside its configured paths. Both openFile methods
            // catch that exception and return false.
            return FileProvider.getUriForFile(context, "com.selmeRa.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
