package com.mx.talbetia.lord.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The head picture dialog's camera button: opens the camera.
 */
class CameraPictureListener implements DialogInterface.OnClickListener {

	CameraPictureListener(MyCenterFragment.MenuClickListener menuClickListener) {
		super();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((Dialog) dialog).getContext().startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}
}
