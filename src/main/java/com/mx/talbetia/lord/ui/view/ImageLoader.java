package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * Small view helpers shared by the screens: the press animation, picture loading and the contact
 * dialog.
 */
public class ImageLoader {

	/** Scales the view down to the given size and back, as a press effect. */
	public static void animateClick(View view, float scale) {
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setRepeatCount(1);
		animation.setRepeatMode(ScaleAnimation.REVERSE);
		view.startAnimation(animation);
	}

	/** Loads the picture at url into the view; a scale type, when given, is applied first. */
	public static void display(String url, ImageView view, ScaleType type) {
		if (type != null) {
			view.setScaleType(type);
		}
		MyApplication.getInstance().imageLoader.displayImage(url, view,
				MyApplication.getInstance().displayOptions);
	}

	/** Shows the phone and the address to contact; either may be empty. */
	public static void showContact(Context context, String phone, String address) {
		new AlertDialog.Builder(context).setTitle(R.string.contact_us)
				.setMessage(context.getString(R.string.contact_phone) + phone + "\n"
						+ context.getString(R.string.contact_address) + address)
				.setPositiveButton(R.string.determine, null).show();
	}
}
