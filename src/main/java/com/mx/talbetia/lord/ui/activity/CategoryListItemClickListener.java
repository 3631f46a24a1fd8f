/*
 * Handles taps on the category list that CategoryListCallback installs after the first category
 * reply. It reaches the fragment through that callback, marks and redraws the tapped row and loads
 * its detail.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CategoryListItemClickListener implements OnItemClickListener {
    final CategoryListCallback callback;

    CategoryListItemClickListener(CategoryListCallback categoryListCallback) {
      callback=categoryListCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.owner.categoryAdapter.setSelectedPosition(position);
        callback.owner.categoryAdapter.notifyDataSetChanged();
        // The position maps straight into categories, so the third row loads the detail of
        // categories.get(2).
        callback.owner.loadCategoryDetail(true, callback.owner.categories.get(position).get("id").toString());
    }
}
