package com.selmeRa.module.takePhoto;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.selmeRa.R;
import com.selmeRa.module.takePhoto.ChoosePhotoTools.ImageCaptureManager;
import com.selmeRa.module.takePhoto.activity.PhotoPickerActivity;

/**
 * Gets pictures for a screen, which receives them in its onActivityResult:
 * <ul>
 * <li>camera: request code 1 (REQUEST_TAKE_PHOTO); the photo's path is captureManager.getCurrentPhotoPath();</li>
 * <li>album: request code 11 (REQUEST_PICK); the paths are the "select_result" list, with the flags
 * "result_img_cut" / "result_img_cut_lvjing" telling the caller to crop / filter next.</li>
 * </ul>
 * type: 0 album only, 3 camera only, 1 a choice of both, 4 a choice of both where an album
 * picture is cropped afterwards (one picture, e.g. a group avatar). max is the most pictures the
 * album may return.
 */
public class TakePhoto {

    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK = 11;

    private Activity activity;
    private ImageCaptureManager captureManager;
    private int max;
    private boolean cut;

    public TakePhoto(Activity activity, int type, ImageCaptureManager captureManager, int max) {
        this.activity = activity;
        this.captureManager = captureManager;
        this.max = max;
        this.cut = type == 4;
        if (type == 0) {
            pick();
        } else if (type == 3) {
            camera();
        } else {
            choose();
        }
    }

    private void choose() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            camera();
                        } else {
                            pick();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void camera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO);
            Toast.makeText(activity, "请允许使用相机后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (captureManager == null) {
            captureManager = new ImageCaptureManager(activity);
        }
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    private void pick() {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE,
                max > 1 ? PhotoPickerActivity.MODE_MULTI : PhotoPickerActivity.MODE_SINGLE);
        intent.putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, max);
        intent.putExtra(PhotoPickerActivity.EXTRA_RESULT_CUT, cut);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
