package com.mx.talbetia.lord.ui.activity;

import android.content.Context;

import com.mx.talbetia.lord.ui.view.ImageLoader;

import callback.TaskCallback;
import task.StoreInfoTask;

/**
 * Keeps the STOREINFO reply as the store home's storeInfo and binds it to the header: logo, name,
 * counts, follow button and the "brand" picture. Its reply ends a pull-down refresh, which asks
 * new goods only of a store that has them.
 */
class StoreInfoCallback implements TaskCallback {

	final StoreHomeFragment fragment;
	private final StoreInfoTask task;

	StoreInfoCallback(StoreHomeFragment fragment, StoreInfoTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		fragment.storeLoaded = false;
		fragment.refreshView.onHeaderRefreshComplete();
		if (task.code == 1000 && task.resultMap() != null) {
			fragment.storeInfo = task.resultMap();
			fragment.bindStoreHeader(fragment.headerLogo, fragment.headerName, fragment.headerFans,
					fragment.allBabyText, fragment.newText, fragment.discountText,
					fragment.broadcastText, fragment.collectionText, fragment.storeInfo);
			if (fragment.storeInfo.get("brand") != null && !fragment.storeInfo.get("brand").equals("")) {
				ImageLoader.display(fragment.storeInfo.get("brand").toString(), fragment.headerImage, null);
			}
		}
	}

	@Override
	public void onFailure() {
		fragment.storeLoaded = false;
		fragment.refreshView.onHeaderRefreshComplete();
	}
}
