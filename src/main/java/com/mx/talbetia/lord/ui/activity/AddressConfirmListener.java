/*
 * Handles the confirm button of the shop address dialog: it closes the dialog, then opens a map
 * search for the shop's address.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 店铺地址对话框的确定按钮：有地址时用地图导航到该地址，否则只关闭对话框
 */
class AddressConfirmListener implements DialogInterface.OnClickListener {
	private final String address;

	AddressConfirmListener(StoreContactFragment.ContactClickListener owner, String address) {
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A null or empty address stops after the dismiss; otherwise the address is encoded into a
		// geo query.
		if (address != null && address.length() != 0) {
			((Dialog) dialog).getContext().startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("geo:0,0?q=" + Uri.encode(address))));
		}
	}
}
