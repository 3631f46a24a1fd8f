package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Parse callback for the ad response. It only holds the owning thread.
 */
class WelcomeAdCallback extends TypeToken<HashMap<String, Object>> {
	final WelcomeUpdateThread thread;

	WelcomeAdCallback(WelcomeUpdateThread thread) {
		this.thread = thread;
	}

}
