package com.mx.talbetia.lord.ui.activity;

/**
 * Reloads store info after a favorite is removed, as StoreInfoReloadCallback does after one is
 * added.
 */
class FavDelCallback extends StoreInfoReloadCallback {

	FavDelCallback(StoreHomeFragment fragment) {
		super(fragment);
	}
}
