/*
 * Applies the order-status reply sent by MyCenterFragment.loadOrderStatus. On code 1000 it stores
 * the result map in the fragment's orderStatus, writes the "unpay", "wait" and "road" counts into
 * the matching texts, and sets the evaluation and refund counts to "0". Code 1001 and failures
 * clear the fragment's loading flag.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import ordertask.OrderStatusRequest;

class OrderStatusCallback implements TaskCallback {
	final MyCenterFragment owner;
	private final OrderStatusRequest statusRequest;

	OrderStatusCallback(MyCenterFragment mycenterfragment,
			OrderStatusRequest orderstatusrequest) {
		super();
		owner = mycenterfragment;
		statusRequest = orderstatusrequest;
	}

	@Override
	public void onSuccess() {
		if (statusRequest.resultCode == 1000) {
			// Stored before the checks, so a null or empty map still replaces the previous one and
			// makes menu actions 1 to 3 show the reminder.
			owner.orderStatus = statusRequest.resultMap;
			if (owner.orderStatus != null && owner.orderStatus.size() != 0) {
				if (owner.orderStatus.get("unpay") != null
						&& owner.orderStatus.get("unpay").toString().length() != 0
						&& !owner.orderStatus.get("unpay").toString()
								.equals("")) {
					String unpay = owner.orderStatus.get("unpay").toString();
					// Counts may arrive as decimals: "3.0" parses to 3.0f and the int cast shows
					// "3". A missing or empty key leaves its text unchanged.
					owner.noPayNum.setText(new StringBuilder(String
							.valueOf((int) Float.parseFloat(unpay))).toString());
				}
				if (owner.orderStatus.get("wait") != null
						&& owner.orderStatus.get("wait").toString().length() != 0
						&& !owner.orderStatus.get("wait").toString()
								.equals("")) {
					String wait = owner.orderStatus.get("wait").toString();
					owner.noDeliveryNum
							.setText(new StringBuilder(String.valueOf(
									(int) Float.parseFloat(wait))).toString());
				}
				if (owner.orderStatus.get("road") != null
						&& owner.orderStatus.get("road").toString().length() != 0
						&& !owner.orderStatus.get("road").toString()
								.equals("")) {
					String road = owner.orderStatus.get("road").toString();
					owner.noGoodsNum.setText(new StringBuilder(String
							.valueOf((int) Float.parseFloat(road))).toString());
				}
				owner.noEvaluationNum.setText("0");
				owner.noRefundNum.setText("0");
			}
		} else if (statusRequest.resultCode == 1001) {
			owner.loading = false;
		}
	}

	@Override
	public void onFailure() {
		owner.loading = false;
	}
}
