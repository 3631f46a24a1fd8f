/*
 * Sets up process-wide state when the app starts: the preferences helper, plus the image loader
 * and its display options, which other code reaches through the static instance.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up the image loader and the preferences.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs.
		instance = this;
		PreferenceHelper.init(this);
		imageLoader = ImageLoader.getInstance();
		// The loader is a singleton that can only be configured once, so it is set up only while
		// it is still uninitialised.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		// These options show no_picture while loading and on failure, and cache in memory and on
		// disk; ImagePreloader passes them to loadImage.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_picture)
				.showImageOnFail(R.drawable.no_picture).cacheInMemory(true).cacheOnDisk(true).build();
	}
}
