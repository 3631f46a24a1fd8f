package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The head picture dialog's camera button: opens the camera, whose picture comes back to the
 * fragment's onActivityResult as request 1.
 */
class CameraPictureListener implements DialogInterface.OnClickListener {

	private final MyCenterFragment fragment;

	CameraPictureListener(MyCenterFragment.MenuClickListener menuClickListener) {
		super();
		fragment = menuClickListener.fragment();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}
}
