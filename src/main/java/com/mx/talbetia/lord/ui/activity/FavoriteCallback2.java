package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;

/**
 * AFAV of the goods: a toast tells whether they were collected.
 */
class FavoriteCallback2 implements TaskCallback {
	final GoodsDetailsActivity owner;

	FavoriteCallback2(GoodsDetailsActivity goodsDetailsActivity) {
		owner = goodsDetailsActivity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(owner, R.string.collect_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
