/*
 * Handles the reply to the points request that MyCenterFragment.loadIntegral sends. On result code
 * 1000 it stores the "qmjifen" value in UserSession.integral and shows it after the integral_sum
 * label in the fragment's integralText. On failure it toasts the failure string.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store51442.R;
import config.UserSession;
import integraltask.IntegralRequest;

class IntegralCallback implements TaskCallback {
	private final IntegralRequest integralRequest;
	final MyCenterFragment owner;

	IntegralCallback(MyCenterFragment mycenterfragment, IntegralRequest integralrequest) {
		super();
		owner = mycenterfragment;
		integralRequest = integralrequest;
	}

	@Override
	public void onSuccess() {
		// Codes other than 1000 leave the text as it was.
		if (integralRequest.resultCode == 1000) {
			if (integralRequest.resultData != null && integralRequest.resultData.toString().length() != 0) {

				// When "qmjifen" is missing or empty, the text still appears with whatever
				// UserSession.integral held before; a value of 120 shows the label followed by
				// "120".
				if (integralRequest.resultData.get("qmjifen") != null && integralRequest.resultData.get("qmjifen").toString().length() != 0) {

					UserSession.integral = integralRequest.resultData.get("qmjifen").toString();
				}
				owner.integralText.setVisibility(View.VISIBLE);
				owner.integralText.setText(new StringBuilder(String.valueOf(owner.getResources().getString(
						R.string.integral_sum))).append(UserSession.integral).toString());
			}
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner.context, owner.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
	}
}
