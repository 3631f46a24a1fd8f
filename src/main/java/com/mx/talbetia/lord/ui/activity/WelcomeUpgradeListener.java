package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * The update dialog's "go upgrade": opens the new version's url.
 */
class WelcomeUpgradeListener implements DialogInterface.OnClickListener {
	final WelcomeUpdateThread thread;

	WelcomeUpgradeListener(WelcomeUpdateThread thread) {
		this.thread = thread;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		thread.activity.upgrade();
	}
}
