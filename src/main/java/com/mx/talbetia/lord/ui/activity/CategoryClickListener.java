/*
 * Each strip item gets its own listener, built with the strip's list and that item's index. A
 * click plays the shrink animation and hands both to ItemNavigator, which opens
 * CommonGoodsListActivity with "StoreActivity" as the caller.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.ItemNavigator;

import data.DataMap;

/**
 * Opens the goods list of a category of the store home's strip.
 */
class CategoryClickListener implements View.OnClickListener {

	/**
	 * Only a reference is kept, so a click reads the list as it stands at click time.
	 */
	private final ArrayList<DataMap<String, Object>> list;
	private final int position;
	private final Context context;

	CategoryClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> list,
			int position, View view, Context context) {
		this.list = list;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.animateClick(v, 0.95f);
		ItemNavigator.openList(position, context, CommonGoodsListActivity.class, "StoreActivity", list);
	}
}
