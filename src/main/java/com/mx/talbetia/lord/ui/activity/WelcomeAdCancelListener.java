package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * The update dialog's "cancel": closes it and goes on to the main screen.
 */
class WelcomeAdCancelListener implements DialogInterface.OnClickListener {
	final WelcomeAdThread thread;

	WelcomeAdCancelListener(WelcomeAdThread thread) {
		this.thread = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		thread.activity.goOn();
	}
}
