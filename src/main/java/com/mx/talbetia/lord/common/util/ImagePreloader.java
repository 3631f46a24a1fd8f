package com.mx.talbetia.lord.common.util;

import android.content.Context;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * Loads pictures into the image cache before they are shown.
 */
public class ImagePreloader {

	public static void preload(Context context, String[] urls) {
		for (String url : urls) {
			if (url != null && url.length() != 0) {
				MyApplication.getInstance().imageLoader.loadImage(url,
						MyApplication.getInstance().displayOptions, null);
			}
		}
	}
}
