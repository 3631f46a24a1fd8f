package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;
import config.UserSession;

/**
 * ADDCAR: a toast tells whether the goods went into the cart, which the reply kept in
 * UserSession.cartInfo.
 */
class AddCartCallback implements TaskCallback {
	final GoodsDetailsActivity owner;

	AddCartCallback(GoodsDetailsActivity goodsDetailsActivity) {
		owner = goodsDetailsActivity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(owner, UserSession.cartInfo != null ? R.string.add_cart_success : R.string.failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
