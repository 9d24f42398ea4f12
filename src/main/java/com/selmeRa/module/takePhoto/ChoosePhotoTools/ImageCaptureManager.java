package com.selmeRa.module.takePhoto.ChoosePhotoTools;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture into a file: builds the ACTION_IMAGE_CAPTURE intent and remembers the path of the
 * photo being taken, which the caller reads back in onActivityResult.
 */
public class ImageCaptureManager {

    /** Authority of the app's FileProvider (the same one NewCamera uses). */
    private static final String AUTHORITY = "com.selmeRa.fileprovider";

    private Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    /**
     * Creates an empty JPEG file in the app's pictures folder and remembers its path.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = new File(mContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("无法创建图片目录");
        }
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        if (!image.exists() && !image.createNewFile()) {
            throw new IOException("无法创建图片文件");
        }
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera intent writing into a new file; the photo's path is then getCurrentPhotoPath().
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        Uri uri = FileProvider.getUriForFile(mContext, AUTHORITY, photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return takePictureIntent;
    }

    /**
     * Hands the current photo to the media scanner so it shows in the gallery.
     */
    public void galleryAddPic() {
        if (mCurrentPhotoPath == null) {
            return;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{mCurrentPhotoPath}, null, null);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.mCurrentPhotoPath = currentPhotoPath;
    }
}
