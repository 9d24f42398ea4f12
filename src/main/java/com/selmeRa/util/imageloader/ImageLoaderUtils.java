/*
 * Shows a picture from a URL in an ImageView through the shared Universal-Image-Loader instance,
 * with one resource standing in while loading, for an empty URL and on failure; head icons add
 * rounded corners on top of the same options.
 */
package com.selmeRa.util.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 用Universal-Image-Loader显示网络图片，加载中、失败或地址为空时显示默认图
 */
public class ImageLoaderUtils {

    /**
     * 显示图片
     */
    public static void displayImage(String url, ImageView imageView, int defaultRes) {
        ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes).build());
    }

    /**
     * 显示头像（圆角）
     */
    public static void displayHeadIcon(String url, ImageView imageView, int defaultRes) {
        // RoundedBitmapDisplayer takes the corner radius in pixels, so 20 is not scaled to screen
        // density.
        DisplayImageOptions options = options(defaultRes)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    private static DisplayImageOptions.Builder options(int defaultRes) {
        // RGB_565 stores two bytes per pixel and no alpha, half of ARGB_8888, so transparent parts
        // of a picture come out opaque.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
