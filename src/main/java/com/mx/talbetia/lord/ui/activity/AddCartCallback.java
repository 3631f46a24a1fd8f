package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;

/**
 * ADDCAR: a toast tells whether the goods went into the cart.
 */
class AddCartCallback implements TaskCallback {
	final GoodsDetailsActivity owner;

	AddCartCallback(GoodsDetailsActivity goodsDetailsActivity) {
		owner = goodsDetailsActivity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(owner, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
