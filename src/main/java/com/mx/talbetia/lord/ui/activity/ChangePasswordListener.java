/*
 * Receives the result of a password change in ChangePassWordActivity: success shows a short toast
 * and closes the activity, while failure shows a toast and leaves the activity open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;

class ChangePasswordListener implements TaskCallback {
	final ChangePassWordActivity activity;
	
	ChangePasswordListener(ChangePassWordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.modify_success),
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.modify_failure),
				Toast.LENGTH_SHORT).show();
	}
}
