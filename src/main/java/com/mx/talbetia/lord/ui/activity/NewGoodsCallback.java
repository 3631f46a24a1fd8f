package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import adapter.ProductListAdapter;
import callback.TaskCallback;
import config.UserSession;
import task.GoodsListTask;

/**
 * Shows a page of the store's new goods (UserSession.newGoodsCache) in the store home list, ends
 * the pull-down refresh and sets the footer: the no-goods text once there is no further page.
 */
class NewGoodsCallback implements TaskCallback {

	final StoreHomeFragment fragment;
	private final Context context;
	private final GoodsListTask task;

	NewGoodsCallback(StoreHomeFragment fragment, String requestType, Context context,
			GoodsListTask task) {
		this.fragment = fragment;
		this.context = context;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		showList();
		if (task.resultCode == 1000) {
			fragment.noGoods.setVisibility(View.GONE);
		} else if (task.resultCode == 1001) {
			fragment.noGoods.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		showList();
	}

	/** Ends the refresh and the footer's loading, and shows the list as it is. */
	private void showList() {
		fragment.refreshView.onHeaderRefreshComplete();
		fragment.newGoodsLoaded = false;
		fragment.loadingLay.setVisibility(View.GONE);
		// The adapter is set once, over the shared list, which later pages fill in place.
		if (fragment.newGoodsAdapter == null) {
			fragment.newGoodsAdapter = new ProductListAdapter(context, UserSession.newGoodsCache,
					"StoreActivity");
			fragment.storeList.setAdapter(fragment.newGoodsAdapter);
		} else {
			fragment.newGoodsAdapter.notifyDataSetChanged();
		}
	}
}
