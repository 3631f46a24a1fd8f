/*
 * Opens the goods detail page when the category billboard image is tapped. The goods id comes from
 * the detail reply held by the CategoryAdCallback, and the image, context and startActivity come
 * from that callback's fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import task.CategoryDetailTask;

/**
 * 广告点击跳转
 */
class AdClickListener implements View.OnClickListener {
    final CategoryAdCallback owner;
    private final CategoryDetailTask task;

    AdClickListener(CategoryAdCallback categoryAdCallback, CategoryDetailTask categoryDetailTask) {
      owner=categoryAdCallback;
        task = categoryDetailTask;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the reply has an "ad_gid" value other than "0", so a billboard
        // without a linked goods item stays inert.
        if (task.data.get("ad_gid") != null && !task.data.get("ad_gid").equals("0")) {
            // 对该View加载缩放动画
            ImageLoader.animateClick(owner.owner.billboardImage, 0.95f);
            // 启动商品详情页
            Intent intent = new Intent();
            intent.setClass(owner.owner.context, GoodsDetailsActivity.class);
            intent.putExtra("gid", task.data.get("ad_gid").toString());
            // The page is opened with "gid" taken from the reply, "from" set to "HOMESHOP" and an
            // empty "pid".
            intent.putExtra("from", "HOMESHOP");
            intent.putExtra("pid", "");
            owner.owner.startActivity(intent);
        }
    }
}
