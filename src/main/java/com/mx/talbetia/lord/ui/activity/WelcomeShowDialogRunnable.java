package com.mx.talbetia.lord.ui.activity;

/**
 * Shows the update dialog on the UI thread.
 */
class WelcomeShowDialogRunnable implements Runnable {
	final WelcomeUpdateThread thread;

	WelcomeShowDialogRunnable(WelcomeUpdateThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.showUpdateDialog();
	}
}
