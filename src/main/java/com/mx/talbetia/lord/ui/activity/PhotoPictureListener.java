package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The head picture dialog's album button: opens the picture picker, whose choice comes back to the
 * fragment's onActivityResult as request 2.
 */
class PhotoPictureListener implements DialogInterface.OnClickListener {

	private final MyCenterFragment fragment;

	PhotoPictureListener(MyCenterFragment.MenuClickListener menuClickListener) {
		super();
		fragment = menuClickListener.fragment();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivityForResult(new Intent(Intent.ACTION_PICK)
				.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 2);
	}
}
