/*
 * Reports how a FavAddTask on the goods details screen ended. A completed request shows
 * collect_success only for code 1000. Any other code, or a failed request, shows the failure text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;
import favorite.FavAddTask;

/**
 * AFAV of the goods: a toast tells whether they were collected.
 */
class GoodsFavoriteCallback implements TaskCallback {
	final GoodsDetailsActivity owner;
	private final FavAddTask task;

	GoodsFavoriteCallback(GoodsDetailsActivity goodsDetailsActivity, FavAddTask task) {
		owner = goodsDetailsActivity;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(owner, task.code == 1000 ? R.string.collect_success : R.string.failure,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, R.string.failure, Toast.LENGTH_SHORT).show();
	}
}
