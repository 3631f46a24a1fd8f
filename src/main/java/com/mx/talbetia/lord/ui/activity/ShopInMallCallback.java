package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import shoptask.ShopInMallTask;

/**
 * SHOPINMALL: goods of a shop that is not in this mall are not on sale here; the page shows a
 * notice for them.
 */
class ShopInMallCallback implements TaskCallback {
	final GoodsDetailsActivity owner;
	private final ShopInMallTask task;

	ShopInMallCallback(GoodsDetailsActivity goodsDetailsActivity, ShopInMallTask shopInMallTask) {
		owner = goodsDetailsActivity;
		task = shopInMallTask;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.resultMap() != null) {
			boolean inMall = "Y".equals(task.resultMap().get("inmall"));
			owner.onSale = owner.onSale && inMall;
			owner.inMallLay.setVisibility(inMall ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * On failure, the goods stay on sale.
	 */
	@Override
	public void onFailure() {
	}
}
