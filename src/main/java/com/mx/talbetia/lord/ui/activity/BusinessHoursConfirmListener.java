/*
 * Handles the confirm button of the business hours dialog; a tap dismisses the dialog and has no
 * other effect.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * 营业时间对话框的确定按钮：关闭对话框
 */
class BusinessHoursConfirmListener implements DialogInterface.OnClickListener {

	BusinessHoursConfirmListener(StoreContactFragment.ContactClickListener owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
