/*
 * Handles the cancel button of the shop address dialog; a tap dismisses the dialog and does
 * nothing else.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * 店铺地址对话框的取消按钮：关闭对话框
 */
class AddressCancelListener implements DialogInterface.OnClickListener {

	AddressCancelListener(StoreContactFragment.ContactClickListener owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
