/*
 * Runs after a favorite-add request: on success it reloads store info with isRefresh true, and
 * failure does nothing at all.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

/**
 * 收藏状态更新后回调
 */
class FavorAddCallback implements TaskCallback {
	

	final StoreContactFragment outerFragment;
	
	FavorAddCallback(StoreContactFragment outerFragment) {
		this.outerFragment = outerFragment;
	}
	
	@Override
	public void onSuccess() {
		outerFragment.loadStoreInfo(outerFragment.context, null, true);
	}

	@Override
	public void onFailure() {
		
	}
}
