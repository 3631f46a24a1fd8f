package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.TaskCallback;
import request.AsyncRequest;

/**
 * BUSINESS: shows the closed notice while the goods' shop is out of its business hours.
 */
class BusinessInfoCallback implements TaskCallback {
	final GoodsDetailsActivity owner;
	private final AsyncRequest task;

	BusinessInfoCallback(GoodsDetailsActivity goodsDetailsActivity, AsyncRequest asyncRequest) {
		owner = goodsDetailsActivity;
		task = asyncRequest;
	}

	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.resultMap() != null) {
			owner.businessLay.setVisibility("N".equals(task.resultMap().get("open")) ? View.VISIBLE
					: View.GONE);
		}
	}

	/**
	 * On failure, the notice keeps its state.
	 */
	@Override
	public void onFailure() {
	}
}
