package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import imaging.FailureReason;
import imaging.LoadingListener;

/**
 * Applies the requested scale type at every load stage. A null scale type leaves the view
 * untouched throughout.
 */
class ImageLoadListener implements LoadingListener {
    final CategoryFragment owner;
    private final ScaleType scaleType;

    ImageLoadListener(CategoryFragment categoryFragment, ScaleType type) {
      owner=categoryFragment;
        scaleType = type;
    }

    @Override
    public void onLoadStarted(String s, View view) {
        // 图片加载开始
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    @Override
    public void onLoadComplete(String s, View view, Bitmap bitmap) {
        // 图片加载完成
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            // Bounds are adjusted only once a bitmap has arrived, so the view can follow its
            // aspect ratio. A cancelled load turns this back off.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
        }

    }

    @Override
    public void onLoadFailed(String s, View view, FailureReason failReason) {
        // 图片加载失败
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            imageView.setScaleType(scaleType);
        }

    }

    @Override
    public void onLoadCancelled(String imageUri, View view) {
        // 图片加载取消
        ImageView imageView = (ImageView) view;
        if (scaleType != null && imageView != null) {
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(scaleType);
        }
    }
}
