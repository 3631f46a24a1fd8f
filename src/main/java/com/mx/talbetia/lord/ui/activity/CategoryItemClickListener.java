/*
 * Handles taps on the left category list. It marks the tapped row as selected, redraws the list
 * and requests that category's detail by its "id". The position indexes owner.categories directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CategoryItemClickListener implements OnItemClickListener {
    final CategoryFragment owner;

    CategoryItemClickListener(CategoryFragment categoryFragment) {
      owner=categoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.categoryAdapter.setSelectedPosition(position);
        owner.categoryAdapter.notifyDataSetChanged();
        owner.loadCategoryDetail(true, owner.categories.get(position).get("id").toString());
    }
}
