package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import adapter.CategoryAdapter;
import callback.TaskCallback;
import com.mx.store51442.R;
import task.CategoryListTask;

class CategoryListCallback implements TaskCallback {
    final CategoryFragment owner;
    private final CategoryListTask task;

    CategoryListCallback(CategoryFragment categoryFragment, CategoryListTask categoryListTask) {
      owner=categoryFragment;
        task = categoryListTask;
    }

    /**
     * Adopts the task's list and gives the list a new adapter over it before checking the code, so
     * this runs for 1001 as well.
     */
    @Override
    public void onSuccess() {
        // 更新分类列表
        owner.categories = task.categories;
        // A new adapter for each reply, so the list binds the new list object.
        owner.categoryAdapter = new CategoryAdapter(owner.context, owner.categories);
        owner.categoryList.setAdapter(owner.categoryAdapter);

        if (task.code == 1000) {
            // 如果当前有数据，则加载并绑定数据
            if (owner.categories != null && owner.categories.size() != 0) {
                // 默认加载第一个子项分类的详情
                owner.loadCategoryDetail(true, owner.categories.get(0).get("id").toString());

                owner.categoryList.setOnItemClickListener(new CategoryListItemClickListener(this));
                // 如果当前没有数据，则不加载
            } else {
                // Reset so that the next onCreateView requests the categories again.
                owner.categoriesLoaded = false;
            }
            //否则当前没有数据
        } else if (task.code == 1001) {
            owner.categoriesLoaded = false;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        // Reset so that the next onCreateView retries the request.
        owner.categoriesLoaded = false;

        if (owner.categoryAdapter == null) {
            owner.categoryAdapter = new CategoryAdapter(owner.context,
                    owner.categories);
            owner.categoryList.setAdapter(owner.categoryAdapter);
        } else {
            owner.categoryAdapter.notifyDataSetChanged();
        }
    }
}
