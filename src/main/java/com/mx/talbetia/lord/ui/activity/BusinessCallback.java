/*
 * Sets the store home header to open or closed, from the "open" value in the BUSINESS reply.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store51442.R;

import callback.TaskCallback;
import data.DataMap;
import request.AsyncRequest;

/**
 * Shows the BUSINESS reply on the store home header: open ("Y") or closed ("N") now.
 */
class BusinessCallback implements TaskCallback {

	final StoreHomeFragment fragment;
	private final AsyncRequest task;

	BusinessCallback(StoreHomeFragment fragment, AsyncRequest task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		DataMap<String, Object> business = task.resultMap();
		// The text changes only for a 1000 reply that has "open"; "Y" shows open, and any other
		// value shows closed.
		if (task.code == 1000 && business != null && business.get("open") != null) {
			fragment.businessText.setText("Y".equals(business.get("open"))
					? R.string.business_open : R.string.business_closed);
		}
	}

	/**
	 * A failed request leaves the header text as it was.
	 */
	@Override
	public void onFailure() {
	}
}
