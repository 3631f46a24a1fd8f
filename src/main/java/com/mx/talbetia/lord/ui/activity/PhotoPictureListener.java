package com.mx.talbetia.lord.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The head picture dialog's album button: opens the picture picker.
 */
class PhotoPictureListener implements DialogInterface.OnClickListener {

	PhotoPictureListener(MyCenterFragment.MenuClickListener menuClickListener) {
		super();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Dialog) dialog).getContext().startActivity(new Intent(Intent.ACTION_PICK)
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"));
	}
}
