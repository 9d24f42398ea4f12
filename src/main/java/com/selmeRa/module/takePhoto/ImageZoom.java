package com.selmeRa.module.takePhoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a local picture scaled down so that neither side is much over 1280 pixels, which keeps
 * camera photos small enough to show and to save again.
 */
public class ImageZoom {

    private static final int MAX_SIDE = 1280;

    /**
     * The picture at path, sampled down by a power of two; null if it can't be decoded.
     */
    public static Bitmap getpic(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
