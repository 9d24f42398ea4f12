package com.selmeRa.module.communication.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.util.List;

/**
 * 相机调用类
 */

public class NewCamera {
    //拍照填报唯一编号
    private String bh;
    //文件名数据
    private String wjm=null;
    //拍照保存的文件
    private File newFile;
    //启动Camera参数
    private final int NEED_CAMERA = 200;
    //动态申请Camera权限参数
    private final int CAMERA_REQUEST = 222;
    //相机返回结果
    private final int CAMERA_RESULT = 100;
    //上下文
    private Context cont;
    /**
     * Checks and requests permissions on API 24+ and starts the camera from startCamera;
     * newtakePicture uses its own parameter instead.
     */
    private Activity activity;
    private Uri contentUri;

    /**
     * Stores the arguments only. wjm must be non-null before a capture, since new File(parent,
     * null) throws NullPointerException; a null bh becomes the text "null" in the name, giving
     * imagenull.jpg.
     */
    public NewCamera(Context cont, Activity activity, String bh, String wjm){
        this.cont=cont;
        this.activity=activity;
        this.bh=bh;
        this.wjm=wjm;
    }

    //例行权限判断
    public void takeCamera() {
        //例行权限判断
        Log.e("GifHeaderParser", "onBtnClick: 例行权限判断！");
        int currentapiVersion = Build.VERSION.SDK_INT;//得到当前的系统Api版本
        // From API 23 both permissions are runtime grants; below that they are granted at install,
        // so capture starts at once.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (currentapiVersion >= Build.VERSION_CODES.N) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    // Returns without starting the camera; the grant result goes to the activity's
                    // onRequestPermissionsResult with request code 200 (NEED_CAMERA).
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            NEED_CAMERA);

                }
            }else {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(cont, Manifest.permission.CAMERA);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(cont, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // API 23 asks for the same two permissions but with request code 222
                    // (CAMERA_REQUEST), so a callback serving both API ranges sees either 200 or
                    // 222.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST);
                    return;
                }
                else {//PERMISSION_GRANTED
                    newtakePicture(activity);
                }
            }
        } else {
            newtakePicture(activity);//如果当前版本小于6.0，直接取图。
        }
    }

    //开始拍照
    private void startCamera() {
        // Example: wjm "photos" and bh "42" give <external storage>/photos/image42.jpg; another
        // capture with the same bh overwrites that file.
        File fileDir = new File(Environment.getExternalStorageDirectory(),wjm);
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建照片的存储目录
        }
        String tempName = "image" + bh + ".jpg";
        newFile = new File(fileDir, tempName);
        // 打开相机和保存相机所得相片的intent
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上直接授予写权限
            // The authority must match a FileProvider declared in the manifest, and newFile must
            // lie in its configured paths, or getUriForFile throws IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(cont, "com.selmeRa.fileprovider", newFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Lets the camera app write through contentUri; from 5.0 the platform copies
            // EXTRA_OUTPUT into the intent's ClipData so this grant reaches it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentUri = FileProvider.getUriForFile(cont, "com.selmeRa.fileprovider", newFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The URI is put into ClipData by hand so FLAG_GRANT_WRITE_URI_PERMISSION applies to
            // it.
            ClipData clip = ClipData.newUri(cont.getContentResolver(), "A photo", contentUri);
            intent.setClipData(clip);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {//低版本逐个向相机应用授予Uri写权限
            contentUri = FileProvider.getUriForFile(cont, "com.selmeRa.fileprovider", newFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Grants write access to each app that can handle the capture intent, one package at a
            // time.
            List<ResolveInfo> resInfoList = cont.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                cont.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // Makes the camera write the full-size image to newFile instead of returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 100 identifies this capture in the activity's onActivityResult.
        activity.startActivityForResult(intent, CAMERA_RESULT);
    }

    //未调用照相前准备
    public void newtakePicture(Activity activity) {
        // Builds the same folder and file name as startCamera, so both paths write to one
        // location.
        File fileDir = new File(Environment.getExternalStorageDirectory(),wjm);
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建照片的存储目录
        }
        String tempName = "image" + bh + ".jpg";
        newFile=new File(fileDir,tempName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 核心代码
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
        // The result goes to the activity passed in, which may differ from the stored field.
        activity.startActivityForResult(intent, CAMERA_RESULT);
    }
}
