/*
 * Crops each bitmap to its centred square, then paints that square through a shader as a filled
 * circle on a transparent bitmap taken from Glide's pool. Glide identifies the transform by the
 * fixed ID string: it goes into the disk cache key and is used for hashCode. equals treats any two
 * instances as the same, so cached results are shared between them.
 */
package com.selmeRa.module.takePhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that cuts the picture to a circle (the centred square's inscribed circle),
 * used for contact avatars.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.selmeRa.module.takePhoto.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // The offsets centre the square; for example, a 400x300 image gives size 300, x 50 and y
        // 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // outWidth and outHeight are ignored, so the result is always size by size, and the
        // transparency outside the circle comes from setHasAlpha.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        canvas.setBitmap(null);
        // createBitmap can return the source itself when the crop covers the whole image;
        // recycling it then would free Glide's input bitmap.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Instances carry no state, so any two compare equal, which agrees with the constant hashCode
     * and cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
