/*
 * Startup callback that calls CookieStore.refresh on both success and failure, so the store is
 * refreshed whatever the outcome.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.TaskCallback;
import storage.CookieStore;

class WelcomeUpdateListener implements TaskCallback {
	final WelcomeUpdateThread thread;
	WelcomeUpdateListener(WelcomeUpdateThread thread){
		this.thread = thread;
	}

	@Override
	public void onSuccess() {
		CookieStore.refresh();
	}

	@Override
	public void onFailure() {
		CookieStore.refresh();
	}

}
