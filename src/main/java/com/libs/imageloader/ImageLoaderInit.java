/*
 * Sets up the global Universal-Image-Loader singleton once, with memory and disk caching switched
 * on as the default for every image display.
 */
package com.libs.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader 初始化
 */
public class ImageLoaderInit {

	public static void initImageLoader(Context context) {
		// The loader is a process-wide singleton, so later calls return here and the first
		// configuration stays in force.
		if (ImageLoader.getInstance().isInited()) {
			return;
		}
		// These options apply to any display call that passes no options of its own.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build());
	}
}
