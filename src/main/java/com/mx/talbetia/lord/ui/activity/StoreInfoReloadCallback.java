/*
 * After a favourite add succeeds, asks the fragment to reload its store info as a refresh; a
 * failure does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;

class StoreInfoReloadCallback implements TaskCallback {

	final StoreHomeFragment fragment;

	StoreInfoReloadCallback(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.loadStoreInfo(fragment.activity, null, true);
	}

	@Override
	public void onFailure() {
			
	}

}
