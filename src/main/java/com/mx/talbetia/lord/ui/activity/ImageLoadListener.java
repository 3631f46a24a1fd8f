/*
 * Applies one fixed ScaleType to the target image at every stage of a Universal Image Loader
 * request. A null type makes every callback do nothing. On completion it also turns
 * adjustViewBounds on, so the view resizes to keep the bitmap's aspect ratio, and on cancellation
 * it turns adjustViewBounds off.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final Object owner;
    private final ScaleType scaleType;

    ImageLoadListener(Object owner, ScaleType type) {
      this.owner=owner;
        scaleType = type;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // 图片加载开始
        ImageView imageView = (ImageView) view;
        // Setting the scale type at the start means anything shown while loading uses the same
        // scaling as the final image.
        if (scaleType != null && imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // 图片加载完成
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            // With adjustViewBounds on, a FIT_XY billboard takes the loaded picture's proportions
            // instead of stretching into the layout's box.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // 图片加载失败
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            // On failure the scale type is set but adjustViewBounds is left as it was.
            imageView.setScaleType(scaleType);
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // 图片加载取消
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            // On cancellation adjustViewBounds is turned off, so the view keeps its layout size.
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(scaleType);
        }
    }
}
