package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import callback.TaskCallback;
import task.StoreTypeTask;

/**
 * Keeps the STORETYPE reply as the store home's categoryList and fills the category strip with it;
 * the strip is hidden when the store has no categories.
 */
class StoreTypeCallback implements TaskCallback {

	final StoreHomeFragment fragment;
	private final StoreTypeTask task;
	private final Context context;

	StoreTypeCallback(StoreHomeFragment fragment, StoreTypeTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		fragment.categoryLoaded = false;
		if (task.code == 1000 && task.resultList() != null) {
			fragment.categoryList = task.resultList();
			fragment.categoryLay.setVisibility(View.VISIBLE);
			fragment.fillCategories(context, fragment.categoryList, fragment.categoryGallery);
		} else if (task.code == 1001) {
			fragment.categoryLay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure() {
		fragment.categoryLoaded = false;
	}
}
