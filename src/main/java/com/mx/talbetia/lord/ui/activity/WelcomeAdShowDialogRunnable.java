package com.mx.talbetia.lord.ui.activity;

/**
 * Shows the update dialog on the UI thread.
 */
class WelcomeAdShowDialogRunnable implements Runnable {
	final WelcomeAdThread thread;

	WelcomeAdShowDialogRunnable(WelcomeAdThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.showUpdateDialog();
	}
}
