/*
 * Applies a category detail reply to CategoryFragment. On code 1000 with data, it builds a new
 * SubCategoryAdapter over the "son" list and loads "ad_img" into the billboard. It then makes the
 * billboard tap open the ad goods and records itself as shownDetail. The fragment replays
 * onSuccess from shownDetail to redraw the same reply on a newly created view. Empty data, code
 * 1001 and failure only clear subCategoriesLoading.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import data.DataMap;
import adapter.SubCategoryAdapter;
import callback.TaskCallback;
import com.mx.store51442.R;
import task.CategoryDetailTask;

import java.util.ArrayList;

class CategoryAdCallback implements TaskCallback {
    final CategoryFragment owner;
    private final CategoryDetailTask task;

    CategoryAdCallback(CategoryFragment categoryFragment, CategoryDetailTask categoryDetailTask) {
      owner=categoryFragment;
        task = categoryDetailTask;
    }

    @Override
    public void onSuccess() {
        if (task.code == 1000) {
            // 如果当前有数据，则加载并绑定数据
            if (task.data != null && task.data.size() != 0) {
                // The cast is unchecked. If "son" holds anything other than a list of maps, later
                // reads of it fail.
                owner.subCategories = (ArrayList<DataMap<String, Object>>) task.data.get("son");
                if (owner.subCategoryAdapter != null) {
                    owner.subCategoryAdapter = null;
                }
                owner.subCategoryAdapter = new SubCategoryAdapter(owner.context, owner.subCategories);
                owner.categoryDetailList.setAdapter(owner.subCategoryAdapter);
                // 对广告项单独操作
                if (task.data.get("ad_img") != null) {
                    owner.loadImage(task.data.get("ad_img").toString(), owner.billboardImage, ImageView.ScaleType.FIT_XY);
                }
                // The listener is set even when there is no "ad_img", because AdClickListener
                // checks "ad_gid" itself before acting.
                owner.billboardImage.setOnClickListener(new AdClickListener(this, task));
                // Replaying this callback reuses the task's stored data, so redrawing needs no new
                // request.
                owner.shownDetail = this;
                // 如果当前没有数据，则不加载
            } else {
                owner.subCategoriesLoading = false;
            }
            //否则当前没有数据
        } else if (task.code == 1001) {
            owner.subCategoriesLoading = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        owner.subCategoriesLoading = false;
    }
}
